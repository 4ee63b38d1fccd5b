/*
 * Binds an InputBarCodeActivity to its layout. The toolbar, list and next button are looked up by
 * id into the activity's fields, and the next button gets a debounced listener that calls
 * onViewClicked. unbind undoes this exactly once and throws if it is called again.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class InputBarCodeActivity_ViewBinding implements Unbinder {
  private InputBarCodeActivity target;

  /**
   * Holds the button separately so its listener can still be removed after the activity field is
   * nulled.
   */
  private View btnNextView;

  public InputBarCodeActivity_ViewBinding(final InputBarCodeActivity target, View source) {
    this.target = target;

    View view;
    target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputBarCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicToolbar = null;
    target.rcvList = null;
    target.btnNext = null;

    // Detaching the listener stops clicks from reaching the activity once the bindings are
    // cleared.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
