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

import com.bigkoo.pickerview.d.e_2;
import com.bigkoo.pickerview.d.g_2;
import com.bigkoo.pickerview.f.c_2;
import com.jalroto.yuejiankang.R;

import java.util.Calendar;
import java.util.List;

/**
 * Builds pickers that share one look and are shown as bottom-anchored dialogs.
 */
public class PickerFactory {

    private static com.bigkoo.pickerview.b.a createOptionsPicker(Context context, String title, e_2 onOptionsSelectListener) {
        com.bigkoo.pickerview.b.a optionsPickerBuilder = new com.bigkoo.pickerview.b.a(context, onOptionsSelectListener);
        // A null or empty title falls back to "请选择".
        optionsPickerBuilder.p(TextUtils.isEmpty(title) ? "请选择" : title);
        optionsPickerBuilder.o(13);
        optionsPickerBuilder.n(Color.GRAY);
        optionsPickerBuilder.f("取消");
        optionsPickerBuilder.l("确定");
        optionsPickerBuilder.e(Color.parseColor("#333334"));
        optionsPickerBuilder.k(Color.parseColor("#333334"));
        optionsPickerBuilder.j(14);
        optionsPickerBuilder.g(15);

        optionsPickerBuilder.m(Color.parseColor("#333334"));

        optionsPickerBuilder.i(true);
        optionsPickerBuilder.h(3.0f);

        optionsPickerBuilder.b(true);
        optionsPickerBuilder.d(true);

        return optionsPickerBuilder;
    }

    private static com.bigkoo.pickerview.b.b createDateTimePicker(Context context, String title, g_2 onTimeSelectListener) {
        com.bigkoo.pickerview.b.b dateTimePickerBuilder = new com.bigkoo.pickerview.b.b(context, onTimeSelectListener);
        dateTimePickerBuilder.v(TextUtils.isEmpty(title) ? "请选择" : title);
        dateTimePickerBuilder.u(13);
        dateTimePickerBuilder.t(Color.GRAY);
        dateTimePickerBuilder.f("取消");
        dateTimePickerBuilder.q("确定");
        dateTimePickerBuilder.e(Color.parseColor("#333334"));
        dateTimePickerBuilder.p(Color.parseColor("#333334"));
        dateTimePickerBuilder.o(14);
        dateTimePickerBuilder.g(15);

        dateTimePickerBuilder.r(Color.parseColor("#333334"));

        dateTimePickerBuilder.m(true);
        dateTimePickerBuilder.l(3.0f);

        dateTimePickerBuilder.b(true);
        dateTimePickerBuilder.j("年", "月", "日", "时", "分", "秒");

        dateTimePickerBuilder.c(false);

        return dateTimePickerBuilder;
    }

    /**
     * 底部日期选择器
     */
    public static c_2 createDatePicker(Context context, String title, g_2 onTimeSelectListener) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is February. The current year Y gives
        // February 1 of Y+50, at the current time of day.
        endDate.set(selectedDate.get(Calendar.YEAR) + 50, 1, 1);

        com.bigkoo.pickerview.b.b builder = createDateTimePicker(context, title, onTimeSelectListener);
        builder.w(new boolean[]{true, true, true, true, false, false});
        builder.n(selectedDate, endDate);
        builder.h(selectedDate);
        builder.d(true);

        c_2 pvTime = builder.a();
        //dialog透明底
        styleDialog(pvTime);
        return pvTime;
    }

    /**
     * Does nothing when dialog.j() returns null.
     */
    private static void styleDialog(com.bigkoo.pickerview.f.a dialog) {
        if (dialog.j() != null) {
            //位置设置为底部
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            dialog.k().setLayoutParams(layoutParams);
            Window dialogWindow = dialog.j().getWindow();
            if (dialogWindow != null) {
                // The color int 1 has zero alpha, so the window background becomes fully
                // transparent.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(1));//去掉dialog默认
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;   //宽度
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;   //高度
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = R.style.public_dialog_inout_anim;
                lp.dimAmount = 0.65f; // 黑暗度

                // The edits to lp only take effect once they are written back here.
                dialogWindow.setAttributes(lp);
            }
        }
    }

    public static com.bigkoo.pickerview.f.b createOptionsView(Context context,
                                      String title, e_2 onOptionsSelectListener, List<PickerItem> optionsItems) {
        com.bigkoo.pickerview.b.a optionsPickerBuilder = createOptionsPicker(context, title, onOptionsSelectListener);
        optionsPickerBuilder.c(true);
        com.bigkoo.pickerview.f.b pickerView = optionsPickerBuilder.a();
        styleDialog(pickerView);

        pickerView.D(optionsItems);

        return pickerView;
    }

    /**
     * Returns {name, value} of the item at option1. Both stay null if option1 is outside the list
     * or the list is empty. setSelected is called on every item.
     */
    public static String[] getSelectedValues(int option1, List<PickerItem> optionsItems) {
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
