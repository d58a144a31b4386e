package unnamed;

import android.content.Context;

/**
 * Data transport's TransportRuntimeComponent.Builder: takes the application context and builds
 * the component.
 */
public final class ContainerBuilder {
    public Context context;

    public final ContainerComponent build() {
        // Set context before build; a null one is passed on as is.
        return new ContainerComponent(context);
    }
}
