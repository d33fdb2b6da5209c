/*
 * Builds a dialog anchored to the bottom of the screen, holding five LoopView wheels, and keeps
 * three five-field arrays: the start bound, the end bound and the current choice. Each wheel's
 * range comes from min and max, which narrow to a bound's value only while every field above it
 * matches that bound. Because of this, a change on one wheel refills every wheel below it through
 * fillWheels. Before the dialog appears, show applies the pattern and loop settings and fills
 * every wheel. Confirm reads the wheels again, clamps their values and passes a formatted string
 * to the listener.
 */
package com.dorlarex.views.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarex.views.wheelview.LoopView;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog that picks a date and time between two bounds, one wheel per field. Each wheel
 * only offers values inside the bounds for the fields chosen above it. Confirm hands the choice
 * back as "yyyy-MM-dd HH:mm".
 */
public class DateTimeSelector {

    /**
     * Which wheels are shown: YMD year, month and day only; YMDHM also hour and minute.
     */
    public enum DatePattern {
        YMD, YMDHM
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * These are indices into start, end and current, ordered from most to least significant field,
     * so compare and onBound can walk them in order.
     */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;

    private Context context;
    private OnDateSelectedListener listener;
    /**
     * Bounds and the current choice, as year, month (1-12), day, hour, minute.
     */
    private int[] start = new int[5];
    private int[] end = new int[5];
    private int[] current = new int[5];
    private DatePattern pattern = DatePattern.YMDHM;
    private boolean loop = true;

    private Dialog dialog;
    private LoopView[] wheels = new LoopView[5];

    /**
     * @param startDate earliest date, "yyyy-MM-dd HH:mm"; the wheels start there
     * @param endDate   latest date, same format
     */
    public DateTimeSelector(Context context, OnDateSelectedListener listener, String startDate, String endDate) {
        this.context = context;
        this.listener = listener;
        // readDate throws IllegalArgumentException on text that does not parse, so a bad bound
        // stops construction before any dialog is built.
        readDate(startDate, start);
        readDate(endDate, end);
        // 结束早于开始时只能选开始那一刻
        if (compare(end, start) < 0) {
            // After this step end is never earlier than start, which keeps min at or below max for
            // every wheel.
            System.arraycopy(start, 0, end, 0, 5);
        }
        // The choice begins at start; fillWheels later turns these values into each wheel's
        // initial position.
        System.arraycopy(start, 0, current, 0, 5);
        initDialog();
    }

