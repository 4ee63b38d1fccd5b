/*
 * Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview.view.OptionsPickerView): a
 * one-level options picker (top bar and one wheel). returnData() hands the selected index and the
 * view it was shown for to the OnOptionsSelectListener; submit does that and dismisses.
 */
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wvOption1;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        wvOption1 = new WheelView(context);
        wvOption1.setCyclic(mPickerOptions.cyclic);
        wvOption1.setTextSize(mPickerOptions.textSizeContent);
        wvOption1.setTextColorCenter(mPickerOptions.textColorCenter);
        LinearLayout optionsPicker = new LinearLayout(context);
        optionsPicker.addView(wvOption1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        setDefaultLayout(optionsPicker, this::returnData);
    }

    public void setPicker(List<T> optionsItems) {
        wvOption1.setAdapter(new ArrayWheelAdapter<>(optionsItems));
        reSetCurrentItems();
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        reSetCurrentItems();
    }

    private void reSetCurrentItems() {
        wvOption1.setCurrentItem(mPickerOptions.option1);
    }

    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), 0, 0, clickView);
        }
    }
}
