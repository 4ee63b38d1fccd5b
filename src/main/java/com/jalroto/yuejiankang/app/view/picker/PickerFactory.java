/*
 * Builds bottom-anchored picker dialogs from the pickerview library with a shared look. The
 * private builders apply the common title, buttons, colours and sizes. Each public factory method
 * then sets the mode, builds the view and passes it to styleDialog, which restyles the dialog
 * window. getSelectedValues maps a chosen index back to a PickerItem's name and value.
 */
package com.jalroto.yuejiankang.app.view.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jalroto.yuejiankang.R;

import java.util.Calendar;
import java.util.List;

public class PickerFactory {

    /**
     * A null or empty title falls back to the default prompt text.
     */
    private static com.bigkoo.pickerview.builder.OptionsPickerBuilder createOptionsPicker(Context context, String title, OnOptionsSelectListener onOptionsSelectListener) {
        com.bigkoo.pickerview.builder.OptionsPickerBuilder optionsPickerBuilder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, onOptionsSelectListener);
        optionsPickerBuilder.setTitleText(TextUtils.isEmpty(title) ? "请选择" : title);
        optionsPickerBuilder.setTitleSize(13);
        optionsPickerBuilder.setTitleColor(Color.GRAY);
        optionsPickerBuilder.setCancelText("取消");
        optionsPickerBuilder.setSubmitText("确定");
        optionsPickerBuilder.setCancelColor(Color.parseColor("#333334"));
        optionsPickerBuilder.setSubmitColor(Color.parseColor("#333334"));
        optionsPickerBuilder.setSubCalSize(14);
        optionsPickerBuilder.setContentTextSize(15);

        optionsPickerBuilder.setTextColorCenter(Color.parseColor("#333334"));

        optionsPickerBuilder.setOutSideCancelable(true);
        optionsPickerBuilder.setLineSpacingMultiplier(3.0f);

        optionsPickerBuilder.isCenterLabel(true);
        optionsPickerBuilder.isRestoreItem(true);

        return optionsPickerBuilder;
    }

    /**
     * Uses the same styling as the options builder, plus unit labels for the six time columns and
     * wheels that do not wrap around.
     */
    private static com.bigkoo.pickerview.builder.TimePickerBuilder createDateTimePicker(Context context, String title, OnTimeSelectListener onTimeSelectListener) {
        com.bigkoo.pickerview.builder.TimePickerBuilder dateTimePickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, onTimeSelectListener);
        dateTimePickerBuilder.setTitleText(TextUtils.isEmpty(title) ? "请选择" : title);
        dateTimePickerBuilder.setTitleSize(13);
        dateTimePickerBuilder.setTitleColor(Color.GRAY);
        dateTimePickerBuilder.setCancelText("取消");
        dateTimePickerBuilder.setSubmitText("确定");
        dateTimePickerBuilder.setCancelColor(Color.parseColor("#333334"));
        dateTimePickerBuilder.setSubmitColor(Color.parseColor("#333334"));
        dateTimePickerBuilder.setSubCalSize(14);
        dateTimePickerBuilder.setContentTextSize(15);

        dateTimePickerBuilder.setTextColorCenter(Color.parseColor("#333334"));

        dateTimePickerBuilder.setOutSideCancelable(true);
        dateTimePickerBuilder.setLineSpacingMultiplier(3.0f);

        dateTimePickerBuilder.isCenterLabel(true);
        // Labels follow the column order year, month, day, hour, minute, second, which is also the
        // order of the setType flags.
        dateTimePickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");

        dateTimePickerBuilder.isCyclic(false);

        return dateTimePickerBuilder;
    }

    /**
     * 底部日期选择器
     */
    public static TimePickerView createDatePicker(Context context, String title, OnTimeSelectListener onTimeSelectListener) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so month 1 is February. The range therefore ends on February
        // 1 of the current year plus 50, and the time of day is kept from now.
        endDate.set(selectedDate.get(Calendar.YEAR) + 50, 1, 1);

        com.bigkoo.pickerview.builder.TimePickerBuilder builder = createDateTimePicker(context, title, onTimeSelectListener);
        // The flags show year, month, day and hour, and hide minute and second.
        builder.setType(new boolean[]{true, true, true, true, false, false});
        // The range starts at the current moment, so earlier dates cannot be picked; the initial
        // selection is also now.
        builder.setRangDate(selectedDate, endDate);
        builder.setDate(selectedDate);
        // Set before build() so the picker is built in dialog mode, which styleDialog then
        // restyles.
        builder.isDialog(true);

        TimePickerView pvTime = builder.build();
        //dialog透明底
        styleDialog(pvTime);
        return pvTime;
    }

    /**
     * Does nothing when dialog.getDialog() returns null.
     */
    private static void styleDialog(com.bigkoo.pickerview.view.BasePickerView dialog) {
        if (dialog.getDialog() != null) {
            //位置设置为底部
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            dialog.getDialogContainerLayout().setLayoutParams(layoutParams);
            Window dialogWindow = dialog.getDialog().getWindow();
            if (dialogWindow != null) {
                // The colour int 1 has an alpha byte of zero, so the window background is
                // transparent.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(1));//去掉dialog默认
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;   //宽度
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;   //高度
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = R.style.public_dialog_inout_anim;
                lp.dimAmount = 0.65f; // 黑暗度

                // The changed attributes take effect only when they are passed back to the window
                // here.
                dialogWindow.setAttributes(lp);
            }
        }
    }

    /**
     * The options are a single column, and each row shows the text that
     * PickerItem.getPickerViewText returns.
     */
    public static com.bigkoo.pickerview.view.OptionsPickerView createOptionsView(Context context,
                                      String title, OnOptionsSelectListener onOptionsSelectListener, List<PickerItem> optionsItems) {
        com.bigkoo.pickerview.builder.OptionsPickerBuilder optionsPickerBuilder = createOptionsPicker(context, title, onOptionsSelectListener);
        optionsPickerBuilder.isDialog(true);
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = optionsPickerBuilder.build();
        styleDialog(pickerView);

        pickerView.setPicker(optionsItems);

        return pickerView;
    }

    /**
     * Marks the item at option1 as selected and every other item as unselected, then returns that
     * item's name and value. For example, option1 = 1 in a three-item list returns item 1's name
     * and value. An out-of-range option1 returns two nulls and leaves every item unselected.
     */
    public static String[] getSelectedValues(int option1, List<PickerItem> optionsItems) {
        // Index 0 holds the name and index 1 holds the value.
        String[] value = new String[2];
        PickerItem item;
        for (int i = 0; i < optionsItems.size(); i++) {
            item = optionsItems.get(i);
            if (i == option1) {
                item.setSelected(true);
                value[0] = item.getName();
                value[1] = item.getValue();
            } else {
                item.setSelected(false);
            }
        }
        return value;
    }
}
