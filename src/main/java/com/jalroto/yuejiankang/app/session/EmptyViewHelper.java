/*
 * Drives the shared empty-list layout: getEmptyLayoutId supplies the layout, and showEmptyView
 * switches an instance of it to its picture-and-text state, filling defaults when no image or tip
 * is given. Its contact area dials the service hotline through PhoneUtils.
 */
package com.jalroto.yuejiankang.app.session;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroto.yuejiankang.R;

/**
 * 空白页面
 */

public class EmptyViewHelper {
    //空显示的布局ID
    public static int getEmptyLayoutId() {
        return R.layout.public_include_list_empty_view;
    }

    /**
     * 显示空白页面提示
     *
     * @param emptyLayout 空的布局
     * @param tip         提示文字
     * @param imgResId    图片ID
     */
    public static void showEmptyView(ViewGroup emptyLayout, String tip, int imgResId) {
        // A null layout makes the whole call a no-op.
        if (emptyLayout == null)
            return;
        emptyLayout.setVisibility(View.VISIBLE);
        // Hides the loading spinner and the tip row so only the picture-and-text block shows;
        // these ids must exist in the layout passed in, as each result is used without a null
        // check.
        emptyLayout.findViewById(R.id.pb_empty_loading).setVisibility(View.GONE);
        emptyLayout.findViewById(R.id.layEmptyPicAndText).setVisibility(View.VISIBLE);
        emptyLayout.findViewById(R.id.layEmptyTip).setVisibility(View.GONE);

        ImageView iv_empty_pic = emptyLayout.findViewById(R.id.iv_empty_pic);
        // 0 means no image was given and falls back to the no-data picture; an empty tip likewise
        // falls back to the fixed no-data text.
        if (imgResId == 0) {
            imgResId = R.drawable.public_img_empty_no_data;
        }
        iv_empty_pic.setImageResource(imgResId);
        TextView tv_empty_message = emptyLayout.findViewById(R.id.tv_empty_message);
        if (TextUtils.isEmpty(tip)) {
            tip = "暂无数据";
        }
        tv_empty_message.setText(tip);

        // Setting the listener on every call replaces any earlier one rather than adding another.
        emptyLayout.findViewById(R.id.layContactUs).setOnClickListener(v -> {
            //拨打客服热线
            PhoneUtils.dialServiceHotline(v.getContext());
        });
    }

}
