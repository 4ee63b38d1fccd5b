/*
 * Shows the report summary for an order passed as the serializable extra "orderDetail", and
 * finishes at once if that extra is absent. The title line combines the patient name with the
 * product names. The toolbar's right view opens a share dialog for the report, and tapping
 * layLookFile opens PdfShowActivity on the same full report URL.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.session.AppHelper;
import com.jalroto.yuejiankang.app.session.ShareDialogHelper;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;

public class ReportReadActivity extends BaseActivity {
    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    OrderDetail orderDetail;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.layLookFile)
    LinearLayout layLookFile;
    @BindView(R.id.tvTime)
    TextView tvTime;

    @Override
    public void initData(Bundle savedInstanceState) {
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        if (orderDetail == null) {
            finish();
            return;
        }
        setTitle("报告解读");
        // Both sharing and viewing pass getReport_url() through AppHelper.toFullUrl, so they use
        // the same address.
        publicToolbar.getRightView().setOnClickListener(v -> ShareDialogHelper.showShareDialogSimple(ReportReadActivity.this, "报告解读", AppHelper.toFullUrl(orderDetail.getReport_url()), ""));
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(orderDetail.getPatient_name());
        stringBuffer.append("【");
        // Products are joined with a full-width comma, and the last one closes the bracket:
        // patient A with products X and Y gives A【X，Y】, while an empty product list shows only A【.
        for (int i = 0; i < orderDetail.getProducts().size(); i++) {
            stringBuffer.append(orderDetail.getProducts().get(i).getProduct_name());
            stringBuffer.append(i == orderDetail.getProducts().size() - 1 ? "】" : "，");
        }
        tvTitle.setText(stringBuffer.toString());
        layLookFile.setOnClickListener(v -> {
            Intent intent = new Intent(ReportReadActivity.this, PdfShowActivity.class);
            // The key must match what PdfShowActivity.initData reads.
            intent.putExtra("pdfUrl", AppHelper.toFullUrl(orderDetail.getReport_url()));
            com.jess.arms.utils.ArmsUtils.startActivity(intent);
        });
        tvTime.setText(orderDetail.getSuccess_time());
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_report_read;
    }
}
