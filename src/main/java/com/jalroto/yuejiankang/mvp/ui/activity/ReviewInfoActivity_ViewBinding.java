/*
 * ButterKnife view binding for ReviewInfoActivity. The constructor finds ten views in the source
 * view and assigns them to the activity's fields, failing if any is missing or has the wrong type.
 * It also attaches a debounced click listener to btnNext that calls onViewClicked. unbind clears
 * every field and the target reference, detaches that listener, and throws if called twice.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class ReviewInfoActivity_ViewBinding implements Unbinder {
  private ReviewInfoActivity target;

  /**
   * Kept so unbind can still remove the listener after the activity's own btnNext field is
   * cleared.
   */
  private View btnNextView;

  public ReviewInfoActivity_ViewBinding(final ReviewInfoActivity target, View source) {
    this.target = target;

    View view;
    target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
    target.rcvProduct = Utils.findRequiredViewAsType(source, R.id.rcvProduct, "field 'rcvProduct'", RecyclerView.class);
    target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tvPriceOrigin, "field 'tvPriceOrigin'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.rcvTube = Utils.findRequiredViewAsType(source, R.id.rcvTube, "field 'rcvTube'", RecyclerView.class);
    target.layPatient = Utils.findRequiredViewAsType(source, R.id.layPatient, "field 'layPatient'", LinearLayout.class);
    // The error text names both the field and the click method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops taps that arrive before it has reset, which guards
    // onViewClicked against quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicToolbar = null;
    target.rcvProduct = null;
    target.tvPriceOrigin = null;
    target.tvDiscount = null;
    target.tvPrice = null;
    target.rcvTube = null;
    target.layPatient = null;
    target.btnNext = null;
    target.tvTitle = null;
    target.tvValue = null;

    // The anonymous listener holds the activity through target, so removing it stops the view from
    // referencing the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
