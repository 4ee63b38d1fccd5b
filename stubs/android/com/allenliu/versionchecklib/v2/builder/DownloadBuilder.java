/*
 * Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib.v2.builder.DownloadBuilder):
 * executeMission() shows the update dialog (title, content, 立即升级 / 取消; not cancelable when a
 * ForceUpdateListener is set). Declining calls the ForceUpdateListener when set, else the
 * OnCancelListener. Upgrading downloads the APK from the UIData URL on a background thread into
 * <cache dir>/AllenVersionPath/<package>.apk with a progress dialog; a failed download offers a
 * retry. (Installing the APK is not part of the stand-in: it would need a FileProvider.)
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {
    private final UIData versionBundle;
    private OnCancelListener onCancelListener;
    private ForceUpdateListener forceUpdateListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadBuilder(UIData versionBundle) {
        this.versionBundle = versionBundle;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public void executeMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(versionBundle.getTitle())
                .setMessage(versionBundle.getContent())
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton("立即升级", (dialog, which) -> download(context))
                .setNegativeButton("取消", (dialog, which) -> declined())
                .setOnCancelListener(dialog -> declined())
                .show();
    }

    private void declined() {
        if (forceUpdateListener != null) forceUpdateListener.onShouldForceUpdate();
        else if (onCancelListener != null) onCancelListener.onCancel();
    }

    @SuppressWarnings("deprecation")
    private void download(Context context) {
        File apk = new File(new File(context.getCacheDir(), "AllenVersionPath"), context.getPackageName() + ".apk");
        ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载");
        progress.setCancelable(false);
        progress.setMax(100);
        progress.show();
        new Thread(() -> {
            boolean done;
            try {
                fetch(versionBundle.getDownloadUrl(), apk, percent -> mainHandler.post(() -> progress.setProgress(percent)));
                done = true;
            } catch (IOException | RuntimeException e) {
                apk.delete();
                done = false;
            }
            boolean ok = done;
            mainHandler.post(() -> {
                progress.dismiss();
                if (!ok) offerRetry(context);
            });
        }, "versionchecklib-download").start();
    }

    private interface Progress {
        void update(int percent);
    }

    private static void fetch(String url, File target, Progress progress) throws IOException {
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) throw new IOException("HTTP " + connection.getResponseCode());
            long total = connection.getContentLengthLong();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) progress.update((int) (read * 100 / total));
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void offerRetry(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("下载失败，是否重试？")
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton("重试", (dialog, which) -> download(context))
                .setNegativeButton("取消", (dialog, which) -> declined())
                .setOnCancelListener(dialog -> declined())
                .show();
    }
}
