/*
 * Attaches LoginActivity's input fields and clickable views from an inflated layout and detaches
 * them on unbind. Six views get a debouncing click listener that forwards to target.onViewClicked.
 * Five of them are also stored as typed fields on the activity, while tvPrivacy is kept only here.
 * unbind() may run once: it nulls the activity's fields and then removes all six listeners.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroto.yuejiankang.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); while it is null, any further unbind() throws.
     */
    private LoginActivity target;

    private View ivShowPwdView;
    private View btnLoginView;
    private View ivAgreeView;
    private View tvProtocolView;
    private View tvForgetPwdView;
    /**
     * The only reference to the privacy text view, since the activity has no field for it; it is
     * kept so unbind() can detach its listener.
     */
    private View tvPrivacyView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // The two inputs have no click handling and are looked up directly as EditText; a missing
        // id or wrong type fails with the quoted field name.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
        View view;
        // Found as a plain View, then cast for the field, so the same instance carries both the
        // field binding and the listener.
        view = Utils.findRequiredView(source, R.id.ivShowPwd, "field 'ivShowPwd' and method 'onViewClicked'");
        target.ivShowPwd = Utils.castView(view, R.id.ivShowPwd, "field 'ivShowPwd'", ImageView.class);
        ivShowPwdView = view;
        // The debouncing listener ignores a click that follows another too quickly. All six
        // listeners route to the one onViewClicked, which switches on the view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAgree, "field 'ivAgree' and method 'onViewClicked'");
        target.ivAgree = Utils.castView(view, R.id.ivAgree, "field 'ivAgree'", ImageView.class);
        ivAgreeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked'");
        target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
        tvProtocolView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = Utils.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
        tvForgetPwdView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound for its click only, so the message names just the method.
        view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'onViewClicked'");
        tvPrivacyView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPwd = null;
        target.ivShowPwd = null;
        target.btnLogin = null;
        target.ivAgree = null;
        target.tvProtocol = null;
        target.tvForgetPwd = null;

        // Each listener captures the activity, so removing them stops the views from holding it
        // after unbind.
        ivShowPwdView.setOnClickListener(null);
        ivShowPwdView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        ivAgreeView.setOnClickListener(null);
        ivAgreeView = null;
        tvProtocolView.setOnClickListener(null);
        tvProtocolView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
        tvPrivacyView.setOnClickListener(null);
        tvPrivacyView = null;
    }
}
