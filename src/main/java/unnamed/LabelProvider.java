package unnamed;

/**
 * The label of a grid card when the stream and its category have no name: invoke(stream) gives it.
 */
public interface LabelProvider extends ActionCallback {
}
