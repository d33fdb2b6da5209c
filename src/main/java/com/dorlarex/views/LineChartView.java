/*
 * Draws two number series as lines over a shared grid, with dates beneath. setChartData parses
 * comma lists into float arrays and counts their decimals, and setDateLabels splits and shortens
 * the date list. drawChart only requests a redraw, so the setters must be called first. onDraw
 * reserves the widest label width on both sides and draws five grid lines. drawSeries then scales
 * each series to its own min and max, writes its axis labels and draws its line and dots. The
 * points of each series and the dates are spread evenly across the same width, so they line up
 * when the lists have equal length.
 */
package com.dorlarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * Line chart of two series over the same dates, e.g. yield and income per day. Each series has
 * its own scale: the first is drawn orange with its values on the left axis, the second blue with
 * its values on the right. Dates run along the bottom, thinned out when there are many.
 */
public class LineChartView extends View {

    private static final int COLOR_FIRST = Color.parseColor("#ff7901");
    private static final int COLOR_SECOND = Color.parseColor("#3d8eef");
    private static final int COLOR_GRID = Color.parseColor("#e5e5e5");
    private static final int COLOR_LABEL = Color.parseColor("#999999");
    /**
     * Four bands give five grid lines and five axis labels per series.
     */
    private static final int GRID_ROWS = 4;
    /**
     * Date labels are thinned to at most this many.
     */
    private static final int MAX_DATE_LABELS = 6;

