/*
 * Image view that scales its drawable to cover the whole content area and places it vertically by
 * a tunable bias instead of centring it. The placement matrix is recomputed whenever the frame
 * changes or a new drawable is set.
 */
package com.example.fastplayer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public final class TopCropImageView extends AppCompatImageView {
    public float cropBias;

    public TopCropImageView(Context context) {
        // Flag 6 has bit 2 set, so the attribute set is dropped; the two-argument form passes 4,
        // where 4 & 2 is 0, so its attributes are kept.
        this(context, null, 6);
    }

    public TopCropImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }

    public TopCropImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, (i & 2) != 0 ? null : attributeSet, 0);
        this.cropBias = 0.2f;
        // The MATRIX scale type makes the view draw with the matrix applyTopCrop sets.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    // Scales the drawable to fill the view and shifts it vertically by cropBias of the overflow.
    public final void applyTopCrop() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
        int height = (getHeight() - getPaddingTop()) - getPaddingBottom();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Skips the update before layout or for drawables without a positive intrinsic size.
        if (width > 0 && height > 0 && intrinsicWidth > 0 && intrinsicHeight > 0) {
            float max = Math.max((float) width / intrinsicWidth, (float) height / intrinsicHeight);
            // E.g. a 1000x500 area and an 800x800 image: scale max(1.25, 0.625) = 1.25, scaled
            // height 1000, overflow -500, times 0.2 gives -100, so the image moves up 100 px. Bias
            // 0 aligns the top, 0.5 centres and 1 aligns the bottom.
            float f = (height - (intrinsicHeight * max)) * this.cropBias;
            Matrix matrix = new Matrix();
            matrix.setScale(max, max);
            matrix.postTranslate(((width - (intrinsicWidth * max)) / 2.0f) + getPaddingLeft(), getPaddingTop() + f);
            setImageMatrix(matrix);
        }
    }

    public final float getCropBias() {
        return this.cropBias;
    }

    public final void setCropBias(float f) {
        // A new bias takes effect only at the next frame or drawable change.
        this.cropBias = f;
    }

    @Override // android.widget.ImageView, android.view.View
    public final boolean setFrame(int i, int i2, int i3, int i4) {
        // Calling super first lets getWidth and getHeight report the new frame.
        boolean frame = super.setFrame(i, i2, i3, i4);
        applyTopCrop();
        return frame;
    }

    @Override // android.widget.ImageView
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyTopCrop();
    }
}
