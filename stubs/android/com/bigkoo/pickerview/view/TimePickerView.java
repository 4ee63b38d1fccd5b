/*
 * Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview.view.TimePickerView): a time picker
 * with the default layout (top bar and six wheels) or a custom layout holding the library's ids
 * (timepicker, year, month, day, hour, min, second). returnData() hands the wheels' time and the
 * view it was shown for to the OnTimeSelectListener; submit does that and dismisses.
 */
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private final WheelTime wheelTime;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        WheelView[] wheels = new WheelView[6];
        if (mPickerOptions.customListener == null) {
            LinearLayout timePicker = new LinearLayout(context);
            for (int i = 0; i < 6; i++) {
                wheels[i] = new WheelView(context);
                timePicker.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            setDefaultLayout(timePicker, this::returnData);
        } else {
            mPickerOptions.customListener.customLayout(LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer));
            for (int i = 0; i < 6; i++) {
                int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
                View view = id == 0 ? null : contentContainer.findViewById(id);
                wheels[i] = view instanceof WheelView ? (WheelView) view : null;
            }
        }
        wheelTime = new WheelTime(wheels, mPickerOptions.type, mPickerOptions.labels, mPickerOptions.cyclic,
                mPickerOptions.textSizeContent, mPickerOptions.textColorCenter);
        wheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
        wheelTime.setSelectChangeCallback(() -> {
            if (mPickerOptions.timeSelectChangeListener != null) {
                mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(wheelTime.getTime());
            }
        });
        setTime();
    }

    /** Turns the wheels to this date (now when null). */
    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        setTime();
    }

    private void setTime() {
        wheelTime.setPicker(mPickerOptions.date == null ? Calendar.getInstance() : mPickerOptions.date);
    }

    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(wheelTime.getTime(), clickView);
        }
    }
}
