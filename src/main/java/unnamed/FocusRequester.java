/*
 * Requests focus on one TextView when run. The three branches of the kind switch make the same
 * requestFocus call, so any kind byte gives exactly the same result and nothing else is touched.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.example.fastplayer.MainActivity;

import java.util.List;

public final class FocusRequester implements Runnable {
    public final byte kind;
    public final TextView view;

    public FocusRequester(TextView textView, byte b) {
        this.kind = b;
        this.view = textView;
    }

    @Override
    public final void run() {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                view.requestFocus();
                return;
            case 1:
                view.requestFocus();
                return;
            default:
                view.requestFocus();
                return;
        }
    }
}
