/*
 * Marker view contract that declares no methods of its own beyond IView.
 */
package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;

public interface EmptyView extends IView {

}
