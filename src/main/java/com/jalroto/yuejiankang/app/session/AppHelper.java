/*
 * Static helpers for app-level paths and text: turning a relative path into a full address,
 * picking a writable directory by storage state, and appending a highlighted string to a TextView.
 * The image and log directory getters both route through getCacheDir with a fixed subfolder name.
 */
package com.jalroto.yuejiankang.app.session;

import android.content.Context;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.jalroto.yuejiankang.R;

import java.io.File;

public final class AppHelper {

    public static String toFullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else if (url.startsWith("drawable://")) {
            return url;
        } else if (url.startsWith("/storage")) {
            return url;
        } else if (url.startsWith("http")) {
            return url;
        } else if (url.startsWith("https://app.example/")) {
            return url;
        }
        return "https://app.example" + (url.startsWith("/")? "" : "/") +url;
    }

    /**
     * get cache dir
     */
    public static String getCacheDir(Context context, String dir) {
        String rootDir;
        // With shared storage mounted, the app-specific external folder for dir is used; otherwise
        // a folder of that name under internal files is created when missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDir = context.getExternalFilesDir(dir).getAbsolutePath();
        } else {
            //when the sdcard is unmounted, use 'file' dir
            File file = new File(context.getFilesDir() + "/" + dir);
            if (!file.exists())
                file.mkdirs();
            rootDir = file.getAbsolutePath();
        }
        return rootDir;
    }

    //获取图片本地缓存目录
    public static String getImageCacheDir(Context context) {
        return getCacheDir(context, "image");
    }
    //获取日志本地缓存目录
    public static String getLogDir(Context context) {
        return getCacheDir(context, "log");
    }
    /**
     * 根据字符串内容,显示不同的颜色
     *
     * @param textView 需要处理的view
     * @param text     需要显示的内容
     * @param highlightText 需要高亮显示的字符串
     */
    public static void setTextWithHighlight(TextView textView, String text, String highlightText) {
        // Clearing first and then appending makes the result the plain text followed by
        // highlightText in the stress colour, e.g. "Found " and "3" show only the 3 coloured; an
        // empty highlight leaves just the text.
        textView.setText("");
        textView.append(text);
        if (!TextUtils.isEmpty(highlightText)) {
            SpannableString spannableString = new SpannableString(highlightText);
            // The span covers the whole highlight from 0 to its length, and EXCLUSIVE_EXCLUSIVE
            // keeps text inserted at either edge uncoloured.
            spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.public_color_title_stress)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.append(spannableString);
        }
    }
}
