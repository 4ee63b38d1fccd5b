/*
 * Binds MainActivity's views for ButterKnife and releases them. The constructor looks up each
 * required view in the source view, stores it in the activity's fields, and gives the six tile
 * layouts listeners that forward to onViewClicked. It keeps its own references to those six views
 * so that unbind can remove the listeners after the activity's fields are cleared. unbind must
 * come after construction and only once.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.CustomSearchView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value here means the bindings have already
   * been released.
   */
  private MainActivity target;

  /**
   * These are the same objects as the activity's tile fields, kept so unbind can still detach
   * their listeners once those fields are nulled.
   */
  private View layJYKDView;
  private View layJYBGView;
  private View layZSBBView;
  private View layBRGLView;
  private View layWDDDView;
  private View layGRZXView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout without any of these views fails at bind time.
    target.customSearchView = Utils.findRequiredViewAsType(source, R.id.customSearchView, "field 'customSearchView'", CustomSearchView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    View view;
    // Each tile is first found as a plain View, then cast to RelativeLayout for the field, while
    // the uncast view is kept in the matching private field.
    view = Utils.findRequiredView(source, R.id.layJYKD, "field 'layJYKD' and method 'onViewClicked'");
    target.layJYKD = Utils.castView(view, R.id.layJYKD, "field 'layJYKD'", RelativeLayout.class);
    layJYKDView = view;
    // ButterKnife's debouncing listener swallows repeated taps that arrive before the previous
    // click has been handled. The surviving tap goes to onViewClicked with the tapped view, whose
    // id picks the target screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layJYBG, "field 'layJYBG' and method 'onViewClicked'");
    target.layJYBG = Utils.castView(view, R.id.layJYBG, "field 'layJYBG'", RelativeLayout.class);
    layJYBGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layZSBB, "field 'layZSBB' and method 'onViewClicked'");
    target.layZSBB = Utils.castView(view, R.id.layZSBB, "field 'layZSBB'", RelativeLayout.class);
    layZSBBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layBRGL, "field 'layBRGL' and method 'onViewClicked'");
    target.layBRGL = Utils.castView(view, R.id.layBRGL, "field 'layBRGL'", RelativeLayout.class);
    layBRGLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layWDDD, "field 'layWDDD' and method 'onViewClicked'");
    target.layWDDD = Utils.castView(view, R.id.layWDDD, "field 'layWDDD'", RelativeLayout.class);
    layWDDDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layGRZX, "field 'layGRZX' and method 'onViewClicked'");
    target.layGRZX = Utils.castView(view, R.id.layGRZX, "field 'layGRZX'", RelativeLayout.class);
    layGRZXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six icons carry no listeners, so they are only looked up and stored.
    target.ivJYKD = Utils.findRequiredViewAsType(source, R.id.ivJYKD, "field 'ivJYKD'", ImageView.class);
    target.ivJYBG = Utils.findRequiredViewAsType(source, R.id.ivJYBG, "field 'ivJYBG'", ImageView.class);
    target.ivZSBB = Utils.findRequiredViewAsType(source, R.id.ivZSBB, "field 'ivZSBB'", ImageView.class);
    target.ivBRGL = Utils.findRequiredViewAsType(source, R.id.ivBRGL, "field 'ivBRGL'", ImageView.class);
    target.ivWDDD = Utils.findRequiredViewAsType(source, R.id.ivWDDD, "field 'ivWDDD'", ImageView.class);
    target.ivGRZX = Utils.findRequiredViewAsType(source, R.id.ivGRZX, "field 'ivGRZX'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customSearchView = null;
    target.convenientBanner = null;
    target.layJYKD = null;
    target.layJYBG = null;
    target.layZSBB = null;
    target.layBRGL = null;
    target.layWDDD = null;
    target.layGRZX = null;
    target.ivJYKD = null;
    target.ivJYBG = null;
    target.ivZSBB = null;
    target.ivBRGL = null;
    target.ivWDDD = null;
    target.ivGRZX = null;

    // Listeners are removed through the saved views, because the activity's own fields were nulled
    // just above.
    layJYKDView.setOnClickListener(null);
    layJYKDView = null;
    layJYBGView.setOnClickListener(null);
    layJYBGView = null;
    layZSBBView.setOnClickListener(null);
    layZSBBView = null;
    layBRGLView.setOnClickListener(null);
    layBRGLView = null;
    layWDDDView.setOnClickListener(null);
    layWDDDView = null;
    layGRZXView.setOnClickListener(null);
    layGRZXView = null;
  }
}
