package unnamed;

import android.content.Context;

/**
 * appcompat's AppCompatDelegateImpl as the app-locale code sees it: its context.
 */
public class AppLocalesImpl extends AppLocales {
    /**
     * Null until assigned; nothing here sets it.
     */
    public Context context;
}
