/*
 * Loads users page by page into a list that a RecyclerView adapter shows. The list and adapter are
 * injected. The page cursor, lastId, lives in the presenter. ON_CREATE triggers the first refresh.
 * requestUsers asks for external storage permission first, and only a grant leads to loadUsers.
 * loadUsers fetches the page that starts at lastId, with retries. A refresh replaces the list and
 * a load-more appends to it. The adapter is notified to match.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.mvp.contract.PermissionView;
import com.jalroto.yuejiankang.mvp.contract.UserDataSource;
import com.jalroto.yuejiankang.mvp.model.entity.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class UserPresenter extends BasePresenter<UserDataSource, PermissionView> {
    /**
     * This field, appManager, application, users and adapter are package-visible so that
     * UserPresenter_MembersInjector can assign them. onDestroy nulls adapter, users and
     * errorHandler.
     */
    RxErrorHandler errorHandler;
    AppManager appManager;
    Application application;
    List<User> users;
    RecyclerView.Adapter adapter;

    /**
     * The id the next page starts from. It goes back to 1 on every refresh, and each received page
     * moves it to that page's last id.
     */
    private int lastId = 1;
    /**
     * True until the first refresh has run, so that refresh is told not to update the cache.
     */
    private boolean firstLoad = true;
    private int insertPosition;

    public UserPresenter(UserDataSource model, PermissionView rootView) {
        super(model, rootView);
    }

    /**
     * Called when the lifecycle this presenter observes reaches ON_CREATE, and starts with a full
     * refresh.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        requestUsers(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adapter = null;
        this.users = null;
        this.errorHandler = null;
    }

    /**
     * pullToRefresh=true asks for the first page and replaces the list; false asks for the next
     * page and appends it.
     */
    public void requestUsers(final boolean pullToRefresh) {

        // Only the onRequestPermissionSuccess() callback loads users. The other two callbacks
        // only report through showMessage and call hideLoading.
        com.jess.arms.utils.PermissionUtil.externalStorage(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> nerverAskAgainPermissions) {
                UserPresenter.this.mRootView.showMessage("Need to go to the settings");
                UserPresenter.this.mRootView.hideLoading();
            }

            @Override
            public void onRequestPermissionFailure(List<String> deniedPermissions) {
                UserPresenter.this.mRootView.showMessage("Request permissions failure");
                UserPresenter.this.mRootView.hideLoading();
            }

            @Override
            public void onRequestPermissionSuccess() {
                loadUsers(pullToRefresh);
            }
        }, mRootView.getRxPermissions(), errorHandler);
    }

    private void loadUsers(final boolean pullToRefresh) {
        if (pullToRefresh) lastId = 1; //下拉刷新默认只请求第一页

        // Trace: the first refresh gives updateCache=false and sets firstLoad to false. Each later
        // refresh gives true. Load-more always gives false.
        boolean updateCache = pullToRefresh && !firstLoad;
        if (pullToRefresh && firstLoad) //第一次刷新时不更新缓存
            firstLoad = false;

        mModel.fetchUsers(lastId, updateCache)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // Refreshes and load-mores use different loading indicators, and doFinally
                    // ends the one that was started here.
                    if (pullToRefresh)
                        mRootView.showLoading();//显示上拉刷新的进度条
                    else
                        mRootView.startLoadMore();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    if (mRootView != null) {
                        if (pullToRefresh)
                            mRootView.hideLoading();//隐藏上拉刷新的进度条
                        else
                            mRootView.endLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<List<User>>(errorHandler) {

                    @Override
                    public void onNext(List<User> users) {
                        lastId = users.get(users.size() - 1).getId();//记录最后一个id,用于下一页请求从哪一个Id开始
                        if (pullToRefresh) UserPresenter.this.users.clear();//如果是上拉刷新则清空列表
                        // Example: with 10 rows shown and a page of 10 users, the new rows are
                        // reported as inserted at 10 through 19.
                        insertPosition = UserPresenter.this.users.size();//更新之前列表总长度,用于确定加载更多的开始位置
                        UserPresenter.this.users.addAll(users);
                        if (pullToRefresh) adapter.notifyDataSetChanged();
                        else adapter.notifyItemRangeInserted(insertPosition, users.size());
                    }
                });
    }
}
