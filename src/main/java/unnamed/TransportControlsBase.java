package unnamed;

import android.media.session.MediaController;

/**
 * androidx media's MediaControllerCompat.TransportControlsApi21: the platform transport controls
 * it works through.
 */
public class TransportControlsBase {
    public final MediaController.TransportControls controls;

    public TransportControlsBase(MediaController.TransportControls controls) {
        // All transport commands go through these platform controls.
        this.controls = controls;
    }
}
