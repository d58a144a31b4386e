package unnamed;

/**
 * StreamAdapter's optional second image loader.
 */
public interface ImageLoaderFunction extends ImageLoader {
}
