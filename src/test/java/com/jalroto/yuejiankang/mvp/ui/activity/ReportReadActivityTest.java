/*
 * Follows a finished order's report from the order detail screen to the report reading screen. It
 * checks the share sheet's send intent and the PDF screen's download and display, which depend on
 * the storage permission. Permission requests are answered by hand through the shadow's result
 * mechanism. The download is treated as done once the loading dialog has been shown and dismissed.
 * Other tests cover a download answered with 404, a denied permission, and building full URLs from
 * relative report paths.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.session.AppHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's report read, its PDF downloaded and shown, and the report shared. */
public class ReportReadActivityTest extends AppTestBase {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Answers the screen's pending storage-permission request as the system does. */
    private void answer(PdfShowActivity pdf, boolean granted) {
        ShadowActivity.IntentForResult request = shadowOf(pdf).getNextStartedActivityForResult();
        assertArrayEquals(new String[]{STORAGE}, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        if (granted) shadowOf(app).grantPermissions(STORAGE);
        shadowOf(pdf).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        // Lets the screen handle the result on the main looper before the test looks at dialogs or
        // files.
        idle();
    }

    private void downloaded() throws InterruptedException {
        // The latest dialog is a LoadingDialog that is no longer showing only after the download
        // has finished, whether it succeeded or failed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportOpensPdfAndShares() throws Exception {
        logIn();
        OrderDetailActivity order = start(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("orderId", "1006"));
        // orderDetail is set when the response arrives. Before that, tapping the state row has
        // nothing to open.
        waitFor(() -> order.orderDetail != null);
        order.findViewById(R.id.layState).performClick();
        ReportReadActivity report = startNext(ReportReadActivity.class);
        // The title is the patient's name followed by the product names, joined with "，" inside
        // 【】.
        assertEquals("张三【血常规，空腹血糖】", report.tvTitle.getText().toString());
        assertEquals(server.state.order(1006).get("success_time").getAsString(), report.tvTime.getText().toString());
        // The report is served by the fake server, so the expected URL is built from its base URL.
        String pdfUrl = server.baseUrl() + "files/report/1006.pdf";

        report.publicToolbar.getRightView().performClick();
        MaterialDialog sheet = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The sheet's RecyclerView lays out its items only after the looper runs.
        idle();
        RecyclerView items = sheet.getCustomView().findViewById(R.id.rcvList);
        assertEquals("发送给朋友", ((android.widget.TextView) items.getChildAt(0).findViewById(R.id.tvShareTitle)).getText().toString());
        items.getChildAt(0).performClick();
        assertFalse(sheet.isShowing());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The send intent is aimed at one fixed package, and it is wrapped in a chooser titled
        // 分享到.
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals("报告解读\n" + pdfUrl, send.getStringExtra(Intent.EXTRA_TEXT));

        report.layLookFile.performClick();
        PdfShowActivity pdf = startNext(PdfShowActivity.class);
        assertEquals(pdfUrl, pdf.pdfUrl);
        answer(pdf, true);
        downloaded();
        File file = new File(AppHelper.getImageCacheDir(pdf), "pdf.pdf");
        // Checks that the saved file starts with the PDF header "%PDF-". ISO_8859_1 turns each
        // byte into one character, so binary content cannot break the check.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        // The served test PDF has two pages.
        assertEquals(2, pdf.pdfView.getPageCount());
    }

    @Test
    public void downloadAnswering404ShowsNothing() throws Exception {
        logIn();
        // Granted before the screen starts, so it downloads at once without asking.
        shadowOf(app).grantPermissions(STORAGE);
        PdfShowActivity pdf = start(PdfShowActivity.class,
                new Intent(app, PdfShowActivity.class).putExtra("pdfUrl", server.baseUrl() + "files/report/9999.pdf"));
        downloaded();
        assertFalse(new File(AppHelper.getImageCacheDir(pdf), "pdf.pdf").exists());
        assertEquals(0, pdf.pdfView.getPageCount());
        // A failed download shows no toast, writes no file and keeps the screen open.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(pdf.isFinishing());
    }

    @Test
    public void deniedStorageAsksAgainThenSendsToSettings() throws Exception {
        logIn();
        PdfShowActivity pdf = start(PdfShowActivity.class,
                new Intent(app, PdfShowActivity.class).putExtra("pdfUrl", server.baseUrl() + "files/report/1006.pdf"));
        // While the system says a rationale should be shown, a denial brings up the retry dialog
        // (去开启), and its button asks for the permission again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        answer(pdf, false);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请允许开启本地存储，才能正常使用该功能！", shadowOf(retry).getMessage().toString());
        assertEquals("去开启", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Once no rationale should be shown, the next denial offers 去设置. Tapping it closes the
        // screen without downloading.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        answer(pdf, false);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("去设置", settings.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(pdf.isFinishing());
        assertFalse(new File(AppHelper.getImageCacheDir(pdf), "pdf.pdf").exists());
    }

    @Test
    public void relativeReportPathGetsOneSlash() {
        // Both a path with a leading slash and one without join the base URL with exactly one
        // slash.
        assertEquals("https://app.example/files/report/1006.pdf", AppHelper.toFullUrl("files/report/1006.pdf"));
        assertEquals("https://app.example/files/report/1006.pdf", AppHelper.toFullUrl("/files/report/1006.pdf"));
    }
}
