/*
 * Renders a tree of vector groups and paths onto a canvas. drawGroup walks the tree depth-first,
 * composing each group's local matrix onto its parent's. For each path it then scales from
 * viewport units to pixels, builds the path from its nodes, and either clips the canvas with it or
 * fills and strokes it, after optional trimming. The paths, paints, path measure and working
 * matrix are kept on the renderer and reused for every path rather than allocated per draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import java.util.ArrayList;

public final class VectorRenderer {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    /**
     * Created for the first trimmed path and reused after that.
     */
    public PathMeasure pathMeasure;
    /**
     * The group's stacked matrix followed by the viewport-to-pixel scale, rebuilt for every path.
     */
    public final Matrix currentMatrix;
    public float baseWidth;
    public float baseHeight;
    /**
     * Size of the coordinate space that path data uses. drawGroup divides the pixel size by these
     * values, so they must be non-zero before drawing.
     */
    public float viewportWidth;
    public float viewportHeight;
    /**
     * Alpha on a 0 to 255 scale; getAlpha and setAlpha read and write it as a 0 to 1 fraction.
     */
    public int rootAlpha;
    public String rootName;
    public Boolean autoMirrored;
    public final TargetNameMap nameCache;
    public Paint strokePaint;
    public Paint fillPaint;
    /**
     * fillPath holds a path in viewport units, replaced by the trimmed piece when trimming
     * applies; tempPath holds it mapped to pixels, with the fill type set for clipping or filling.
     */
    public final Path fillPath;
    public final Path tempPath;
    public final VectorGroup rootGroup;

    /**
     * Copy constructor: the group tree is rebuilt from the source's root against this renderer's
     * own name map, and both paths are copied. Paints, the path measure and the working matrix are
     * not taken from the source and start fresh.
     */
    public VectorRenderer(VectorRenderer vectorRenderer) {
        this.currentMatrix = new Matrix();
        this.baseWidth = 0.0f;
        this.baseHeight = 0.0f;
        this.viewportWidth = 0.0f;
        this.viewportHeight = 0.0f;
        this.rootAlpha = 255;
        this.rootName = null;
        this.autoMirrored = null;
        this.nameCache = new TargetNameMap();
        this.rootGroup = new VectorGroup(vectorRenderer.rootGroup, this.nameCache);
        this.fillPath = new Path(vectorRenderer.fillPath);
        this.tempPath = new Path(vectorRenderer.tempPath);
        this.baseWidth = vectorRenderer.baseWidth;
        this.baseHeight = vectorRenderer.baseHeight;
        this.viewportWidth = vectorRenderer.viewportWidth;
        this.viewportHeight = vectorRenderer.viewportHeight;
        this.rootAlpha = vectorRenderer.rootAlpha;
        this.rootName = vectorRenderer.rootName;
        String s = vectorRenderer.rootName;
        // The renderer registers itself under its root name, so a lookup by that name returns it.
        if (s != null) {
            this.nameCache.put(s, this);
        }
        this.autoMirrored = vectorRenderer.autoMirrored;
    }

    public final void drawGroup(VectorGroup groupState, Matrix parentMatrix, Canvas canvas, int w, int h) {
        Matrix groupMatrix = groupState.stackedMatrix;
        ArrayList<NestedScrollCallback> nestedScrollingChildHelper = groupState.children;
        // Stacked matrix is parent times local, so children see every ancestor's transform. It is
        // stored on the group and overwritten on each draw.
        groupMatrix.set(parentMatrix);
        Matrix stackedMatrix = groupState.stackedMatrix;
        stackedMatrix.preConcat(groupState.localMatrix);
        // Saving here and restoring at the end keeps any clip set inside this group from reaching
        // anything drawn after the group.
        canvas.save();
        for (int i = 0; i < nestedScrollingChildHelper.size(); ++i) {
            NestedScrollCallback child = (nestedScrollingChildHelper.get(i));
            if (child instanceof VectorGroup) {
                this.drawGroup((VectorGroup) child, stackedMatrix, canvas, w, h);
                continue;
            }
            if (!(child instanceof PathDataState)) {
                continue;
            }
            final PathDataState vectorDrawableAnimatorState = (PathDataState) child;
            // Example: a 24 by 24 viewport drawn at 48 by 96 gives scaleX 2, scaleY 4 and min 2;
            // min feeds the stroke width.
            final float scaleX = w / this.viewportWidth;
            final float scaleY = h / this.viewportHeight;
            final float min = Math.min(scaleX, scaleY);
            final Matrix currentMatrix = this.currentMatrix;
            currentMatrix.set(stackedMatrix);
            currentMatrix.postScale(scaleX, scaleY);
            // stroke width follows the area scale of the group matrix
            final float[] values = {0.0f, 1.0f, 1.0f, 0.0f};
            stackedMatrix.mapVectors(values);
            final float firstLength = (float) Math.hypot(values[0], values[1]);
            final float secondLength = (float) Math.hypot(values[2], values[3]);
            // Mapping the two unit vectors gives the matrix columns. Their cross product is the
            // area scale, and dividing it by the longer column gives one factor. Example: scale 2
            // by 3 maps them to (0,3) and (2,0), giving lengths 3 and 2, cross 6 and max 3, so
            // matrixScale is 2.
            final float crossProduct = values[0] * values[3] - values[1] * values[2];
            final float max = Math.max(firstLength, secondLength);
            float matrixScale = 0.0f;
            if (max > 0.0f) {
                matrixScale = Math.abs(crossProduct) / max;
            }
            // A degenerate matrix such as a zero scale gives factor 0, and the whole path is
            // skipped, including any clip.
            if (matrixScale == 0.0f) {
                continue;
            }
            final Path fillPath = this.fillPath;
            fillPath.reset();
            final PathNode[] pathData = vectorDrawableAnimatorState.pathData;
            // Without path nodes, the path stays empty.
            if (pathData != null) {
                PathNode.toPath(pathData, fillPath);
            }
            final Path tempPath = this.tempPath;
            tempPath.reset();
            // Clip paths only narrow the canvas clip and are never painted. flags 0 selects
            // winding fill and any other value selects even-odd.
            if (vectorDrawableAnimatorState instanceof ClipPath) {
                Path.FillType fillType;
                if (vectorDrawableAnimatorState.flags == 0) {
                    fillType = Path.FillType.WINDING;
                } else {
                    fillType = Path.FillType.EVEN_ODD;
                }
                tempPath.setFillType(fillType);
                tempPath.addPath(fillPath, currentMatrix);
                canvas.clipPath(tempPath);
            } else {
                final FullPath fullPath = (FullPath) vectorDrawableAnimatorState;
                final float trimStart = fullPath.trimPathStart;
                // Trimming applies only when start is not 0 or end is not 1. Both ends are shifted
                // by the offset and wrapped with modulo 1. Example: start 0.5, end 0.9, offset 0.3
                // give 0.8 and 0.2, so start passes end and two segments are joined: 0.8 to the
                // end of the path, then the start to 0.2.
                if (trimStart != 0.0f || fullPath.trimPathEnd != 1.0f) {
                    final float trimOffset = fullPath.trimPathOffset;
                    final float startFraction = (trimStart + trimOffset) % 1.0f;
                    final float endFraction = (fullPath.trimPathEnd + trimOffset) % 1.0f;
                    if (this.pathMeasure == null) {
                        this.pathMeasure = new PathMeasure();
                    }
                    this.pathMeasure.setPath(fillPath, false);
                    final float length = this.pathMeasure.getLength();
                    final float startDistance = startFraction * length;
                    final float endDistance = endFraction * length;
                    fillPath.reset();
                    if (startDistance > endDistance) {
                        this.pathMeasure.getSegment(startDistance, length, fillPath, true);
                        this.pathMeasure.getSegment(0.0f, endDistance, fillPath, true);
                    } else {
                        this.pathMeasure.getSegment(startDistance, endDistance, fillPath, true);
                    }
                    fillPath.rLineTo(0.0f, 0.0f);
                }
                tempPath.addPath(fillPath, currentMatrix);
                final PaintColor fillColor = fullPath.fillColor;
                // Filling happens only with a shader or a non-zero color; a color of 0 means no
                // fill.
                if (((Shader) fillColor.shader) != null || fillColor.color != 0) {
                    if (this.fillPaint == null) {
                        (this.fillPaint = new Paint(1)).setStyle(Paint.Style.FILL);
                    }
                    final Paint fillPaint = this.fillPaint;
                    final Shader shader = (Shader) fillColor.shader;
                    if (shader != null) {
                        // The shader gets the path's own matrix so it is placed with the path, and
                        // its alpha is fillAlpha rounded onto 0 to 255.
                        shader.setLocalMatrix(currentMatrix);
                        fillPaint.setShader(shader);
                        fillPaint.setAlpha(Math.round(fullPath.fillAlpha * 255.0f));
                    } else {
                        fillPaint.setShader(null);
                        fillPaint.setAlpha(255);
                        final int color = fillColor.color;
                        final float fillAlpha = fullPath.fillAlpha;
                        final PorterDuff.Mode tintMode = VectorDrawableSupport.DEFAULT_TINT_MODE;
                        // Without a shader, fillAlpha scales the color's own alpha while RGB is
                        // kept. Example: alpha 200 with fillAlpha 0.5 gives alpha 100.
                        fillPaint.setColor((color & 0xFFFFFF) | ((int) (Color.alpha(color) * fillAlpha) << 24));
                    }
                    fillPaint.setColorFilter(null);
                    Path.FillType fillType;
                    if (fullPath.flags == 0) {
                        fillType = Path.FillType.WINDING;
                    } else {
                        fillType = Path.FillType.EVEN_ODD;
                    }
                    tempPath.setFillType(fillType);
                    canvas.drawPath(tempPath, fillPaint);
                }
                final PaintColor strokeColor = fullPath.strokeColor;
                // The same rule as for the fill: a stroke is drawn only with a shader or a
                // non-zero color.
                if (((Shader) strokeColor.shader) != null || strokeColor.color != 0) {
                    if (this.strokePaint == null) {
                        (this.strokePaint = new Paint(1)).setStyle(Paint.Style.STROKE);
                    }
                    final Paint strokePaint = this.strokePaint;
                    final Paint.Join lineJoin = fullPath.strokeLineJoin;
                    // A null join or cap leaves the value already on the reused paint.
                    if (lineJoin != null) {
                        strokePaint.setStrokeJoin(lineJoin);
                    }
                    final Paint.Cap lineCap = fullPath.strokeLineCap;
                    if (lineCap != null) {
                        strokePaint.setStrokeCap(lineCap);
                    }
                    strokePaint.setStrokeMiter(fullPath.strokeMiterLimit);
                    final Shader shader = (Shader) strokeColor.shader;
                    if (shader != null) {
                        shader.setLocalMatrix(currentMatrix);
                        strokePaint.setShader(shader);
                        strokePaint.setAlpha(Math.round(fullPath.strokeAlpha * 255.0f));
                    } else {
                        strokePaint.setShader(null);
                        strokePaint.setAlpha(255);
                        final int color = strokeColor.color;
                        final float strokeAlpha = fullPath.strokeAlpha;
                        final PorterDuff.Mode tintMode = VectorDrawableSupport.DEFAULT_TINT_MODE;
                        strokePaint.setColor((color & 0xFFFFFF) | ((int) (Color.alpha(color) * strokeAlpha) << 24));
                    }
                    strokePaint.setColorFilter(null);
                    // Stroke width scales by min times the matrix factor. Example: width 2, min 2
                    // and matrixScale 1.5 give a 6 pixel stroke.
                    strokePaint.setStrokeWidth(fullPath.strokeWidth * (min * matrixScale));
                    canvas.drawPath(tempPath, strokePaint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Example: 255 gives 1.0 and 128 gives about 0.502.
     */
    public float getAlpha() { return this.getRootAlpha() / 255.0F; }

    public int getRootAlpha() { return this.rootAlpha; }

    /**
     * The fraction is truncated, not rounded: 0.5 gives 127.
     */
    public void setAlpha(float f) { this.setRootAlpha((int) (f * 255.0f)); }

    public void setRootAlpha(int rootAlpha) { this.rootAlpha = rootAlpha; }

    /**
     * Empty renderer with an empty root group, zero viewport and full alpha; the viewport size
     * must be set before drawing.
     */
    public VectorRenderer() {
        this.currentMatrix = new Matrix();
        this.baseWidth = 0.0f;
        this.baseHeight = 0.0f;
        this.viewportWidth = 0.0f;
        this.viewportHeight = 0.0f;
        this.rootAlpha = 255;
        this.rootName = null;
        this.autoMirrored = null;
        this.nameCache = new TargetNameMap();
        this.rootGroup = new VectorGroup();
        this.fillPath = new Path();
        this.tempPath = new Path();
    }
}
