/*
 * Holds the fill and stroke settings of one vector path. Its defaults are alphas of 1, a stroke
 * width of 0, a trim range from 0 to 1 with offset 0, butt caps, miter joins and a miter limit of
 * 4.
 */
package unnamed;

import android.graphics.Paint;

/**
 * androidx vectordrawable's VectorDrawableCompat.VFullPath: a path that is filled and stroked.
 */
public final class FullPath extends PathDataState {
    public PaintColor fillColor = new PaintColor(null, 0);
    public float fillAlpha = 1.0f;
    public PaintColor strokeColor = new PaintColor(null, 0);
    public float strokeWidth = 0.0f;
    public float strokeAlpha = 1.0f;
    public float trimPathStart = 0.0f;
    public float trimPathEnd = 1.0f;
    public float trimPathOffset = 0.0f;
    public Paint.Cap strokeLineCap = Paint.Cap.BUTT;
    public Paint.Join strokeLineJoin = Paint.Join.MITER;
    public float strokeMiterLimit = 4.0f;

    public FullPath() {
    }

    /**
     * Copies each field after the base copy, flags included. The PaintColor objects are shared
     * with the source rather than duplicated.
     */
    public FullPath(FullPath copy) {
        super(copy);
        this.flags = copy.flags;
        this.fillColor = copy.fillColor;
        this.fillAlpha = copy.fillAlpha;
        this.strokeColor = copy.strokeColor;
        this.strokeWidth = copy.strokeWidth;
        this.strokeAlpha = copy.strokeAlpha;
        this.trimPathStart = copy.trimPathStart;
        this.trimPathEnd = copy.trimPathEnd;
        this.trimPathOffset = copy.trimPathOffset;
        this.strokeLineCap = copy.strokeLineCap;
        this.strokeLineJoin = copy.strokeLineJoin;
        this.strokeMiterLimit = copy.strokeMiterLimit;
    }
}
