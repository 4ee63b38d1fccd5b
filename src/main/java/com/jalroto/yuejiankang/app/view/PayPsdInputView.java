/*
 * An EditText whose constructor forces a numeric keypad with the password variation, so the digits
 * are masked whatever inputType the layout gives; only the inflation constructor exists.
 */
package com.jalroto.yuejiankang.app.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for the numeric payment password; the digits stay hidden.
 */
public class PayPsdInputView extends AppCompatEditText {

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
