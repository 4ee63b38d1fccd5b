/*
 * Opens the system dialer with a number filled in; dialServiceHotline passes a fixed service
 * number into dial.
 */
package com.jalroto.yuejiankang.app.session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PhoneUtils {

    //使用intent去调用系统拨打电话的界面并传递参数
    public static void dial(Context context, String phone) {
        // A null or empty number returns without starting anything.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        //使用intent去调用系统拨打电话的界面并传递参数
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 拨打客服热线
     * @param context
     */
    public static void dialServiceHotline(Context context) {
        dial(context,"4000000000");
    }
}
