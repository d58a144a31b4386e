package unnamed;

/**
 * The listener of an AnimatorGroup (see GroupListener).
 */
public interface AnimationCallback extends GroupListener {
}
