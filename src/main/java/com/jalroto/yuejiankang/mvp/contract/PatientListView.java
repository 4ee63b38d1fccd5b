/*
 * Patient list screen contract that exposes its adapter and the backing patient list so a
 * presenter can fill both.
 */
package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;
import com.jalroto.yuejiankang.mvp.model.entity.PatientInfo;
import com.jalroto.yuejiankang.mvp.ui.adapter.PatientListAdapter;

import java.util.List;

public interface PatientListView extends IView {
    PatientListAdapter getPatientListAdapter();

    List<PatientInfo> getPatients();
}
