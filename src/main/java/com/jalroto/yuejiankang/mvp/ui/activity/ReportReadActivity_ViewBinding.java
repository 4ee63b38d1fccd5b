/*
 * ButterKnife view binding for ReportReadActivity. The constructor looks up the toolbar, the title
 * and time texts and the file row in the source view and assigns them to the activity, failing if
 * any is missing or has the wrong type. unbind clears all four fields and the target reference.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class ReportReadActivity_ViewBinding implements Unbinder {
  private ReportReadActivity target;

  public ReportReadActivity_ViewBinding(ReportReadActivity target, View source) {
    this.target = target;

    target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.layLookFile = Utils.findRequiredViewAsType(source, R.id.layLookFile, "field 'layLookFile'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportReadActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicToolbar = null;
    target.tvTitle = null;
    target.layLookFile = null;
    target.tvTime = null;
  }
}
