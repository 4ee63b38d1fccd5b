/*
 * Builds a horizontal bar entirely in code from three TextViews added left to right, with the
 * middle one weighted to take the leftover width. Colours, sizes, the back icon and the
 * backgrounds come from a LightTitleBarStyle created for each bar, and only the right text is read
 * from XML attributes. Screens change the title through setTitle and attach their action to
 * getRightView, since both views are kept after construction.
 */
package com.jalroto.yuejiankang.app.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.style.LightTitleBarStyle;

/**
 * The screens' title bar: a back view on the left, the title in the middle and an optional action
 * on the right (attribute rightTitle). Its look comes from {@link LightTitleBarStyle}.
 */
public class TitleBar extends LinearLayout {

    /**
     * Kept as fields because setTitle and getRightView reach these views after construction; the
     * left view is not kept.
     */
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The style is read once here, so later style changes never reach a bar that already
        // exists.
        TitleBarStyle style = new LightTitleBarStyle();
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(style.getBackgroundColor());
        // The style height is in dp, and applyDimension converts it to pixels for this screen; for
        // example, 48 dp at density 2.0 gives 96 px. It is only a minimum height.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.getHeight(), getResources().getDisplayMetrics()));
        // The fixed ids let screens and tests find the parts; the tests read the title through
        // public_titleBar_id_title_view.
        TextView leftView = addText(R.id.public_titleBar_id_left_view, style.getLeftTextColor(), style.getLeftTextSize(), 0);
        leftView.setBackgroundResource(style.getLeftBackground());
        leftView.setCompoundDrawablesWithIntrinsicBounds(style.getBackIcon(), 0, 0, 0);
        leftView.setText("返回");
        titleView = addText(R.id.public_titleBar_id_title_view, style.getTitleColor(), style.getTitleTextSize(), 1);
        titleView.setGravity(Gravity.CENTER);
        rightView = addText(R.id.public_titleBar_id_right_view, style.getRightTextColor(), style.getRightTextSize(), 0);
        rightView.setBackgroundResource(style.getRightBackground());
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        rightView.setText(array.getString(R.styleable.TitleBar_rightTitle));
        // The TypedArray is returned to the pool after the single read and must not be used
        // afterwards.
        array.recycle();
        // INVISIBLE rather than GONE, so an empty right view still takes its padded width in the
        // row.
        rightView.setVisibility(TextUtils.isEmpty(rightView.getText()) ? View.INVISIBLE : View.VISIBLE);
    }

    private TextView addText(int id, int color, float size, float weight) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // These padding values are raw pixels, 24 on each side.
        view.setPadding(24, 0, 24, 0);
        // A positive weight gets width 0 so that the weight alone sets the width, while weight 0
        // wraps the content; every view fills the bar's height.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public View getRightView() {
        return rightView;
    }
}
