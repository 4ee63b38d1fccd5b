/*
 * Shows a PDF report fetched from a URL. initData reads the "pdfUrl" extra and finishes at once if
 * it is null or empty. Otherwise it asks for storage write permission, and only a granted request
 * leads to loadPdf. loadPdf downloads the URL through the Retrofit ApiService, shows a loading
 * dialog while the request runs, writes the body to a fixed file in AppHelper's image cache
 * directory and passes that file to showPdfFile, which renders it in the PDFView. pdfUrl and
 * loadingDialog are the state these steps share.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.PermissionUtil;
import com.joanzapata.pdfview.PDFView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.session.AppHelper;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 显示PDF
 */
public class PdfShowActivity extends BaseActivity  {

    /**
     * Created on the first permission request and reused after that, including when the denial
     * dialog asks again.
     */
    RxPermissions rxPermissions;
    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    /**
     * Built lazily by showLoading and reused; hideLoading does nothing while it is still null.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set once in initData before any request, and read by loadPdf as the address to fetch.
     */
    String pdfUrl;

    /**
     * Asks for storage write access before any download. The PDF is only fetched from the onRequestPermissionSuccess()
     * callback; the other two callbacks only show dialogs.
     */
    private void requestStoragePermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(PdfShowActivity.this);
        }

        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            // With never-ask-again the system no longer shows its own prompt, so this dialog only
            // offers the app's settings page and then finishes the activity; 取消 just closes the
            // dialog and leaves the screen empty.
            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> list) {
                new AlertDialog.Builder(PdfShowActivity.this)
                        .setMessage("请允许开启本地存储，才能正常使用该功能！")
                        .setCancelable(false)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AppUtils.launchAppDetailsSettings();
                                finish();
                            }
                        }).setNegativeButton("取消", null)
                        .create().show();
            }

            // On a plain denial the positive button calls requestStoragePermission again, so the
            // user can be asked repeatedly until they grant or choose never-ask-again.
            @Override
            public void onRequestPermissionFailure(List<String> list) {
                new AlertDialog.Builder(PdfShowActivity.this)
                        .setMessage("请允许开启本地存储，才能正常使用该功能！")
                        .setCancelable(false)
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                requestStoragePermission();
                            }
                        }).setNegativeButton("取消", null)
                        .create().show();
            }

            @Override
            public void onRequestPermissionSuccess() {
               loadPdf();
            }
        }, rxPermissions, com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void loadPdf() {
             // The request runs on the io scheduler, and the later subscribeOn(mainThread) makes
             // doOnSubscribe, and so showLoading, run on the main thread. Results arrive on the
             // main thread, and doFinally calls hideLoading after success, error or disposal
             // alike. The lifecycle binding ends the subscription with the activity, and errors go
             // to the app's rxErrorHandler instead of onNext.
             com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(PdfShowActivity.this).repositoryManager().obtainRetrofitService(ApiService.class)
                     .fetchUrl(pdfUrl)
                        .subscribeOn(Schedulers.io())
                     .doOnSubscribe(disposable -> showLoading())
                     .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                     .doFinally(() -> hideLoading())
                     .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(PdfShowActivity.this))
                     .subscribe(new ErrorHandleSubscriber<Response<ResponseBody>>(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(PdfShowActivity.this).rxErrorHandler()) {
                         @Override
                         public void onNext(Response<ResponseBody> responseBodyResponse) {
                             // A non-2xx response writes no file and shows nothing; the dialog
                             // still closes through doFinally.
                             if(responseBodyResponse.isSuccessful()){
                                 try {
                                     // The file name is fixed, so each download overwrites the
                                     // previous PDF in the same directory.
                                     File file=new File(AppHelper.getImageCacheDir(PdfShowActivity.this),"pdf.pdf");
                                     // bytes() reads the whole body into memory. The view opens
                                     // only when FileIOUtils.writeFileFromBytesByStream returns true.
                                     if(FileIOUtils.writeFileFromBytesByStream(file,responseBodyResponse.body().bytes())){
                                         showPdfFile(file);
                                     }
                                 } catch (IOException e) {
                                     // A read or write failure is only printed, so the PDF view
                                     // stays blank.
                                     e.printStackTrace();
                                 }
                             }
                         }
                     })
             ;
    }

    private void showPdfFile(File file) {
        // Options must be set on the configurator before load(), which starts rendering the file;
        // swipeVertical(true) makes the pages scroll vertically.
        PDFView.Configurator configurator = pdfView.fromFile(file);
        configurator.defaultPage(1);
        configurator.swipeVertical(true);
        configurator.load();
    }

    // 显示加载框
    public void showLoading() {
        // The dialog is created once, cannot be cancelled by the user, and dims the screen behind
        // it only lightly (0.1).
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(PdfShowActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setDimAmount(0.1f);
        }
        loadingDialog.show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The key matches the extra set by ReportReadActivity, which passes the report URL after
        // AppHelper.toFullUrl.
        pdfUrl=getIntent().getStringExtra("pdfUrl");
        if(TextUtils.isEmpty(pdfUrl)){
            finish();
            return;
        }
        setTitle("报告解读");
        requestStoragePermission();
    }

    /**
     * Nothing is injected here; the activity obtains the ApiService itself in loadPdf.
     */
    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {

    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_pdf_show;
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
