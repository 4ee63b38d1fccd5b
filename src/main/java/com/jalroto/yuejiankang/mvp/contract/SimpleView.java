/*
 * Contract that adds nothing beyond the base callbacks of IView.
 */
package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;

public interface SimpleView extends IView {
}
