/*
 * Wraps platform media-session transport controls, handing them unchanged to
 * TransportControlsBase.
 */
package unnamed;

import android.media.session.MediaController;

public final class TransportControlsWrapper extends TransportControlsBase {
    public TransportControlsWrapper(MediaController.TransportControls transportControls) {
        super(transportControls);
    }
}
