package unnamed;

import com.example.fastplayer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What MainActivity does once the licence status is known, handed to LicensePrefs.whenReady and
 * whenFailed (HomeLoadTask kinds 3, 9 and 10), chosen by kind: 5 valid at the start, 6 not valid
 * at the start, 7 valid after an activation, 8 no longer valid while the playlists screen shows.
 */
public final class DeliverableHandler implements Function0 {
    public final byte kind;
    public final MainActivity activity;

    public DeliverableHandler(MainActivity mainActivity, byte kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 5:
            case 7:
                // The licence is valid: the content starts, or the licence screen is left.
                this.activity.onLicenseReady();
                break;
            default:
                // Expired or an update required: the licence screen takes over.
                this.activity.showLicenseScreen();
                break;
        }
        return Unit.INSTANCE;
    }
}
