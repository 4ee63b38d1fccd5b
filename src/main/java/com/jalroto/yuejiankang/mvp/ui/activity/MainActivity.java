/*
 * Home screen for a logged-in doctor. On startup it turns on usage statistics, makes the search
 * box a button that opens product search, attaches the banner to a shared list, and asks
 * MainPresenter for doctor info, home data and permissions. The presenter answers through
 * showBanners and showMenuIcons. Six tiles open the other sections. Events on the "app/mainPage"
 * bus tag let other screens trigger a re-login check, a doctor-info reload or a permission
 * request. Pressing back moves the task to the background instead of closing the screen.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BaseModel;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.image.ImageConfig;
import com.jalroto.yuejiankang.app.session.AppHelper;
import com.jalroto.yuejiankang.app.click.ClickThrottle;
import com.jalroto.yuejiankang.app.view.CustomSearchView;
import com.jalroto.yuejiankang.mvp.contract.TagSelectView;
import com.jalroto.yuejiankang.mvp.presenter.MainPresenter;
import com.jalroto.yuejiankang.mvp.ui.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends com.jess.arms.base.BaseActivity<MainPresenter> implements TagSelectView {

    @BindView(R.id.customSearchView)
    CustomSearchView customSearchView;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * The six tile layouts are the click targets that onViewClicked routes to other screens.
     */
    @BindView(R.id.layJYKD)
    RelativeLayout layJYKD;
    @BindView(R.id.layJYBG)
    RelativeLayout layJYBG;
    @BindView(R.id.layZSBB)
    RelativeLayout layZSBB;
    @BindView(R.id.layBRGL)
    RelativeLayout layBRGL;
    @BindView(R.id.layWDDD)
    RelativeLayout layWDDD;
    @BindView(R.id.layGRZX)
    RelativeLayout layGRZX;
    /**
     * The six tile icons are filled by position from the list passed to showMenuIcons, from ivJYKD
     * at index 0 to ivGRZX at index 5.
     */
    @BindView(R.id.ivJYKD)
    ImageView ivJYKD;
    @BindView(R.id.ivJYBG)
    ImageView ivJYBG;
    @BindView(R.id.ivZSBB)
    ImageView ivZSBB;
    @BindView(R.id.ivBRGL)
    ImageView ivBRGL;
    @BindView(R.id.ivWDDD)
    ImageView ivWDDD;
    @BindView(R.id.ivGRZX)
    ImageView ivGRZX;

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Unlike MineActivity, this screen creates its presenter here, and every later call
        // through mPresenter depends on it.
        mPresenter = new MainPresenter(new BaseModel(null), this, appComponent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Statistics are started before any view setup or presenter request runs.
        initStatistics();

        customSearchView.setSearchHintText("搜索");
        EditText searchEditView = customSearchView.getSearchEditView();
        searchEditView.setBackgroundResource(R.drawable.public_bg_search_edit_no_border_shadow);
        // The edit box is not focusable, so a tap opens SearchProductActivity through the
        // throttled click and never raises the keyboard on this screen.
        searchEditView.setFocusable(false);
        ClickThrottle.setThrottledClick(searchEditView, view -> {
            com.jess.arms.utils.ArmsUtils.startActivity(this, SearchProductActivity.class);
        });

        // The banner is handed the bannerItems instance itself, so showBanners must refill
        // that same list rather than replace it.
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public int getLayoutId() {
                return R.layout.adapter_ad_item_image;
            }

            @Override
            public BannerImageHolder createHolder(View itemView) {
                return new BannerImageHolder(itemView);
            }
        }, bannerItems);
        convenientBanner.setOnItemClickListener(position -> {
        });

        // These three requests run on every initData. The false flag passed to requestPermissions
        // is the startup case. The bus event with code 10006 passes true instead.
        mPresenter.getDoctorInfo();
        mPresenter.getHomeData();

        mPresenter.requestPermissions(false);
    }

    /**
     * 初始化应用统计
     */
    private void initStatistics() {
        // 关闭debug模式
        StatService.setDebugOn(false);
        StatService.setOn(this, 16);
        // 设置用户授权状态
        StatService.setAuthorizedState(this, true);
        StatService.autoTrace(this);
        // 启动统计
        StatService.start(this);
    }

    /**
     * This list belongs to the banner adapter once setPages has run. It is only cleared and
     * refilled, never reassigned.
     */
    List<Map<String, Object>> bannerItems = new ArrayList<>();

    @Override
    public void showBanners(List<String> items) {
        // A null or empty list returns early, so the banner keeps whatever pages it already shows.
        if (convenientBanner == null || items == null || items.size() <= 0) {
            return;
        }
        bannerItems.clear();
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            Map<String, Object> bannerItem = new HashMap<>();
            // Each page is a map with an empty "url" and the received string under "imgUrl".
            bannerItem.put("url", "");
            bannerItem.put("imgUrl", item);
            bannerItems.add(bannerItem);
        }

        convenientBanner.notifyDataSetChanged();
        // For example, three images make the banner auto-turn every 3000 ms with indicator dots
        // and looping. A single image stops turning and hides the dots, so the banner shows one
        // static page.
        if (items.size() > 1) {
            convenientBanner.startTurning(3000L);
            convenientBanner.setPointViewVisible(true);
            convenientBanner.setCanLoop(true);
        } else {
            convenientBanner.stopTurning();
            convenientBanner.setPointViewVisible(false);
            convenientBanner.setCanLoop(false);
        }
    }

    @Override
    public void showMenuIcons(List<String> items) {
        // The list index picks the icon. For example, a 7-item list fills all six icons and skips
        // index 6 through the default branch.
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            ImageView target;
            switch (i) {
                case 0:
                    target = ivJYKD;
                    break;
                case 1:
                    target = ivJYBG;
                    break;
                case 2:
                    target = ivZSBB;
                    break;
                case 3:
                    target = ivBRGL;
                    break;
                case 4:
                    target = ivWDDD;
                    break;
                case 5:
                    target = ivGRZX;
                    break;
                default:
                    continue;
            }
            loadImage(target, item);
        }
    }

    /**
     * 加载图片
     *
     * @param ivTag 控件
     * @param tag   标识
     */
    private void loadImage(ImageView ivTag, String tag) {
        // An empty or null tag returns early, so that icon keeps whatever image the layout gave
        // it.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // The tag is turned into a full URL before loading. If the load fails, the shared error
        // drawable is shown.
        String url = AppHelper.toFullUrl(tag);
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(this, ImageConfig.newBuilder()
                .setUrl(url)
                .setTarget(ivTag)
                .setErrorPic(R.drawable.public_img_load_error)
                .build());
    }

    @OnClick({R.id.layJYKD, R.id.layJYBG, R.id.layBRGL, R.id.layZSBB, R.id.layWDDD, R.id.layGRZX})
    public void onViewClicked(View view) {
        // Taps that ClickThrottle reports as too quick are dropped here, on top of the debouncing
        // listener the binding installs.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.layJYKD:
                com.jess.arms.utils.ArmsUtils.startActivity(this, InspectionBillingActivity.class);
                break;
            case R.id.layJYBG:
                com.jess.arms.utils.ArmsUtils.startActivity(this, CheckReportActivity.class);
                break;
            // The ZSBB and WDDD tiles both open CheckReportActivity, marked with different boolean
            // extras. The WDDD tile uses the same "isFromMinePage" extra as the order row in
            // MineActivity.
            case R.id.layZSBB:
                intent = new Intent(this, CheckReportActivity.class);
                intent.putExtra("isFromZSBB", true);
                com.jess.arms.utils.ArmsUtils.startActivity(intent);
                break;
            case R.id.layBRGL:
                com.jess.arms.utils.ArmsUtils.startActivity(this, PatientManageActivity.class);
                break;
            case R.id.layWDDD:
                intent = new Intent(this, CheckReportActivity.class);
                intent.putExtra("isFromMinePage", true);
                com.jess.arms.utils.ArmsUtils.startActivity(intent);
                break;
            case R.id.layGRZX:
                com.jess.arms.utils.ArmsUtils.startActivity(this, MineActivity.class);
                break;
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here instead of showing an empty snackbar.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent it) {
        com.jess.arms.utils.Preconditions.checkNotNull(it);
        com.jess.arms.utils.ArmsUtils.startActivity(it);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Delivered on the main thread for every event posted with this tag. MineActivity listens on
     * the same tag, and each screen acts only on its own codes, ignoring the rest.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "app/mainPage")
    void mainPageEvent(ExtraHolder msg) {
        switch (msg.code) {
            case 10007:
                // Logged before the login check, which clears the user data itself.
                timber.log.Timber.tag("gyb").d("user token expire");
                mPresenter.checkLoginExpired();
                break;
            // Code 10004 reloads the doctor info through the presenter.
            case 10004:
                mPresenter.getDoctorInfo();
                break;
            case 10006: // 请求权限
                mPresenter.requestPermissions(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back keeps this activity alive and sends the whole task to the background, so returning
        // to the app lands on the home screen again.
        moveTaskToBack(true);
    }

    @Override
    public androidx.fragment.app.FragmentActivity getTopActivity() {
        // The cast requires the activity on top of AppManager's stack to be a FragmentActivity.
        // Any other type throws ClassCastException.
        return (androidx.fragment.app.FragmentActivity) AppManager.getAppManager().getTopActivity();
    }
}
