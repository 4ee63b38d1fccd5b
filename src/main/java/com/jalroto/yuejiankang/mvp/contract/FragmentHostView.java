package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * Besides getSupportFragment, its only callback shows an error message string.
 */
public interface FragmentHostView extends IView {

    androidx.fragment.app.FragmentActivity getSupportFragment();

    void showErrorMessage(String message);
}
