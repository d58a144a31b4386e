package unnamed;

/**
 * kotlinx's JobSupport.Finishing: the state of a job that is completing and waits for its children.
 */
public interface ResultProvider {
}
