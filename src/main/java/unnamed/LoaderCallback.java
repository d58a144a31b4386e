/*
 * Receives the result of loading emoji metadata: onLoaded with the repository, or onFailed.
 */
package unnamed;

/**
 * emoji2's EmojiCompat.MetadataRepoLoaderCallback.
 */
public abstract class LoaderCallback {
    public abstract void onLoaded(GlyphRepository metadataRepo);

    public abstract void onFailed(Throwable throwable);
}