    private float[] firstValues = new float[0];
    private float[] secondValues = new float[0];
    /**
     * Digits after the point in each series' axis labels, taken from decimals().
     */
    private int firstDecimals, secondDecimals;
    private String[] dateLabels = new String[0];

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint gridPaint = new Paint();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public LineChartView(Context context) {
        super(context);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1.5f));
        gridPaint.setColor(COLOR_GRID);
        gridPaint.setStrokeWidth(1);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param first  comma list of numbers, e.g. "2.31,2.35"
     * @param second comma list of numbers of the same dates
     */
    public void setChartData(String first, String second) {
        // Each item must parse as a float, or Float.parseFloat throws NumberFormatException. Null
        // or empty text gives an empty series, which drawSeries skips.
        firstValues = parseValues(first);
        secondValues = parseValues(second);
        firstDecimals = decimals(first);
        secondDecimals = decimals(second);
    }

    /**
     * @param dates comma list, e.g. "2024-05-06,2024-05-07"; full dates are shown as "05-07"
     */
    public void setDateLabels(String dates) {
        // Items are trimmed, and only items exactly 10 characters long lose their first five
        // characters, so "2024-05-07" becomes "05-07". Other lengths stay as given.
        dateLabels = TextUtils.isEmpty(dates) ? new String[0] : dates.split(",");
        for (int i = 0; i < dateLabels.length; i++) {
            dateLabels[i] = dateLabels[i].trim();
            if (dateLabels[i].length() == 10) {
                dateLabels[i] = dateLabels[i].substring(5);
            }
        }
    }

    /**
     * Draws the data set so far.
     */
    public void drawChart() {
        invalidate();
    }

    private static float[] parseValues(String text) {
        if (TextUtils.isEmpty(text)) {
            return new float[0];
        }
        String[] parts = text.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        return values;
    }

    /**
     * Most digits after the point in the list, at most 4, for the axis labels.
     */
    private static int decimals(String text) {
        int result = 0;
        if (!TextUtils.isEmpty(text)) {
            for (String part : text.split(",")) {
                int point = part.trim().indexOf('.');
                if (point >= 0) {
                    // Counted from the text, so trailing zeros count: "2.30" gives 2 and "2.315"
                    // gives 3.
                    result = Math.max(result, part.trim().length() - point - 1);
                }
            }
        }
        return Math.min(result, 4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height is 200dp unless the parent gives an exact size or a smaller limit.
        int height = resolveSize((int) dp(200), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The same width is reserved on both sides, sized to the widest label of either series, so
        // both label columns fit and the plot is centred.
        float labelWidth = Math.max(labelWidth(firstValues, firstDecimals), labelWidth(secondValues, secondDecimals)) + dp(6);
        float left = getPaddingLeft() + labelWidth;
        float right = getWidth() - getPaddingRight() - labelWidth;
        float top = getPaddingTop() + dp(8);
        // 20dp is kept below the plot for the date row.
        float bottom = getHeight() - getPaddingBottom() - dp(20);

        for (int i = 0; i <= GRID_ROWS; i++) {
            float y = top + (bottom - top) * i / GRID_ROWS;
            canvas.drawLine(left, y, right, y, gridPaint);
        }
        drawSeries(canvas, firstValues, firstDecimals, COLOR_FIRST, left, right, top, bottom, true);
        drawSeries(canvas, secondValues, secondDecimals, COLOR_SECOND, left, right, top, bottom, false);

        int count = dateLabels.length;
        if (count > 0) {
            textPaint.setColor(COLOR_LABEL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Ceiling division: 14 dates give a step of 3, with labels at indices 0, 3, 6, 9 and
            // 12. Six or fewer dates give a step of 1.
            int step = (count + MAX_DATE_LABELS - 1) / MAX_DATE_LABELS;
            for (int i = 0; i < count; i += step) {
                // Dates are placed with the same xAt as the points, so each date sits under its
                // point when the counts match.
                canvas.drawText(dateLabels[i], xAt(i, count, left, right), bottom + dp(14), textPaint);
            }
        }
    }

    private float labelWidth(float[] values, int decimals) {
        float width = 0;
        for (float value : values) {
            width = Math.max(width, textPaint.measureText(format(value, decimals)));
        }
        return width;
    }

    private static String format(float value, int decimals) {
        // A fixed locale keeps the decimal separator from following the device setting.
        return String.format(Locale.CHINA, "%." + decimals + "f", value);
    }

    private static float xAt(int index, int count, float left, float right) {
        // A single point goes in the middle; otherwise indices spread evenly, so 5 points over 0
        // to 400 put index 2 at 200.
        return count == 1 ? (left + right) / 2 : left + (right - left) * index / (count - 1);
    }

    /**
     * One series scaled to fit between top and bottom, with its axis labels on the left or right.
     */
    private void drawSeries(Canvas canvas, float[] values, int decimals, int color, float left, float right,
                            float top, float bottom, boolean labelsLeft) {
        if (values.length == 0) {
            return;
        }
        float min = values[0], max = values[0];
        for (float value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        // A tenth of the range (or of the value, for a flat line) is left free above and below.
        float margin = max > min ? (max - min) / 10 : Math.max(Math.abs(max) / 10, 1);
        min -= margin;
        max += margin;

        textPaint.setColor(color);
        // The text paint is shared, so each series sets its own colour and alignment, and onDraw
        // sets them again for the dates.
        textPaint.setTextAlign(labelsLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = labelsLeft ? left - dp(3) : right + dp(3);
        for (int i = 0; i <= GRID_ROWS; i++) {
            float y = top + (bottom - top) * i / GRID_ROWS;
            // Labels run from max on the top line down to min on the bottom, e.g. 3.1, 2.8, 2.5,
            // 2.2, 1.9.
            float value = max - (max - min) * i / GRID_ROWS;
            // Shifting down by a third of the text size roughly centres the digits on the grid
            // line.
            canvas.drawText(format(value, decimals), labelX, y + textPaint.getTextSize() / 3, textPaint);
        }

        linePaint.setColor(color);
        // Reset to STROKE because the dot loop of the previous series left the paint on FILL.
        linePaint.setStyle(Paint.Style.STROKE);
        // The one Path is reused; reset drops the previous series.
        path.reset();
        for (int i = 0; i < values.length; i++) {
            float x = xAt(i, values.length, left, right);
            // min maps to the bottom line and max to the top line.
            float y = bottom - (bottom - top) * (values[i] - min) / (max - min);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < values.length; i++) {
            float x = xAt(i, values.length, left, right);
            float y = bottom - (bottom - top) * (values[i] - min) / (max - min);
            // The latest value gets a larger dot.
            canvas.drawCircle(x, y, i == values.length - 1 ? dp(3.5f) : dp(2), linePaint);
        }
    }
}
