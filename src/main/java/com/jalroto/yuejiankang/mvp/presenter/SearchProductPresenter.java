/*
 * Runs product search for a view, along with a locally stored keyword history and favourite
 * toggling. search sends the query and, without waiting for the response, records the keyword. The
 * history is a JSON string array in UserPrefs, with the newest keyword first. saveSearchHistory,
 * removeSearchHistory, restoreSearchHistory and clearSearchHistory each read or rewrite that
 * string and refresh the view's history adapter. toggleCollect calls the favourite or unfavourite
 * endpoint, flips the matching result in place, and posts an event so the main page can sync.
 * Every request reads application and errorHandler, so the three-argument constructor must be
 * used.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.mvp.contract.ProductSearchView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.ListDataNet;
import com.jalroto.yuejiankang.mvp.model.entity.ProductDetail;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class SearchProductPresenter extends BasePresenter<BaseModel, ProductSearchView> {

    /**
     * Set only by the AppComponent constructor and cleared in onDestroy; every request's
     * subscriber needs it.
     */
    RxErrorHandler errorHandler;
    Application application;

    public SearchProductPresenter(BaseModel model, ProductSearchView rootView) {
        super(model, rootView);
    }

    public SearchProductPresenter(BaseModel model, ProductSearchView rootView, AppComponent appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.rxErrorHandler();
        this.application = appComponent.application();
        appComponent.imageLoader();
        AppManager.getAppManager();
    }

    /**
     * Keeps at most twelve distinct keywords, newest first. Example: with 12 stored entries and a
     * new keyword, the oldest is dropped, then the keyword is put at the front, which gives 12
     * again.
     */
    private void saveSearchHistory(String keyword) {
        // An empty or null keyword is never stored.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> history = new ArrayList<>();
        String historyString = UserPrefs.getSearchNewsHistory();
        if (!TextUtils.isEmpty(historyString)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            history = new Gson().fromJson(historyString, type);
            // If the keyword is already the newest entry, the method returns here. Nothing is
            // rewritten and the view is not refreshed.
            if (history.size() > 0 && keyword.equals(history.get(0))) {
                return;
            }
            // The trim happens before duplicates are removed. So if the keyword was already in a
            // full list, the result can end with 11 entries.
            if (history.size() > 11) {
                history.remove(history.size() - 1);
            }
            // The loop walks backwards so that removing an entry does not shift the indexes it
            // still has to visit.
            for(int i=history.size()-1; i>=0 ;i--){
                if(history.get(i).equals(keyword)){
                    history.remove(i);
                }
            }
            history.add(0, keyword);
        }else {
            history.add(keyword);
        }
        // The view's keyword list is replaced in full, so it matches what is saved just after.
        mRootView.getSearchHistoryKeywords().clear();
        mRootView.getSearchHistoryKeywords().addAll(history);
        mRootView.getSearchHistoryAdapter().notifyDataSetChanged();
        UserPrefs.setSearchNewsHistory(new Gson().toJson(history));
    }

    public void clearSearchHistory() {
        // This clears the adapter's data list, not getSearchHistoryKeywords. Storing "" makes
        // restoreSearchHistory treat the history as empty.
        mRootView.getSearchHistoryAdapter().getData().clear();
        mRootView.getSearchHistoryAdapter().notifyDataSetChanged();
        UserPrefs.setSearchNewsHistory("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
    }

    /**
     * is_collect is the item's state before the toggle. Only "0" (not yet collected) calls
     * collectProduct; any other value calls cancelCollect.
     */
    public void toggleCollect(String id, String is_collect){
        Map<String, String> params =new HashMap<>();
        params.put("id", id);
        Observable<BaseResponse> observable = null;
        // is_collect 为 "0" 时收藏,否则取消收藏
        if (is_collect.equals("0")){
            observable = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application)
                    .repositoryManager()
                    .obtainRetrofitService(ApiService.class)
                    .collectProduct(params);
        }else{
            observable = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application)
                    .repositoryManager()
                    .obtainRetrofitService(ApiService.class)
                    .cancelCollect(params);
        }
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if(response.getCode().equals("0")){
                            // Only the first result whose id matches is flipped. If none matches,
                            // the adapter is still refreshed and the event is still posted.
                            List<ProductInfo.ChildrenBean.ProductListBean> datas = SearchProductPresenter.this.mRootView.getSearchResults();
                            for (int i=0; i<datas.size(); i++){
                                ProductInfo.ChildrenBean.ProductListBean info = datas.get(i);
                                if (!id.equals(info.getId())) continue;
                                if (is_collect.equals("0")) {
                                    info.setIs_collect("1");
                                }else {
                                    info.setIs_collect("0");
                                }
                                break;
                            }
                            SearchProductPresenter.this.mRootView.getSearchProductAdapter().notifyDataSetChanged();
                            // 通知主页同步收藏状态
                            ExtraHolder holder = new ExtraHolder(10009);
                            // The payload holds the id and the state before the toggle, not the
                            // new one. Receivers must invert it themselves.
                            holder.payload = new String[]{id, is_collect };
                            // Only subscribers registered for the "app/mainPage" tag get this
                            // event.
                            EventBus.getDefault().post(holder, "app/mainPage");
                        }else{
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }

    /**
     * position must be valid for both the adapter's data and the stored list, because it removes
     * the same index from each. Out of range, List.remove throws IndexOutOfBoundsException.
     */
    public void removeSearchHistory(int position) {
        mRootView.getSearchHistoryAdapter().getData().remove(position);
        mRootView.getSearchHistoryAdapter().notifyDataSetChanged();

        List<String> datas = new ArrayList<>();
        String histories = UserPrefs.getSearchNewsHistory();
        // With no stored history, an empty JSON array is saved.
        if (!TextUtils.isEmpty(histories)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            datas = new Gson().fromJson(histories, type);
            datas.remove(position);
        }
        UserPrefs.setSearchNewsHistory(new Gson().toJson(datas));
    }

    /**
     * An empty keyword is still sent to the server but is not recorded in the history.
     */
    public void search(String keyword) {
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application)
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .searchProducts(keyword)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListDataNet<ProductInfo.ChildrenBean.ProductListBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListDataNet<ProductInfo.ChildrenBean.ProductListBean>> response) {
                        if(response.getCode().equals("0")){
                            SearchProductPresenter.this.mRootView.showSearchResults(response.getData().getList());
                        }else{
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
        // Runs right after subscribing, before any response arrives. The keyword is recorded even
        // if the search fails.
        saveSearchHistory(keyword);
    }

    /**
     * On a "0" code the detail goes to the view as is; otherwise the server message is shown.
     */
    public void loadProductDetail(String id) {
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application)
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getProductDetail(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ProductDetail>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ProductDetail> response) {
                        if(response.getCode().equals("0")){
                            SearchProductPresenter.this.mRootView.showProductDetail(response.getData());
                        }else{
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Rebuilds the view's keyword list from UserPrefs. A missing or empty string leaves the list
     * empty, and the adapter is refreshed in both cases.
     */
    public void restoreSearchHistory() {
        List<String> datas;
        String histories = UserPrefs.getSearchNewsHistory();
        if (!TextUtils.isEmpty(histories)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            datas = new Gson().fromJson(histories, type);
            mRootView.getSearchHistoryKeywords().clear();
            mRootView.getSearchHistoryKeywords().addAll(datas);
        } else {
            mRootView.getSearchHistoryKeywords().clear();
        }
        mRootView.getSearchHistoryAdapter().notifyDataSetChanged();
    }
}
