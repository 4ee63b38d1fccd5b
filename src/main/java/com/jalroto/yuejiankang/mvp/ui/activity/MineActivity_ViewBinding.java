/*
 * Binds MineActivity's views for ButterKnife and releases them. The constructor stores each
 * required view in the activity's fields. The four clickable layouts get listeners that forward to
 * onViewClicked, and this class keeps its own references to them. unbind nulls the activity's
 * fields, then uses those references to remove the listeners. It can run only once per binding.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value here means the bindings have already
   * been released.
   */
  private MineActivity target;

  /**
   * These are the same views as the four clickable layouts, kept so their listeners can be
   * detached after the activity's fields are nulled. laySetingView holds the laySeeting layout.
   */
  private View layMineInfoView;
  private View layMyOrderView;
  private View layMySalesmanView;
  private View laySetingView;

  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has a different type, so
    // a mismatched layout fails at bind time.
    target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layMineInfo, "field 'layMineInfo' and method 'onViewClicked'");
    target.layMineInfo = Utils.castView(view, R.id.layMineInfo, "field 'layMineInfo'", LinearLayout.class);
    layMineInfoView = view;
    // Repeated taps are filtered by ButterKnife's debouncing listener before onViewClicked sees
    // the view. There the view's id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layMyOrder, "field 'layMyOrder' and method 'onViewClicked'");
    target.layMyOrder = Utils.castView(view, R.id.layMyOrder, "field 'layMyOrder'", LinearLayout.class);
    layMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSalesmanName = Utils.findRequiredViewAsType(source, R.id.tvSalesmanName, "field 'tvSalesmanName'", TextView.class);
    target.tvSalesmanPhone = Utils.findRequiredViewAsType(source, R.id.tvSalesmanPhone, "field 'tvSalesmanPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layMySalesman, "field 'layMySalesman' and method 'onViewClicked'");
    target.layMySalesman = Utils.castView(view, R.id.layMySalesman, "field 'layMySalesman'", LinearLayout.class);
    layMySalesmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings row is bound under the id laySeeting, but its saved view goes into
    // laySetingView, which unbind uses.
    view = Utils.findRequiredView(source, R.id.laySeeting, "field 'laySeeting' and method 'onViewClicked'");
    target.laySeeting = Utils.castView(view, R.id.laySeeting, "field 'laySeeting'", LinearLayout.class);
    laySetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvClinicName = Utils.findRequiredViewAsType(source, R.id.tvClinicName, "field 'tvClinicName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicToolbar = null;
    target.layMineInfo = null;
    target.tvBalance = null;
    target.tvDiscount = null;
    target.layMyOrder = null;
    target.tvSalesmanName = null;
    target.tvSalesmanPhone = null;
    target.layMySalesman = null;
    target.laySeeting = null;
    target.ivHeader = null;
    target.tvClinicName = null;
    target.tvUserName = null;

    // Listeners are removed through the saved references, because the activity's fields were
    // nulled just above.
    layMineInfoView.setOnClickListener(null);
    layMineInfoView = null;
    layMyOrderView.setOnClickListener(null);
    layMyOrderView = null;
    layMySalesmanView.setOnClickListener(null);
    layMySalesmanView = null;
    laySetingView.setOnClickListener(null);
    laySetingView = null;
  }
}
