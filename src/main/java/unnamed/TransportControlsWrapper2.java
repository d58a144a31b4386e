/*
 * Subclass that passes the platform transport controls straight to its base class.
 */
package unnamed;

import android.media.session.MediaController;

public class TransportControlsWrapper2 extends TransportControlsBase {
    public TransportControlsWrapper2(MediaController.TransportControls transportControls) {
        super(transportControls);
    }
}
