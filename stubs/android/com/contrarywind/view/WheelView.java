/*
 * Stand-in for wheelview 4.1.x (com.contrarywind.view.WheelView): one scrolling wheel of items,
 * built on the framework's NumberPicker (which draws the wheel and handles drag and fling). Items
 * come from a WheelAdapter and show as IPickerViewData text, two-digit numbers or toString(),
 * followed by the label; turning the wheel reports the new index to the OnItemSelectedListener.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {
    private WheelAdapter adapter;
    private String label;
    private boolean cyclic;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(newVal);
        });
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        // Appends the label to every item's text. The library by default draws the label once
        // beside the centre item.
        for (int i = 0; i < count; i++) texts[i] = getContentText(adapter.getItem(i)) + (label == null ? "" : label);
        int current = Math.min(getValue(), texts.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(cyclic);
        setValue(current);
    }

    public final void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    public final int getCurrentItem() {
        return adapter == null || adapter.getItemsCount() == 0 ? 0 : getValue();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setLabel(String label) {
        this.label = label;
        if (adapter != null) setAdapter(adapter);
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Text size in dp, as the library takes it. */
    @Override
    public void setTextSize(float size) {
        if (size > 0) super.setTextSize(getResources().getDisplayMetrics().density * size);
    }

    /**
     * NumberPicker.setTextColor colours every item. In the library this colour applies only to the
     * centre item, and the others take the separate out-colour.
     */
    public void setTextColorCenter(int textColorCenter) {
        setTextColor(textColorCenter);
    }

    private static String getContentText(Object item) {
        if (item == null) return "";
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        if (item instanceof Integer) return String.format(java.util.Locale.getDefault(), "%02d", item);
        return item.toString();
    }
}
