/*
 * Wires an InputInfoActivity to its layout: the constructor looks up each view by id under the
 * given root and stores it in the matching activity field. It routes clicks on the next button and
 * the sex and time-select rows to the activity's onViewClicked. A missing view or one of the wrong
 * type makes the lookup fail at construction, so the layout must contain every id used here.
 * unbind reverses the work: it nulls the fields and detaches the three listeners, and it may run
 * only once.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class InputInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here is the marker that the bindings are already
   * cleared.
   */
  private InputInfoActivity target;

  /**
   * The three clickable views are kept separately so unbind can still reach them to remove
   * listeners after the activity's own fields have been nulled.
   */
  private View viewBtnNext;

  private View viewLaySex;

  private View viewLayTimeSelect;

  public InputInfoActivity_ViewBinding(final InputInfoActivity target, View source) {
    this.target = target;

    View view;
    target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.etAge, "field 'etAge'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.rgCYTime = Utils.findRequiredViewAsType(source, R.id.rgCYTime, "field 'rgCYTime'", RadioGroup.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.etDoctor = Utils.findRequiredViewAsType(source, R.id.etDoctor, "field 'etDoctor'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    // An untyped lookup comes first because the same view is needed three ways: cast into the
    // field, stored for unbind, and given a listener. The description string names both field and
    // method so a failed lookup reports which binding broke.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.laySex, "field 'laySex' and method 'onViewClicked'");
    target.laySex = Utils.castView(view, R.id.laySex, "field 'laySex'", LinearLayout.class);
    viewLaySex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layTimeSelect, "field 'layTimeSelect' and method 'onViewClicked'");
    target.layTimeSelect = Utils.castView(view, R.id.layTimeSelect, "field 'layTimeSelect'", LinearLayout.class);
    viewLayTimeSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layPublish = Utils.findRequiredViewAsType(source, R.id.layPublish, "field 'layPublish'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InputInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicToolbar = null;
    target.etName = null;
    target.etAge = null;
    target.tvSex = null;
    target.etPhone = null;
    target.rgCYTime = null;
    target.tvTime = null;
    target.etDoctor = null;
    target.etRemark = null;
    target.btnNext = null;
    target.laySex = null;
    target.layTimeSelect = null;
    target.layPublish = null;

    // Removing the listeners drops the anonymous listeners, and with them their reference to the
    // activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewLaySex.setOnClickListener(null);
    viewLaySex = null;
    viewLayTimeSelect.setOnClickListener(null);
    viewLayTimeSelect = null;
  }
}
