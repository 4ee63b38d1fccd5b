/*
 * Connects SearchProductActivity to its inflated layout: the constructor finds each view by id,
 * casts it into the matching activity field, and gives four views click listeners that all forward
 * to onViewClicked. Those four views are also kept here so that unbind() can detach their
 * listeners after nulling every field; unbind() may run only once.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.CustomSearchView;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class SearchProductActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() is detected.
   */
  private SearchProductActivity target;

  /**
   * These four references exist only so that unbind() can remove the listeners it attached.
   */
  private View ivGoodsDetailBackView;

  private View tvNextStepView;

  private View layShopCartView;

  private View vEmptyView;

  public SearchProductActivity_ViewBinding(final SearchProductActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws here, with the quoted field name in the
    // message.
    target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
    target.customSearchView = Utils.findRequiredViewAsType(source, R.id.customSearchView, "field 'customSearchView'", CustomSearchView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.rcvSelected = Utils.findRequiredViewAsType(source, R.id.rcvSelected, "field 'rcvSelected'", RecyclerView.class);
    // Views that also get a listener are found and cast in two steps, so the raw View can be
    // stored for unbind().
    view = Utils.findRequiredView(source, R.id.ivGoodsDetailBack, "field 'ivGoodsDetailBack' and method 'onViewClicked'");
    target.ivGoodsDetailBack = Utils.castView(view, R.id.ivGoodsDetailBack, "field 'ivGoodsDetailBack'", ImageView.class);
    ivGoodsDetailBackView = view;
    // The debouncing listener suppresses further clicks until the current one has been handled,
    // then calls the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tvGoodsTitle, "field 'tvGoodsTitle'", TextView.class);
    target.tvLCYY = Utils.findRequiredViewAsType(source, R.id.tvLCYY, "field 'tvLCYY'", TextView.class);
    target.tvReportDescTime = Utils.findRequiredViewAsType(source, R.id.tvReportDescTime, "field 'tvReportDescTime'", TextView.class);
    target.tvCheckWay = Utils.findRequiredViewAsType(source, R.id.tvCheckWay, "field 'tvCheckWay'", TextView.class);
    target.layGoodsDesc = Utils.findRequiredViewAsType(source, R.id.layGoodsDesc, "field 'layGoodsDesc'", LinearLayout.class);
    target.layGoodsDetail = Utils.findRequiredViewAsType(source, R.id.layGoodsDetail, "field 'layGoodsDetail'", LinearLayout.class);
    target.laySelected = Utils.findRequiredViewAsType(source, R.id.laySelected, "field 'laySelected'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNextStep, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tvNextStep, "field 'tvNextStep'", Button.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.layBottom, "field 'layBottom'", LinearLayout.class);
    target.ivShopCart = Utils.findRequiredViewAsType(source, R.id.ivShopCart, "field 'ivShopCart'", ImageView.class);
    target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.tvUnReadCount, "field 'tvUnReadCount'", TextView.class);
    target.layUnreadMsg = Utils.findRequiredViewAsType(source, R.id.layUnreadMsg, "field 'layUnreadMsg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layShopCart, "field 'layShopCart' and method 'onViewClicked'");
    target.layShopCart = Utils.castView(view, R.id.layShopCart, "field 'layShopCart'", RelativeLayout.class);
    layShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rcvSearchHistory, "field 'rcvSearchHistory'", RecyclerView.class);
    // vEmpty has no field in the activity; it only gets a click listener.
    view = Utils.findRequiredView(source, R.id.vEmpty, "method 'onViewClicked'");
    vEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchProductActivity target = this.target;
    // Clearing twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicToolbar = null;
    target.customSearchView = null;
    target.rcvList = null;
    target.rcvSelected = null;
    target.ivGoodsDetailBack = null;
    target.tvGoodsTitle = null;
    target.tvLCYY = null;
    target.tvReportDescTime = null;
    target.tvCheckWay = null;
    target.layGoodsDesc = null;
    target.layGoodsDetail = null;
    target.laySelected = null;
    target.tvTotalPrice = null;
    target.tvNextStep = null;
    target.layBottom = null;
    target.ivShopCart = null;
    target.tvUnReadCount = null;
    target.layUnreadMsg = null;
    target.layShopCart = null;
    target.rcvSearchHistory = null;

    // Detaching the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    ivGoodsDetailBackView.setOnClickListener(null);
    ivGoodsDetailBackView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    layShopCartView.setOnClickListener(null);
    layShopCartView = null;
    vEmptyView.setOnClickListener(null);
    vEmptyView = null;
  }
}
