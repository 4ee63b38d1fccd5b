/*
 * Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview.view.BasePickerView): the picker's
 * frame. As a dialog it lives in a Dialog; otherwise show() lays a dimmed overlay over the decor
 * view with the picker at its bottom, and a tap outside the picker (when allowed) or dismiss()
 * removes it and tells the OnDismissListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {
    protected final Context context;
    protected ViewGroup contentContainer;
    protected PickerOptions mPickerOptions;
    protected View clickView;
    private ViewGroup rootView;
    private Dialog mDialog;
    private OnDismissListener onDismissListener;
    private boolean isShowing;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews() {
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        contentContainer.setBackgroundColor(Color.WHITE);
        FrameLayout outmost = new FrameLayout(context);
        outmost.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        outmost.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) dismiss();
        });
        if (isDialog()) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(mPickerOptions.cancelable);
            mDialog.setContentView(outmost);
            mDialog.setOnDismissListener(dialog -> {
                if (onDismissListener != null) onDismissListener.onDismiss(BasePickerView.this);
            });
        } else {
            if (mPickerOptions.decorView == null) {
                mPickerOptions.decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            }
            outmost.setBackgroundColor(0x60000000);
            rootView = outmost;
        }
    }

    /** Puts the default top bar (cancel, title, submit) above the wheels into the container. */
    protected void setDefaultLayout(View wheels, Runnable onSubmit) {
        RelativeLayout topBar = new RelativeLayout(context);
        topBar.setBackgroundColor(0xFFF5F5F5);
        int pad = dp(15);
        TextView cancel = barText(mPickerOptions.textContentCancel, mPickerOptions.textColorCancel, mPickerOptions.textSizeSubmitCancel, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(mPickerOptions.textContentTitle, mPickerOptions.textColorTitle, mPickerOptions.textSizeTitle, 0);
        TextView submit = barText(mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm, mPickerOptions.textSizeSubmitCancel, pad);
        submit.setOnClickListener(v -> {
            onSubmit.run();
            dismiss();
        });
        topBar.addView(cancel, barParams(RelativeLayout.ALIGN_PARENT_START));
        topBar.addView(title, barParams(RelativeLayout.CENTER_IN_PARENT));
        topBar.addView(submit, barParams(RelativeLayout.ALIGN_PARENT_END));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        column.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(column);
    }

    private TextView barText(String text, int color, int sizeSp, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private static RelativeLayout.LayoutParams barParams(int rule) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        return lp;
    }

    protected int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void show() {
        if (isDialog()) {
            mDialog.show();
            return;
        }
        if (isShowing()) return;
        isShowing = true;
        mPickerOptions.decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    /** Shows the picker for this view; the select listener receives it back. Animation is not drawn. */
    public void show(View v, boolean withAnim) {
        this.clickView = v;
        show();
    }

    public boolean isShowing() {
        return isDialog() ? mDialog.isShowing() : rootView.getParent() != null || isShowing;
    }

    public void dismiss() {
        if (isDialog()) {
            mDialog.dismiss();
            return;
        }
        // The overlay is removed at once here; the library first plays its slide-out animation and
        // removes the view when that ends.
        if (!isShowing()) return;
        if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
        isShowing = false;
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
