/*
 * Connects OrderDetailActivity's annotated views and its shared click handler to the inflated
 * layout. The constructor looks up each view by id and assigns the fields. It attaches debouncing
 * listeners that forward to onViewClicked for tvCancel, tvConfirm and layState; layState has a
 * listener but no field. unbind clears every field and listener exactly once, and a second call
 * throws.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

/**
 * Holds the target until unbind, plus the three clickable views whose listeners must be removed
 * later.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View tvCancelView;

  private View tvConfirmView;

  /**
   * Only the listener is bound for layState. The activity declares no layState field, so this is
   * its only reference.
   */
  private View layStateView;

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: an id missing from the layout throws IllegalStateException while
    // the screen is being bound, before initData runs.
    target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.layProduct = Utils.findRequiredViewAsType(source, R.id.layProduct, "field 'layProduct'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tvPriceOrigin, "field 'tvPriceOrigin'", TextView.class);
    target.tvPricePay = Utils.findRequiredViewAsType(source, R.id.tvPricePay, "field 'tvPricePay'", TextView.class);
    target.layTube = Utils.findRequiredViewAsType(source, R.id.layTube, "field 'layTube'", LinearLayout.class);
    target.layPatient = Utils.findRequiredViewAsType(source, R.id.layPatient, "field 'layPatient'", LinearLayout.class);
    target.layTimeInfo = Utils.findRequiredViewAsType(source, R.id.layTimeInfo, "field 'layTimeInfo'", LinearLayout.class);
    // tvCancel is bound both as a field and as a click source. One findRequiredView result serves
    // both, and castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // All three listeners forward to the same onViewClicked, which tells the views apart by id.
    // Debouncing drops a repeated tap that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.layBottom, "field 'layBottom'", LinearLayout.class);
    // The lookup only registers the click, so castView is not needed here.
    view = Utils.findRequiredView(source, R.id.layState, "method 'onViewClicked'");
    layStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind fails fast instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicToolbar = null;
    target.tvState = null;
    target.tvOrderNo = null;
    target.layProduct = null;
    target.tvCount = null;
    target.tvPriceOrigin = null;
    target.tvPricePay = null;
    target.layTube = null;
    target.layPatient = null;
    target.layTimeInfo = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.layBottom = null;

    // Listeners are detached before the view references are dropped, so the views no longer hold
    // the activity through the anonymous listeners.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    layStateView.setOnClickListener(null);
    layStateView = null;
  }
}
