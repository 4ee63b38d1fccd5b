package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * Banner image urls and menu icon urls are passed as two separate string lists.
 */
public interface TagSelectView extends IView {

    void showBanners(List<String> bannerUrls);

    void showMenuIcons(List<String> iconUrls);

    androidx.fragment.app.FragmentActivity getTopActivity();
}
