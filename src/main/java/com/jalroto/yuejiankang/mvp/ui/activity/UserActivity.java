/*
 * Paged list of users shown in a swipe-to-refresh layout around a RecyclerView; its adapter and
 * layout manager come from injection. A pull to refresh asks UserPresenter for fresh data, while
 * the paginate helper asks for the next page when the end of the list is reached. startLoadMore
 * and endLoadMore set the loadingMore flag, which the paginate callbacks report as isLoading, so
 * no second page request starts while one is running.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.paginate.Paginate;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.di.component.UserComponent;
import com.jalroto.yuejiankang.di.component.UserComponentImpl;
import com.jalroto.yuejiankang.mvp.contract.PermissionView;
import com.jalroto.yuejiankang.mvp.presenter.UserPresenter;

import javax.inject.Inject;

import timber.log.Timber;

public class UserActivity extends BaseActivity<UserPresenter> implements PermissionView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Inject
    RxPermissions rxPermissions;
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    RecyclerView.Adapter adapter;
    /**
     * True between startLoadMore and endLoadMore; Paginate reads it through isLoading.
     */
    private boolean loadingMore;
    private Paginate paginate;

    private void initPaginate() {
        // Built only once; later calls keep the existing instance.
        if (paginate == null) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    // Load next page of data
                    mPresenter.requestUsers(false);
                }

                @Override
                public boolean isLoading() {
                    // Indicate whether new page loading is in progress or not
                    return loadingMore;
                }

                @Override
                public boolean hasLoadedAllItems() {
                    // Indicate whether all data (pages) are loaded or not
                    return false;
                }
            };
            paginate = Paginate
                    .with(mRecyclerView, callbacks)
                    .setLoadingTriggerThreshold(0)
                    .build();
            // Hides the loading row at the end of the list; whether onLoadMore fires still depends
            // on the callbacks above.
            paginate.setHasMoreDataToLoad(false);
        }
    }

    private void initRecyclerView() {
        // Init the refresh layout
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Attach the layout manager to the recycler view
        ArmsUtils.configRecyclerView(mRecyclerView, layoutManager);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        rxPermissions=new RxPermissions(this);
        return R.layout.activity_user;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the user component from the app component and this activity, then fills the
        // @Inject fields; initData depends on adapter and layoutManager being set by this.
        UserComponent.Builder builder = UserComponentImpl.builder();
        builder.appComponent(appComponent);
        builder.activityModule(this);
        builder.build().inject(this);
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        // The refresh listener and layout manager are attached first, and initPaginate runs after
        // setAdapter so the paginate helper starts with the adapter already on the list.
        initRecyclerView();
        mRecyclerView.setAdapter(adapter);
        initPaginate();
    }

    @Override
    public void showLoading() {
        Timber.tag(TAG).w("showLoading");
        // showLoading and hideLoading drive the pull-to-refresh spinner, and each call is logged
        // at warning level under TAG.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        Timber.tag(TAG).w("hideLoading");
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startLoadMore() {
        loadingMore = true;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void endLoadMore() {
        loadingMore = false;
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while mRecyclerView still refers to the list.
        DefaultAdapter.releaseAllHolder(mRecyclerView);
        super.onDestroy();
        // These references are dropped after destruction so the permission helper and paginate
        // instance are not kept by the activity.
        this.rxPermissions = null;
        this.paginate = null;
    }

    @Override
    public void onRefresh() {
        // Pull to refresh calls requestUsers with true, whereas the paginate callback passes
        // false.
        mPresenter.requestUsers(true);
    }
}
