/*
 * Stand-in for CalendarView of the calendar view library com.haibin.calendarview, which no
 * package registry serves. It draws one month as a grid of days (Monday first), lets a day inside
 * the range be tapped, and pages by month, with the members and the listener the app uses.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the shown year and month, the selected day and a min–max range, comparing days by the key
 * year·10000+month·100+day. onDraw and onTouchEvent both put day d in cell firstColumn()+d−1 of a
 * seven-column, six-row grid, so a tap maps back to the day drawn there. Paging stops at the
 * range's first and last months. For March 2026, which starts on a Sunday, firstColumn gives
 * (1+5)%7 = 6, so day 1 sits in the last column of row 0.
 */
public class CalendarView extends View {

    /** Told of each selection: a tap (isClick true) or a change of month (false). */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final int ROWS = 6;

    private final float density;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCalendarSelectListener listener;
    private Calendar min = new Calendar(1971, 1, 1);
    private Calendar max = new Calendar(2055, 12, 31);
    private Calendar selected;
    // the month shown
    private int year;
    private int month;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        selectedPaint.setColor(0xFF1E88E5);
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        year = selected.getYear();
        month = selected.getMonth();
    }

    /** Days from min to max (months 1-based) can be chosen. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = new Calendar(minYear, minMonth, minDay);
        max = new Calendar(maxYear, maxMonth, maxDay);
        invalidate();
    }

    /** Shows only the days of the month itself, no days of the months beside it. */
    public void setOnlyCurrentMode() {
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
        if (listener != null) listener.onCalendarSelect(selected, false);
    }

    public void scrollToPre() {
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext() {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    private void showMonth(int y, int m) {
        // no paging past either end of the range
        if (y * 100 + m < min.getYear() * 100 + min.getMonth() || y * 100 + m > max.getYear() * 100 + max.getMonth()) return;
        year = y;
        month = m;
        invalidate();
        if (listener != null) listener.onCalendarSelect(new Calendar(y, m, 1), false);
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column of the month's first day, Monday being 0. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return (c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private boolean inRange(Calendar day) {
        return day.toKey() >= min.toKey() && day.toKey() <= max.toKey();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (320 * density) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (ROWS * 44 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        int first = firstColumn();
        for (int d = 1; d <= daysInMonth(); d++) {
            int cell = first + d - 1;
            float cx = (cell % 7 + 0.5f) * cellW;
            float cy = (cell / 7 + 0.5f) * cellH;
            Calendar day = new Calendar(year, month, d);
            boolean isSelected = day.toKey() == selected.toKey();
            if (isSelected) canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, selectedPaint);
            textPaint.setColor(isSelected ? Color.WHITE : inRange(day) ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(d), cx, cy - baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        int column = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) (event.getY() / (getHeight() / (float) ROWS));
        int d = row * 7 + column - firstColumn() + 1;
        if (d < 1 || d > daysInMonth()) return true;
        Calendar day = new Calendar(year, month, d);
        if (!inRange(day)) {
            if (listener != null) listener.onCalendarOutOfRange(day);
            return true;
        }
        selected = day;
        invalidate();
        if (listener != null) listener.onCalendarSelect(day, true);
        return true;
    }
}
