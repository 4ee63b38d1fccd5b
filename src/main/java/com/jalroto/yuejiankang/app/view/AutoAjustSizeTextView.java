/*
 * Shrinks a text view's font until its text fits the width inside padding, never going below 11
 * sp. Fitting runs on every text change and whenever the width changes, always starting again from
 * the size chosen at construction.
 */
package com.jalroto.yuejiankang.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 自动调整字体大小的TextView
 */
public class AutoAjustSizeTextView extends AppCompatTextView {
    private Paint paint;
    //当前字体大小
    private float textSize;
    private static float defaultMinTextSize = 11;
    private static float defaultMaxTextSize = 25;
    private float minTextSize;

    public AutoAjustSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextSize();
    }

    private void initTextSize() {
        paint = new Paint();
        paint.set(this.getPaint());

        float initTextSize = ConvertUtils.px2sp(getTextSize());
        // A starting size at or below the 11 sp minimum is replaced by 25 sp, so there is room to
        // shrink.
        textSize = initTextSize > defaultMinTextSize ? initTextSize : defaultMaxTextSize;
        minTextSize = defaultMinTextSize;
    }


    private void autoFitText(String str, int layoutWidth) {
        // Before first layout, including text set during construction, width is 0 and fitting is
        // skipped until onSizeChanged.
        if (layoutWidth <= 0) {
            return;
        }
        float fitSize = textSize;
        int adjustTextWidth = layoutWidth - getPaddingLeft() - getPaddingRight();
        do {
            paint.setTextSize(ConvertUtils.sp2px(fitSize));
            // Example from 20 sp: if the text is still too wide at 12 sp, the step to 11 hits the
            // floor and stops.
            if (paint.measureText(str) > adjustTextWidth && fitSize > minTextSize) {
                fitSize -= 1;
                if (fitSize <= minTextSize) {
                    fitSize = minTextSize;
                    break;
                }
            } else {
                break;
            }
        } while (true);

        setTextSize(fitSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            autoFitText(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        autoFitText(text.toString(), getWidth());
    }
}
