/*
 * Assigns the five TextView fields of a CheckReprotAdatper from views found by id under the given
 * root, and unbind sets them back to null.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;

public class CheckReprotAdatper_ViewBinding implements Unbinder {
  private CheckReprotAdatper target;

  public CheckReprotAdatper_ViewBinding(CheckReprotAdatper target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, naming the
    // field in the message.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvPatient = Utils.findRequiredViewAsType(source, R.id.tvPatient, "field 'tvPatient'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tvProductTitle, "field 'tvProductTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckReprotAdatper target = this.target;
    // The first unbind nulls target, so any second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvState = null;
    target.tvPatient = null;
    target.tvTime = null;
    target.tvProductTitle = null;
  }
}
