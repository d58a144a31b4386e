/*
 * Runnable that, for kind 0, registers the owner with a ContextRegistry, first creating one from
 * the spec's context and storing it in the spec when none is set. Any other kind just refreshes
 * the owner.
 */
package unnamed;

import android.content.Context;

public final class ContextTask implements Runnable
{
	public final byte kind;
	public final ContextOwner owner;

	public ContextTask(ContextOwner owner, byte kind)
	{
	    this.kind = kind;
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
	    switch (kind) {
	        case 0:
                ContextOwner target = owner;
                ApiSpec spec = target.apiSpec;
                ContextRegistry registry = (ContextRegistry) spec.registry;
                if(registry == null) {
                    registry = ContextRegistry.getInstance((Context)spec.context);
                    spec.registry = registry;
                }
                registry.register(target);
                break;

            default:
                owner.refresh();
                break;
	    }
	}
}
