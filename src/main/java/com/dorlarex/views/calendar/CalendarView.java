package com.dorlarex.views.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * One month as a grid: a row of week days (Sunday first) and up to six weeks. Marked days get a
 * filled circle: signed days on the sign-in calendar, or the two kinds of payment days. Today is
 * ringed. A tapped day is reported to the listener.
 *
 * The views of one CalendarViewAdapter share the month being shown (showDate); the slide methods
 * move it and tell the listener, and update/refresh draw it on this view with its marks.
 */
public class CalendarView extends View {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = Color.parseColor("#303030");
    private static final int COLOR_WEEK = Color.parseColor("#999999");
    private static final int COLOR_MARK = Color.parseColor("#ff7901");
    private static final int COLOR_MARK_TODAY = Color.parseColor("#3d8eef");

    /**
     * Sign-in calendar: comma list of signed days of the month, e.g. "03,17".
     */
    public String signDays = "";
    /**
     * Payment calendar: comma lists of days, drawn in two colours (later ones orange, the others
     * blue).
     */
    public String dayLaterData = "";
    public String dayTodayData = "";

    /**
     * Month being shown, shared by the views of one adapter; set by CalendarViewAdapter.
     */
    CalendarDate showDate = new CalendarDate();

    private CalendarDateListener listener;
    private boolean signCalendar = false;
    /**
     * Month this view draws, taken from showDate by update().
     */
    private int viewYear, viewMonth;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, CalendarDateListener listener) {
        super(context);
        this.listener = listener;
        textPaint.setTextAlign(Paint.Align.CENTER);
        viewYear = showDate.year;
        viewMonth = showDate.month;
        listener.onMonthChanged(new CalendarDate(viewYear, viewMonth, 1));
    }

    /**
     * true: marks signDays; false: marks dayLaterData and dayTodayData.
     */
    public void setSignCalendar(boolean signCalendar) {
        this.signCalendar = signCalendar;
    }

    /**
     * 下个月
     */
    public void rightSlide() {
        if (showDate.month == 12) {
            showDate.month = 1;
            showDate.year++;
        } else {
            showDate.month++;
        }
        listener.onMonthChanged(new CalendarDate(showDate.year, showDate.month, 1));
    }

    /**
     * 上个月
     */
    public void leftSlide() {
        if (showDate.month == 1) {
            showDate.month = 12;
            showDate.year--;
        } else {
            showDate.month--;
        }
        listener.onMonthChanged(new CalendarDate(showDate.year, showDate.month, 1));
    }

    /**
     * Next month; the grid slides in from the right.
     */
    public void animateRight() {
        rightSlide();
        startSlideIn(1);
    }

    /**
     * Previous month; the grid slides in from the left.
     */
    public void animateLeft() {
        leftSlide();
        startSlideIn(-1);
    }

    private void startSlideIn(int direction) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.3f * direction,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(250);
        startAnimation(animation);
    }

    /**
     * Draws the shown month with the marks set now.
     */
    public void update() {
        viewYear = showDate.year;
        viewMonth = showDate.month;
        invalidate();
    }

    public void refresh() {
        update();
    }

    private static Set<Integer> parseDays(String days) {
        Set<Integer> result = new HashSet<>();
        if (!TextUtils.isEmpty(days)) {
            for (String day : days.split(",")) {
                result.add(Integer.parseInt(day.trim()));
            }
        }
        return result;
    }

    /**
     * Weekday column (0 = Sunday) of the 1st, and the number of days.
     */
    private int[] monthLayout() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(viewYear, viewMonth - 1, 1);
        return new int[]{calendar.get(Calendar.DAY_OF_WEEK) - 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 7f;
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        textPaint.setTextSize(Math.min(cellWidth, cellHeight) * 0.38f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2f;

        textPaint.setColor(COLOR_WEEK);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], cellWidth * (i + 0.5f), cellHeight * 0.5f + textOffset, textPaint);
        }

        Set<Integer> marked = parseDays(signCalendar ? signDays : dayLaterData);
        Set<Integer> markedToday = signCalendar ? new HashSet<Integer>() : parseDays(dayTodayData);
        CalendarDate today = new CalendarDate();
        int[] layout = monthLayout();
        for (int day = 1; day <= layout[1]; day++) {
            int cell = layout[0] + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = cellHeight * (cell / 7 + 1.5f);
            boolean isToday = today.year == viewYear && today.month == viewMonth && today.day == day;
            if (marked.contains(day) || markedToday.contains(day)) {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(marked.contains(day) ? COLOR_MARK : COLOR_MARK_TODAY);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                textPaint.setColor(Color.WHITE);
            } else if (isToday) {
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setStrokeWidth(radius * 0.08f);
                circlePaint.setColor(COLOR_MARK);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                textPaint.setColor(COLOR_MARK);
            } else {
                textPaint.setColor(COLOR_TEXT);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A swipe is taken by the ViewPager (this view then gets CANCEL), so UP here is a tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
            int[] layout = monthLayout();
            int day = row * 7 + column - layout[0] + 1;
            if (row >= 0 && column < 7 && day >= 1 && day <= layout[1]) {
                listener.onDateSelected(new CalendarDate(viewYear, viewMonth, day));
            }
        }
        return true;
    }

    public interface CalendarDateListener {
        void onDateSelected(CalendarDate date);

        void onMonthChanged(CalendarDate date);
    }
}
