/*
 * Runs when a child job finishes and moves on to the parent's next child that is still running.
 * When no sibling is left, it completes the parent with the result built from the shared state and
 * value.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.NonDisposableHandle;

public final class CancellationHandler extends DisposableNode {
	public final JobCore parent;
	public final ResultProvider state;
	public final ChildNode node;
	public final Object value;

	public CancellationHandler(JobCore parent, ResultProvider state, ChildNode node, Object value) {
		this.parent = parent;
		this.state = state;
		this.node = node;
		this.value = value;
	}

	@Override
	public final Object invoke(Object throwable) {
		onCompletion((Throwable) throwable);
		return Unit.INSTANCE;
	}

	@Override
	public final void onCompletion(Throwable throwable) {
		// Each new handler is registered for one sibling, so the chain moves one child at a time.
		// NonDisposableHandle means that sibling had already finished, so the loop tries the next
		// one.
		ChildNode next = JobCore.nextSibling(this.node);
		if (next != null) {
			do {
				// Wait for the next child; stop once a real handle was registered
				if (next.job.invokeOnCompletion(false, false,
							   new CancellationHandler(this.parent,
										   this.state,
										   next,
										   this.value)) != NonDisposableHandle.INSTANCE) {
					return;
				}

				next = JobCore.nextSibling(next);
			} while (next != null);
		}

		this.parent.completeWith(this.parent.resultFor(this.state, this.value));
	}
}
