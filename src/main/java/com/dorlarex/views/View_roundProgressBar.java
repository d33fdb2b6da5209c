/*
 * Draws a circular progress indicator in three layers, in order: a full background ring, an
 * optional centred text, and an arc whose sweep is progress/max of 360 degrees. Colors, text size,
 * ring width, max, text visibility and style come from XML attributes with defaults. The progress,
 * max, text, type and status accessors are synchronized. setProgress clamps its value and posts a
 * redraw, so it can be called off the UI thread.
 */
package com.dorlarex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorlarex.app.R;
import com.dorlarex.util.DensityUtils;

public class View_roundProgressBar extends View {
    /**
     * One Paint is reused for the ring, the text and the arc. onDraw resets color, style and
     * stroke width before each use.
     */
    private Paint paint = new Paint();
    /**
     * This is read only when progress is 100. "home" draws the finished arc in the background ring
     * color.
     */
    private String type="new_hand";
    private int cricleColor;
    private int cricleProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private String text = "";
    private int progress;
    /**
     * Selects how onDraw places the text. Only View.VISIBLE and View.GONE draw any text. The
     * default is View.GONE.
     */
    private int status = View.GONE;

    /**
     * This does not redraw; the change appears on the next draw. The same is true of setType,
     * setText, setMax and the color and width setters.
     */
    public synchronized void setStatus(int status) {
        this.status = status;
    }

    /**
     * Text is drawn only when this is true and style is STYLE_STROKE.
     */
    private boolean textIsDisplayable;
    private int style;


    /**
     * STYLE_STROKE draws the progress as an arc outline from the top. STYLE_FILL draws a filled
     * wedge from the 3 o'clock position.
     */
    public static final int STYLE_STROKE = 0;  //空心
    public static final int STYLE_FILL = 1;  //实心


    public synchronized int getStatus() {
        return status;
    }
    public synchronized String getType() {
        return type;
    }

    public synchronized void setType(String type) {
        this.type = type;
    }
    public synchronized String getText() {
        return text;
    }

    public synchronized void setText(String text) {
        this.text = text;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted. onDraw then draws no progress sweep.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw, and values above max are clamped. With max 100, setProgress(130)
        // stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate queues the redraw on the UI thread.
            postInvalidate();
        }

    }

    public int getCricleColor() {
        return cricleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        // invalidate() must be called on the UI thread, unlike setProgress.
        invalidate();
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }


    public View_roundProgressBar(Context context) {
        this(context, null);
    }

    public View_roundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public View_roundProgressBar(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute missing from XML falls back to the default given in its getter.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.View_roundProgressBar);
        //获取自定义属性和默认值
        cricleColor = mTypedArray.getColor(R.styleable.View_roundProgressBar_roundColor, Color.parseColor("#e2e2e2"));
        cricleProgressColor = mTypedArray.getColor(R.styleable.View_roundProgressBar_roundProgressColor, Color.parseColor("#ffb325"));
        textColor = mTypedArray.getColor(R.styleable.View_roundProgressBar_textColor, Color.parseColor("#e2e2e2"));
        textSize = mTypedArray.getDimension(R.styleable.View_roundProgressBar_textSize, DensityUtils.dip2px(getContext(), 28));
        // The default width 2 is in raw pixels, while the default text size is converted from 28
        // dp.
        roundWidth = mTypedArray.getDimension(R.styleable.View_roundProgressBar_roundWidth, 2);
        max = mTypedArray.getInteger(R.styleable.View_roundProgressBar_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.View_roundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.View_roundProgressBar_style, 0);
        mTypedArray.recycle();//回收
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same value is used as both the x and y of the centre, so the drawing assumes the
        // height is at least the width. With width 200 and roundWidth 10, centre is 100 and radius
        // is 95, so the stroke's outer edge touches the view's edge.
        int centre = getWidth() / 2; //获取圆心的x坐标
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        paint.setColor(cricleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环
        Log.e("log", centre + "");
        paint.setStrokeWidth(0f);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        int percent = (int) (((float) progress / (float) max) * 100);  //中间进度百分比，转换成float在进行除法运算，不然都为0
        // The measured width centres the text horizontally. Adding textSize/2 to centre places the
        // baseline so the text sits roughly in the middle vertically.
        float textWidth = paint.measureText(text + "");  //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        if (textIsDisplayable && style == STYLE_STROKE) {
            switch (status) {
                case View.VISIBLE:
                    // Only with status VISIBLE is the exact text "0%" raised by 20 px. Under GONE,
                    // both branches draw at the same position.
                    if (text.equals("0%")) {
                        canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2 - 20, paint); //画出进度百分比
                    } else {
                        canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint); //画出进度百分比
                    }

                    break;
                case View.GONE:
                    if (text.equals("0%")) {
                        canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint); //画出进度百分比
                    } else {
                        canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint); //画出进度百分比
                    }
                    break;

            }

        }

        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        // This compares the raw progress, not a percentage. Values other than 0 and 100 use a
        // fixed color instead of cricleProgressColor. A progress of 0 uses cricleProgressColor,
        // and 100 depends on type.
        if (progress != 0 && progress != 100) {
            paint.setColor(Color.parseColor("#ffb325"));
        } else if (progress == 100) {
            // The qyd branch and the fallback set the same color, so only "home" gives a different
            // result.
            if (type == "qyd") {
                paint.setColor(Color.parseColor("#ffb325"));
            } else if ("home".equals(type)) {
                paint.setColor(Color.parseColor("#e2e2e2"));
            } else {
                paint.setColor(Color.parseColor("#ffb325"));
            }

        } else {
            paint.setColor(cricleProgressColor);  //设置进度的颜色
        }
        // The oval bounds the same circle as the background ring, so the arc lies on top of it.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限

        switch (style) {
            case STYLE_STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise. Its angle uses
                // integer math: progress 25 of max 100 gives 90 degrees, and progress 1 of max 400
                // gives 0.
                canvas.drawArc(oval, -90, max == 0 ? 0 : 360 * progress / max, false, paint);  //根据进度画圆弧
                break;
            }
            case STYLE_FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // useCenter is true here, so the arc is drawn as a pie wedge. Nothing is drawn at
                // zero progress.
                if (progress != 0)
                    canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, true, paint);  //根据进度画圆弧
                break;
            }

        }
    }
}
