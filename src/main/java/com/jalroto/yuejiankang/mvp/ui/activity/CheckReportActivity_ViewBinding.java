/*
 * Connects the annotated fields of CheckReportActivity to the views with matching ids in the
 * source view, and routes clicks on five of those views to its onViewClicked. Each clickable view
 * is kept in its own field so unbind can remove its listener later. unbind clears both the
 * activity fields and the listeners, and it can run only once.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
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

public class CheckReportActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is what makes a second unbind fail.
   */
  private CheckReportActivity target;

  /**
   * These are held only so unbind can detach their click listeners. They point at the same views
   * stored in the target's fields.
   */
  private View searchViewClick;
  private View tvTimeClick;
  private View tvFinishClick;
  private View tvDateStartClick;
  private View tvDateEndClick;

  public CheckReportActivity_ViewBinding(final CheckReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing from the layout or the view is not
    // of the given class. Bad layout wiring therefore shows up when the screen is created.
    target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
    // For views that are both fields and click targets, the view is found once with
    // findRequiredView and then cast. This lets the same instance receive the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.customSearchView, "field 'customSearchView' and method 'onViewClicked'");
    target.customSearchView = Utils.castView(view, R.id.customSearchView, "field 'customSearchView'", CustomSearchView.class);
    searchViewClick = view;
    // DebouncingOnClickListener drops a second click delivered before the first has been handled.
    // Rapid taps therefore reach onViewClicked only once. All five listeners pass the clicked
    // view, so onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.layTop = Utils.findRequiredViewAsType(source, R.id.layTop, "field 'layTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    tvFinishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rcvType = Utils.findRequiredViewAsType(source, R.id.rcvType, "field 'rcvType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvDateStart, "field 'tvDateStart' and method 'onViewClicked'");
    target.tvDateStart = Utils.castView(view, R.id.tvDateStart, "field 'tvDateStart'", TextView.class);
    tvDateStartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDateEnd, "field 'tvDateEnd' and method 'onViewClicked'");
    target.tvDateEnd = Utils.castView(view, R.id.tvDateEnd, "field 'tvDateEnd'", TextView.class);
    tvDateEndClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layTimeSelect = Utils.findRequiredViewAsType(source, R.id.layTimeSelect, "field 'layTimeSelect'", LinearLayout.class);
    target.layFilter = Utils.findRequiredViewAsType(source, R.id.layFilter, "field 'layFilter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckReportActivity target = this.target;
    // A second call fails, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops code that runs after unbind from using the views. Any access to
    // them then fails with a NullPointerException.
    target.publicToolbar = null;
    target.customSearchView = null;
    target.tvTime = null;
    target.tvPay = null;
    target.rcvList = null;
    target.layTop = null;
    target.tvFinish = null;
    target.rcvType = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.layTimeSelect = null;
    target.layFilter = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    searchViewClick.setOnClickListener(null);
    searchViewClick = null;
    tvTimeClick.setOnClickListener(null);
    tvTimeClick = null;
    tvFinishClick.setOnClickListener(null);
    tvFinishClick = null;
    tvDateStartClick.setOnClickListener(null);
    tvDateStartClick = null;
    tvDateEndClick.setOnClickListener(null);
    tvDateEndClick = null;
  }
}
