/*
 * ButterKnife view binding for PdfShowActivity. The constructor finds the toolbar and the PDF view
 * in the source view and stores them in the activity's fields, failing if either is missing or has
 * the wrong type. unbind clears them, and a second unbind throws.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.pdfview.PDFView;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

public class PdfShowActivity_ViewBinding implements Unbinder {
  private PdfShowActivity target;

  public PdfShowActivity_ViewBinding(PdfShowActivity target, View source) {
    this.target = target;

    target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", TitleBar.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    PdfShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicToolbar = null;
    target.pdfView = null;
  }
}
