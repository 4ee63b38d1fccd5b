/*
 * Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview.view.WheelTime): the six time wheels
 * (year, month, day, hour, minute, second). Each wheel offers only the values inside the range
 * date given the wheels above it (e.g. the days of the chosen month), turning a wheel clamps the
 * wheels below it, and the select-change callback runs after every turn.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Solar dates only: the library's WheelTime also has a lunar-calendar mode, which this stub does
 * not offer.
 */
public class WheelTime {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 0, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 11, 31, 23, 59, 59};

    private final WheelView[] wheels;
    private final int[] values = new int[6];
    private final int[] lows = new int[6];
    private Calendar startDate;
    private Calendar endDate;
    private Runnable selectChangeCallback;

    /** wheels: six wheels in field order; a null one is kept as a value only. */
    public WheelTime(WheelView[] wheels, boolean[] type, String[] labels, boolean cyclic, int textSize, int textColorCenter) {
        this.wheels = wheels;
        for (int i = 0; i < 6; i++) {
            WheelView wheel = wheels[i];
            if (wheel == null) continue;
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheel.setCyclic(cyclic);
            wheel.setLabel(labels == null ? null : labels[i]);
            wheel.setTextSize(textSize);
            wheel.setTextColorCenter(textColorCenter);
            final int field = i;
            wheel.setOnItemSelectedListener(index -> {
                values[field] = lows[field] + index;
                refresh(field + 1);
                if (selectChangeCallback != null) selectChangeCallback.run();
            });
        }
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setSelectChangeCallback(Runnable selectChangeCallback) {
        this.selectChangeCallback = selectChangeCallback;
    }

    /** Turns the wheels to this date, kept inside the range. */
    public void setPicker(Calendar date) {
        for (int i = 0; i < 6; i++) values[i] = date.get(FIELDS[i]);
        refresh(0);
    }

    /**
     * Returns a Date built in the default time zone with zero milliseconds, whereas the library's
     * WheelTime.getTime() returns a text that TimePickerView then parses into a Date.
     */
    public Date getTime() {
        return new GregorianCalendar(values[0], values[1], values[2], values[3], values[4], values[5]).getTime();
    }

    private void refresh(int from) {
        for (int i = from; i < 6; i++) {
            int low = bound(i, startDate, MIN[i]);
            int high = bound(i, endDate, i == 2 ? new GregorianCalendar(values[0], values[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i]);
            if (high < low) high = low;
            values[i] = Math.max(low, Math.min(high, values[i]));
            lows[i] = low;
            if (wheels[i] != null) {
                int shown = i == 1 ? 1 : 0; // months show 1..12
                wheels[i].setAdapter(new NumericWheelAdapter(low + shown, high + shown));
                wheels[i].setCurrentItem(values[i] - low);
            }
        }
    }

    /** The limit's value for field i when all wheels above it sit on the limit, else the fallback. */
    private int bound(int i, Calendar limit, int fallback) {
        if (limit == null) return fallback;
        for (int k = 0; k < i; k++) {
            if (values[k] != limit.get(FIELDS[k])) return fallback;
        }
        return limit.get(FIELDS[i]);
    }
}
