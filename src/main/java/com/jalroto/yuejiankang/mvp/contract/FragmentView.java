package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * The only requirement beyond IView is the getActivity accessor.
 */
public interface FragmentView extends IView {

    androidx.fragment.app.FragmentActivity getActivity();
}
