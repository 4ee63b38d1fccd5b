package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * Besides getActivity, its only callback shows an error message string.
 */
public interface FragmentHostView extends IView {

    androidx.fragment.app.FragmentActivity getActivity();

    void showErrorMessage(String message);
}
