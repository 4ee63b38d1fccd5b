/*
 * Builds and shows a share dialog pinned to the bottom of the current foreground activity, listing
 * share targets in a three-column grid. Each target is a map with resId and title entries that the
 * adapter's convert reads back by key. Picking an item passes the title and composed text to
 * shareToWeChat, which sends a plain-text intent limited to one fixed package through a chooser,
 * then the dialog is dismissed.
 */
package com.jalroto.yuejiankang.app.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.integration.AppManager;
import com.jalroto.yuejiankang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//分享
public class ShareDialogHelper {
    public static void showShareDialog(Context context, final String title, final String description, final String webUrl, final String naviUrl) {

        // The dialog is attached to the app manager's current activity rather than to the context
        // argument; with no activity in front, nothing is shown.
        Activity activity = AppManager.getAppManager().getCurrentActivity();
        if (activity == null) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.customView(R.layout.public_layout_dialog_share, false);
        final MaterialDialog dialog = builder.build();
        List<Map<String, Object>> mData = new ArrayList<>();
        // Only one entry is added, so the grid holds a single item; any new entry needs both keys,
        // since convert casts them without checks and a missing resId would fail when unboxed.
        Map<String, Object> map = new HashMap<>();
        map.put("resId", R.drawable.public_img_share_weixin);
        map.put("title", "发送给朋友");
        mData.add(map);

        BaseQuickAdapter<Map<String, Object>, BaseViewHolder> adapterList = new BaseQuickAdapter<Map<String, Object>, BaseViewHolder>(R.layout.public_adapter_share_item, mData) {
            @Override
            protected void convert(BaseViewHolder holder, Map<String, Object> data) {
                int resId = (int) data.get("resId");
                String textTitle = (String) data.get("title");
                holder.setImageResource(R.id.ivShareLogo, resId);
                holder.setText(R.id.tvShareTitle, textTitle);
            }
        };
        // Every position shares this action. The text is description alone when webUrl is empty,
        // otherwise description, newline, webUrl; shareToWeChat then puts the title in front, e.g.
        // "T", "D", "u" gives "T\nD\nu".
        adapterList.setOnItemClickListener((adapter1, view, position) -> {
            //分享到微信
            shareToWeChat(activity, title, TextUtils.isEmpty(webUrl) ? description : description + "\n" + webUrl);
            dialog.dismiss();
        });

        View view = dialog.getCustomView();
        RecyclerView rcvList = view.findViewById(R.id.rcvList);
        rcvList.setLayoutManager(new GridLayoutManager(activity, 3));
        rcvList.setAdapter(adapterList);
        //关闭弹窗
        view.findViewById(R.id.btnLogin).setOnClickListener(v -> {
            dialog.dismiss();
        });


        // Window attributes are applied before show(): full width, height wrapping the content,
        // gravity at the bottom edge; getWindow can return null, hence the check.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度最大
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度自适应
            lp.gravity = Gravity.BOTTOM; //底部显示
            dialogWindow.setAttributes(lp);
        }
        dialog.show();

    }

    //精简的分享链接
    public static void showShareDialogSimple(Context context, final String title, final String description, final String url) {
        // Passes null as naviUrl, so the shared text comes from title, description and url only.
        showShareDialog(context, title, description, url, null);
    }

    public static void shareToWeChat(Activity context, String title, String description) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Limiting the package means the chooser lists only that app's activities; if it is not
        // installed, no app can handle the intent.
        intent.setPackage("com.tencent.mm");//微信包名
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description);
        // Starting from an Activity means the chooser needs no FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
