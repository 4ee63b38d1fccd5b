/*
 * Patient order screen contract: it receives the patient's info to show, and it exposes the orders
 * adapter and its backing list for a presenter to fill.
 */
package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;
import com.jalroto.yuejiankang.mvp.model.entity.PatientInfo;
import com.jalroto.yuejiankang.mvp.ui.adapter.PatientOrderAdapter;

import java.util.List;

public interface PatientOrderView extends IView {
    void showPatientInfo(PatientInfo patientInfo);

    PatientOrderAdapter getPatientOrderAdapter();

    List<OrderDetail> getOrders();
}
