package unnamed;

/**
 * Declares nothing of its own; it only gives BaseHandle a distinct type.
 */
public interface TaskHandle extends BaseHandle {
}
