/*
 * Draws a single emoji glyph as a replacement span. getSize scales the glyph's stored width to the
 * height of the current font and reports the paint's line metrics. draw writes the glyph's two
 * chars from the shared repository in that repository's typeface. getSize sets the scale field.
 * The Paint typeface is swapped only for the drawText call and then restored, so text drawn after
 * the span keeps its own font.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiSpan extends ReplacementSpan {
    public final EmojiGlyph metadata;
    /**
     * This metrics buffer is reused so that getSize does not allocate on each measure.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Tỉ lệ giữa chiều cao font hiện tại và chiều cao emoji, cập nhật trong getSize().
     */
    public float scale = 1.0f;

    public EmojiSpan(final EmojiGlyph metadata) {
        super();
        Checks.requireNotNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    @Override
    public final void draw(
            final Canvas canvas,
            final CharSequence text,
            final int start,
            final int end,
            final float x,
            final int top,
            final int y,
            final int bottom,
            final Paint paint
    ) {
        final Paint workerPaint = paint;
        // EmojiCompat.get() throws IllegalStateException when EmojiCompat has not been
        // initialized, so drawing requires it; the instance is not used further.
        final EmojiCompat emojiRegistry = EmojiCompat.get();
        emojiRegistry.getClass();
        EmojiGlyph metadata = this.metadata;
        GlyphRepository glyphRepository = metadata.repo;
        final Typeface newTypeface = (Typeface) glyphRepository.typeface;

        // Acquire previous typeface to save it.
        final Typeface oldTypeface = workerPaint.getTypeface();
        workerPaint.setTypeface(newTypeface);

        final int index = metadata.index;
        // Each glyph takes two chars in the repository array, so glyph index 5 is drawn from
        // offset 10 with length 2.
        canvas.drawText((char[]) glyphRepository.chars, index * 2, 2, x, y, paint);

        // Restoring the old typeface.
        workerPaint.setTypeface(oldTypeface);
    }

    @Override
    public final int getSize(
            final Paint paint,
            final CharSequence text,
            final int start,
            final int end,
            final Paint.FontMetricsInt fontMetrics
    ) {
        // Tính toán hệ số thu phóng dựa trên chiều cao của font emoji và kích thước dòng font hiện tại trên Canvas.
        Paint.FontMetricsInt currentMetrics = this.fontMetrics;
        paint.getFontMetricsInt(currentMetrics);
        // For example, ascent -28 and descent 8 give a line height of 36.
        float currentMetricHeight = currentMetrics.descent - currentMetrics.ascent;
        currentMetricHeight = (float) Math.abs(currentMetricHeight) * 1.0f;

        EmojiGlyph metadata = this.metadata;
        MetadataTable metadataTable = metadata.table();
        // This reads the short at field offset 14 of the metadata table; when offset returns 0,
        // the value falls back to 0.
        int metadataTable_bufferOffset = metadataTable.offset(14);
        short metadataTable_emojiHeight = (metadataTable_bufferOffset != 0)
                ?
                metadataTable.buffer.getShort(metadataTable_bufferOffset + metadataTable.base)
                :
                0;
        // For example, a font height of 36 and a stored height of 72 give a scale of 0.5.
        this.scale = currentMetricHeight / (float) metadataTable_emojiHeight;

        metadata = this.metadata;
        MetadataTable metadataTable1 = metadata.table();
        int metadataTable_bufferOffset1 = metadataTable1.offset(14);
        short metadataTable_emojiHeight1 = (metadataTable_bufferOffset1 != 0)
                ?
                metadataTable1.buffer.getShort(metadataTable_bufferOffset1 + metadataTable1.base)
                :
                0;
        metadata = this.metadata;
        MetadataTable metadataTable2 = metadata.table();
        int metadataTable2_bufferOffset = metadataTable2.offset(12);
        short metadataTable2_emojiWidth = (metadataTable2_bufferOffset != 0)
                ?
                metadataTable2.buffer.getShort(metadataTable2_bufferOffset + metadataTable2.base)
                :
                0;
        // For example, a stored width of 80 at scale 0.5 gives 40. The float is truncated toward
        // zero and then narrowed to short.
        short scaledWidth = (short) (int) ((float) metadataTable2_emojiWidth * this.scale);
        // Copying the paint's own metrics keeps the line height unchanged by the span. Android
        // passes null when only the width is needed.
        if (fontMetrics != null) {
            fontMetrics.ascent = currentMetrics.ascent;
            fontMetrics.descent = currentMetrics.descent;
            fontMetrics.top = currentMetrics.top;
            fontMetrics.bottom = currentMetrics.bottom;
        }
        return scaledWidth;
    }
}
