/*
 * Abstract dialog fragment holding the views of a payment verification screen: a title, a code
 * input with a get-code button, a password input and a cancel label, all injected by ButterKnife.
 */
package com.jalroto.yuejiankang.app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.PayPsdInputView;

public abstract class BalancePayVerifyDialog extends AppCompatDialogFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.et_login_input_code)
    EditText etLoginInputCode;
    @BindView(R.id.btnGetVerifyCode)
    Button btnGetVerifyCode;
    @BindView(R.id.layLoginByCode)
    LinearLayout layLoginByCode;
    @BindView(R.id.payPsdInput)
    PayPsdInputView payPsdInput;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    /**
     * Clicks on both the get-code button and cancel arrive here, so an implementation tells them
     * apart by view id.
     */
    @OnClick({R.id.btnGetVerifyCode, R.id.tvCancel})
    public abstract void onViewClicked(View view);

}
