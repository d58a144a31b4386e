package unnamed;

import android.os.Handler;

/**
 * The sign-in callbacks a client hands to the sign-in service; the answers are handled on handler
 * and a failed sign-in goes to signIn.
 */
public class ServiceCallbackStub extends ConstantsBase {
    /**
     * Answers from the sign-in service are handled on this handler's thread.
     */
    public final Handler handler;
    public final SignInFailureHandler signIn;

    public ServiceCallbackStub(Handler handler, SignInFailureHandler signIn) {
        this.handler = handler;
        this.signIn = signIn;
    }
}
