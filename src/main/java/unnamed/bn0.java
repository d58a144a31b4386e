package unnamed;

import android.graphics.Typeface;

import androidx.emoji2.text.MetadataRepo;

/**
 * emoji2's MetadataRepo (see GlyphRepository); R8 also reused its four slots a to d as a plain
 * holder, which is what the event store reads.
 */
public final class bn0 extends GlyphRepository {
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    public bn0() {
    }

    public bn0(Typeface typeface, MetadataRepo repo) {
        super(typeface, repo);
    }
}
