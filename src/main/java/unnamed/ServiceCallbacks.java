package unnamed;

/**
 * gms IGmsCallbacks: the binder a client hands to the service broker, through which the service
 * answers.
 */
public class ServiceCallbacks extends BaseComponent {
    public ServiceCallbacks() {
        // The descriptor must equal the one the service broker expects.
        super("com.google.android.gms.common.internal.IGmsCallbacks", (byte) 1);
    }
}
