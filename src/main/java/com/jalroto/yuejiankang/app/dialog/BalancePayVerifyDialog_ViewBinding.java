/*
 * ButterKnife binding for BalancePayVerifyDialog: the constructor finds each required view in the
 * inflated layout, casts it, assigns it to the dialog's package-private field, and wires both
 * clickable views to the abstract onViewClicked. unbind reverses this once, nulling the fields and
 * detaching the listeners so the views no longer hold the dialog.
 */
package com.jalroto.yuejiankang.app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.PayPsdInputView;

public class BalancePayVerifyDialog_ViewBinding implements Unbinder {
    private BalancePayVerifyDialog target;

    private View btnGetVerifyCodeView;
    private View tvCancelView;

    public BalancePayVerifyDialog_ViewBinding(BalancePayVerifyDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.etLoginInputCode = Utils.findRequiredViewAsType(source, R.id.et_login_input_code, "field 'etLoginInputCode'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnGetVerifyCode, "field 'btnGetVerifyCode' and method 'onViewClicked'");
        target.btnGetVerifyCode = Utils.castView(view, R.id.btnGetVerifyCode, "field 'btnGetVerifyCode'", Button.class);
        // The raw view is kept so unbind can still remove its listener after the target field is
        // nulled.
        btnGetVerifyCodeView = view;
        // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a double
        // tap yields one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layLoginByCode = Utils.findRequiredViewAsType(source, R.id.layLoginByCode, "field 'layLoginByCode'", LinearLayout.class);
        target.payPsdInput = Utils.findRequiredViewAsType(source, R.id.payPsdInput, "field 'payPsdInput'", PayPsdInputView.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BalancePayVerifyDialog target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.etLoginInputCode = null;
        target.btnGetVerifyCode = null;
        target.layLoginByCode = null;
        target.payPsdInput = null;
        target.tvCancel = null;

        // The anonymous listeners reference the dialog, so removing them lets the dialog be
        // released while the views live on.
        btnGetVerifyCodeView.setOnClickListener(null);
        btnGetVerifyCodeView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
