package unnamed;

import android.view.View;

/**
 * Something that sets up a view: prepare() before it is laid out, apply() to size it.
 */
public interface ViewConfigurator {
    void prepare(View view);

    /**
     * apply sets the size, so call it after prepare on the same view.
     */
    void apply(View view);
}
