/*
 * Connects OrderPayActivity's annotated view fields and its button handler to a laid-out view
 * tree, and clears them again. The constructor looks up each id under source, casts it to the
 * field's type, and wires btnNext to onViewClicked through a debouncing listener. unbind reverses
 * every assignment and may run only once.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class OrderPayActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null marks the bindings as already released.
     */
    private OrderPayActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View viewBtnNext;

    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
        this.target = target;


        target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
        target.tvPriceZQ = Utils.findRequiredViewAsType(source, R.id.tvPriceZQ, "field 'tvPriceZQ'", TextView.class);
        target.tvZKRate = Utils.findRequiredViewAsType(source, R.id.tvZKRate, "field 'tvZKRate'", TextView.class);
        target.tvPriceZH = Utils.findRequiredViewAsType(source, R.id.tvPriceZH, "field 'tvPriceZH'", TextView.class);
        target.tvPricePay = Utils.findRequiredViewAsType(source, R.id.tvPricePay, "field 'tvPricePay'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        // If the layout has no btnNext, the lookup fails with an error naming both the field and
        // the method, rather than leaving the field null.
        View view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        viewBtnNext = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OrderPayActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicToolbar = null;
        target.tvPriceZQ = null;
        target.tvZKRate = null;
        target.tvPriceZH = null;
        target.tvPricePay = null;
        target.tvBalance = null;
        target.btnNext = null;

        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;


    }
}
