package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * Only asks the view to refresh its data. No payload is passed.
 */
public interface ActionView extends IView {
    void refreshData();
}
