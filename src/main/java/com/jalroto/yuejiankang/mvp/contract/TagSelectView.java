package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * Selected tags and pending tags are passed as two separate string lists.
 */
public interface TagSelectView extends IView {

    void showSelectedTags(List<String> selectedTags);

    void showPendingTags(List<String> pendingTags);

    androidx.fragment.app.FragmentActivity getTagFragment();
}
