/*
 * Exposes an InputBarAdapter and its backing TubeInfo list so that a presenter can update both.
 */
package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;
import com.jalroto.yuejiankang.mvp.model.entity.TubeInfo;
import com.jalroto.yuejiankang.mvp.ui.adapter.InputBarAdapter;

import java.util.List;

public interface InputBarView extends IView {
    InputBarAdapter getInputBarAdapter();

    List<TubeInfo> getTubeInfos();
}
