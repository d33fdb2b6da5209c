/*
 * Draws the drawable as a filled circle whose diameter is the smaller side of the content box. A
 * BitmapShader with a matrix scales and centres the bitmap the way centerCrop does. Bitmap
 * drawables are used directly, while any other drawable is first rendered into a reusable
 * offscreen bitmap of the content size. Padding shrinks the content box and shifts both the circle
 * and the image.
 */
package com.dorlarex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cropped to the largest circle that fits the view, scaled like
 * centerCrop. Used for head pictures.
 */
public class CircleImageView extends ImageView {

    /**
     * Anti-aliasing smooths the circle's edge. The shader on this paint is replaced on every draw.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix shaderMatrix = new Matrix();
    /**
     * Offscreen copy for drawables that are not bitmaps (e.g. a fading TransitionDrawable).
     */
    private Bitmap drawBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when there is no drawable or no room left after padding. ImageView's
        // own drawing never runs, because super.onDraw is not called.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // The offscreen bitmap is reallocated only when the content size changes. It is then
            // cleared, so pixels from the previous frame cannot show through transparent areas.
            if (drawBitmap == null || drawBitmap.getWidth() != width || drawBitmap.getHeight() != height) {
                drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            drawBitmap.eraseColor(Color.TRANSPARENT);
            Canvas bitmapCanvas = new Canvas(drawBitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(bitmapCanvas);
            bitmap = drawBitmap;
        }
        // centerCrop: scale the shorter side to the view, centre the longer one.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Example: a 200x100 bitmap in a 100x100 box gives scale = max(0.5, 1.0) = 1.0. The height
        // fills the box and the width overflows by 100.
        shaderMatrix.setScale(scale, scale);
        // The translate is applied after the scale. In the example, x = paddingLeft + (100 -
        // 200)/2 = paddingLeft - 50, which centres the overflow.
        shaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
        // CLAMP stretches the edge pixels outward, which shows only where the scaled image fails
        // to reach.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        // The radius is half the smaller side, so in a non-square view the circle is centred and
        // the remaining space stays empty.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, Math.min(width, height) / 2f, paint);
    }
}
