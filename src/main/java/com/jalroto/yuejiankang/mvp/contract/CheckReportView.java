/*
 * Check report screen contract: it shows a spending amount as text and exposes CheckReprotAdatper
 * with its backing OrderDetail list.
 */
package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;
import com.jalroto.yuejiankang.mvp.ui.adapter.CheckReprotAdatper;

import java.util.List;

public interface CheckReportView extends IView {
    void showSpendingAmount(String spendingAmount);

    CheckReprotAdatper getCheckReportAdapter();

    List<OrderDetail> getOrderDetails();
}
