/*
 * Shows a drawn clear button as the field's right compound drawable while the field is focused and
 * holds text. updateDelIcon decides whether the button shows; it runs after every text change, on
 * every focus change and once at construction. onTouchEvent clears the text when a release lands
 * within the button's horizontal span. The button is the nested DelDrawable, sized from the text
 * size in init.
 */
package com.dorlarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end. The button shows while the field has focus and
 * is not empty; tapping it empties the field.
 */
public class EditTextWithDel extends EditText {

    /**
     * One instance is kept for the field's lifetime. onTouchEvent compares identity against it to
     * tell whether the button is showing.
     */
    private Drawable delDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 按钮大小跟随字号
        int size = (int) (getTextSize() * 1.2f);
        delDrawable = new DelDrawable();
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds must be set
        // first or the button would have zero size.
        delDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing through the button also passes here, which hides the button again.
                updateDelIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state, which is hidden because the field is not focused yet.
        updateDelIcon();
    }

    /**
     * Callers set their own OnFocusChangeListener, so focus is followed here instead of through a
     * listener.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Hides the button when focus leaves, even if text remains.
        updateDelIcon();
    }

    private void updateDelIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // Keeps the left, top and bottom drawables the caller set and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], show ? delDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap released over the button clears the text; other touches go to the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == delDrawable) {
            // The right compound drawable ends at the inner edge of the right padding. For
            // example, width 600, padding 20 and a 50px button give a hit span from 530 to 580.
            // Only x is checked, so a tap at any height in that span counts.
            int right = getWidth() - getPaddingRight();
            int left = right - delDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
                // Consuming the event skips the EditText's own handling of this release.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 清除按钮: a grey circle with a white cross.
     */
    private static class DelDrawable extends Drawable {
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            // The radius is half the bounds width, so the circle fills square bounds.
            float r = bounds.width() / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#c8c8c8"));
            canvas.drawCircle(cx, cy, r, paint);
            // Each cross arm reaches 0.4 of the radius from the centre in each direction, and the
            // stroke is 0.18 of the radius thick.
            float d = r * 0.4f;
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(r * 0.18f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the circle are left undrawn.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
