package unnamed;

/**
 * Base of LogRequest: data transport's cct LogRequest, whose fields the subclass holds.
 */
public abstract class AbstractLogRequest {
}