    private void readDate(String date, int[] fields) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The parsed Date is split into fields by a Calendar in the default time zone.
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("date must be " + FORMAT + ": " + date, e);
        }
        fields[YEAR] = calendar.get(Calendar.YEAR);
        fields[MONTH] = calendar.get(Calendar.MONTH) + 1;
        fields[DAY] = calendar.get(Calendar.DAY_OF_MONTH);
        fields[HOUR] = calendar.get(Calendar.HOUR_OF_DAY);
        fields[MINUTE] = calendar.get(Calendar.MINUTE);
    }

    /**
     * Compares two field arrays field by field from the year down, which matches date order; equal
     * arrays give 0.
     */
    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    private void initDialog() {
        dialog = new Dialog(context);
        // A window feature must be requested before setContentView, or Dialog rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        TextView cancel = makeBarButton("取消", Color.parseColor("#666666"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirm = makeBarButton("确定", Color.parseColor("#ff7901"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels may still be moving, so their middle rows are read now and kept
                // inside the bounds the fields above give.
                for (int field = YEAR; field <= MINUTE; field++) {
                    // The wheel index is an offset from min. For example, with a start of
                    // 2024-05-10 and the year on 2024 and month on 5, min(DAY) is 10, so index 3
                    // gives day 13; Math.min caps the result at max.
                    current[field] = Math.min(max(field), min(field) + wheels[field].getSelectedItem());
                }
                // The year is padded to four digits and the other fields to two, which matches
                // FORMAT, so readDate could parse the result back.
                listener.onDateSelected(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        current[YEAR], current[MONTH], current[DAY], current[HOUR], current[MINUTE]));
                dialog.dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(45)));
        // This empty view has weight 1, so it takes the spare width and pushes cancel to the left
        // edge and confirm to the right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(45)));
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setPadding(dp(10), dp(5), dp(10), dp(5));
        for (int i = YEAR; i <= MINUTE; i++) {
            final int field = i;
            wheels[field] = new LoopView(context);
            wheels[field].setTextSize(18);
            wheels[field].setListener(new OnWheelSelectListener() {
                @Override
                public void onSelected(int index) {
                    // The index counts from this field's current minimum because fillWheels lists
                    // values from min upward; for the minute wheel the call below receives 5 and
                    // does nothing.
                    current[field] = min(field) + index;
                    // The fields below may have other bounds now.
                    fillWheels(field + 1);
                }
            });
            // The year wheel is wider for its four digits.
            wheelRow.addView(wheels[field], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, field == YEAR ? 1.4f : 1f));
        }
        root.addView(wheelRow);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, content height and bottom gravity together lay the dialog along the bottom
        // edge of the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private TextView makeBarButton(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(18), 0, dp(18), 0);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * True when every field above this one equals the bound, so the bound limits this field.
     */
    private boolean onBound(int field, int[] bound) {
        // For YEAR this loop never runs, so the year is always limited by both the start and the
        // end year.
        for (int i = YEAR; i < field; i++) {
            if (current[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int min(int field) {
        if (onBound(field, start)) {
            return start[field];
        }
        // Months and days count from 1, hours and minutes from 0.
        return field == MONTH || field == DAY ? 1 : 0;
    }

    private int max(int field) {
        if (onBound(field, end)) {
            return end[field];
        }
        switch (field) {
            case MONTH:
                return 12;
            case DAY:
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                // clear() drops the time fields, so only the year and month decide the result; for
                // example, year 2024 and month 2 give 29.
                calendar.set(current[YEAR], current[MONTH] - 1, 1);
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case HOUR:
                return 23;
            default:
                return 59;
        }
    }

    /**
     * Refills the wheels from this field down, keeping each choice where it is still allowed and
     * moving it to the nearest bound where not.
     */
    private void fillWheels(int from) {
        // Fields are filled from the top down because each min and max reads the current values of
        // the fields above, and this loop has just clamped those values.
        for (int field = from; field <= MINUTE; field++) {
            int min = min(field);
            int max = max(field);
            // A choice that is still valid stays where it is; for example, day 31 becomes 30 after
            // a switch to a 30-day month.
            current[field] = Math.max(min, Math.min(current[field], max));
            List<String> items = new ArrayList<>();
            for (int value = min; value <= max; value++) {
                items.add(field == YEAR ? String.valueOf(value) : String.format(Locale.CHINA, "%02d", value));
            }
            wheels[field].setItems(items);
            // setInitPosition takes an index into items, so the value is shifted down by min.
            wheels[field].setInitPosition(current[field] - min);
        }
    }

    /**
     * The pattern takes effect at the next show, which reads it to hide or show the hour and
     * minute wheels.
     */
    public void setMode(DatePattern pattern) {
        this.pattern = pattern;
    }

    public void setPattern(DatePattern pattern) {
        setMode(pattern);
    }

    /**
     * Whether the wheels loop round; on by default.
     */
    public void setLoop(boolean loop) {
        // This setting is read only in show, so a change made while the dialog is open waits for
        // the next call.
        this.loop = loop;
    }

    public void show() {
        // YMD only hides the hour and minute wheels; they are still filled, and confirm still
        // reads their positions into the result.
        int visibility = pattern == DatePattern.YMD ? View.GONE : View.VISIBLE;
        wheels[HOUR].setVisibility(visibility);
        wheels[MINUTE].setVisibility(visibility);
        for (LoopView wheel : wheels) {
            wheel.setLoop(loop);
        }
        // Filling from YEAR rebuilds every wheel from current, so a reopened dialog starts at the
        // last values chosen on the wheels.
        fillWheels(YEAR);
        dialog.show();
    }
}
