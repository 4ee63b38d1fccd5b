/*
 * Backs the inspection billing screen. It loads the product tree, the collected products and
 * single product details, and it toggles a product's collected state. loadProductInfos fills the
 * view's product list and, only on success, chains loadCollectedProducts to fill the collected
 * list. toggleCollect sends a collect or cancel request, and on success updateCollectStatus flips
 * the flag in the tree and adds or removes the item in the collected list, refreshing both
 * adapters. The view owns all the lists and adapters, and the requests need application from the
 * three-argument constructor.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.mvp.contract.ProductListView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.ListDataNet;
import com.jalroto.yuejiankang.mvp.model.entity.ProductDetail;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class InspectionBillingPresenter extends BasePresenter<BaseModel, ProductListView> {
    RxErrorHandler errorHandler;
    Application    application;

    public InspectionBillingPresenter(BaseModel model, ProductListView rootView) {
        super(model, rootView);
    }

    public InspectionBillingPresenter(BaseModel model, ProductListView rootView, AppComponent appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.rxErrorHandler();
        this.application = appComponent.application();
        appComponent.imageLoader();
        AppManager.getAppManager();
    }

    /**
     * 加载检验项目列表
     */
    public void loadProductInfos() {
        // The request runs on io, showLoading runs on the main thread through the second
        // subscribeOn, and results are observed on the main thread so the view's lists can be
        // changed directly.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).getProductIndex()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListDataNet<ProductInfo>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListDataNet<ProductInfo>> response) {
                       if(response.getCode().equals("0")){
                           // The tree is replaced wholesale and refreshComplete is called before
                           // the collected list loads, so a failure of that second request still
                           // leaves the tree shown. A non-"0" code here skips refreshComplete and
                           // the chained load.
                           mRootView.getProducts().clear();
                           mRootView.getProducts().addAll(response.getData().getList());
                           mRootView.getProductListParentAdapter().notifyDataSetChanged();
                           mRootView.refreshComplete();
                           loadCollectedProducts(); // 在加载完所有项目后再加载收藏状态
                       } else{
                           ToastUtils.showShort(response.getMsg());
                       }
                    }
                });
    }

    /**
     * 加载项目详情
     */
    public void loadProductDetail(String productId) {
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).getProductDetail(productId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ProductDetail>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ProductDetail> response) {
                       if(response.getCode().equals("0")){
                           // getData() is handed to showProductDetail as is, and nothing here
                           // touches the product lists.
                           mRootView.showProductDetail(response.getData());
                       } else{
                           ToastUtils.showShort(response.getMsg());
                       }
                    }
                });
    }

    /**
     * 加载收藏的项目
     */
    private void loadCollectedProducts() {
        // This request uses empty doOnSubscribe and doFinally, so it makes no showLoading() or
        // hideLoading() call on mRootView. A non-"0" code is dropped without any toast.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).getCollectedProducts()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListDataNet<ProductInfo.ChildrenBean.ProductListBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListDataNet<ProductInfo.ChildrenBean.ProductListBean>> response) {
                        // This follows the same replace-then-notify pattern as the product list,
                        // but for getProductListBeans and the collect adapter. Errors and non-"0"
                        // codes leave the collected list as it was.
                        if (response.getCode().equals("0")) {
                            mRootView.getProductListBeans().clear();
                            mRootView.getProductListBeans().addAll(response.getData().getList());
                            mRootView.getProductCollectAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }

    //收藏或取消收藏
    public void toggleCollect(String productId, String is_collect) {
        // Both endpoints get the same one-key body, holding the id under "id".
        Map<String, String> params = new HashMap<>();
        params.put("id", productId);

        // is_collect is the current state. "0" means not yet collected, so collectProduct is
        // called. Any other value, "1" or an unexpected string alike, calls cancelCollect, and a
        // null is_collect throws here before any request is made.
        Observable<BaseResponse> observable = is_collect.equals("0") ?
                com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).collectProduct(params)
                : com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).cancelCollect(params);

        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getCode().equals("0")) {
                            // The local lists change only after the server returns "0", so a
                            // failed toggle leaves what the view shows unchanged.
                            updateCollectStatus(productId, is_collect);
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 更新收藏状态
     */
    public void updateCollectStatus(String productId, String is_collect) {
        // The search walks the three-level tree ProductInfo, children, product_list on the view's
        // own objects, so setIs_collect changes the very beans the adapters display.
        List<ProductInfo> productInfoList = mRootView.getProducts();
        ProductInfo.ChildrenBean.ProductListBean changedProduct = null;

        // 更新一级列表的数据，只处理第一个匹配的项目
        outer:
        for (int i = 0; i < productInfoList.size(); i++) {
            // Entries whose id is "-1" are skipped whole, so a bean found only under such an entry
            // is not flipped or moved.
            if (productInfoList.get(i).getId().equals("-1"))
                continue;
            for (int j = 0; j < productInfoList.get(i).getChildren().size(); j++) {
                for (int k = 0; k < productInfoList.get(i).getChildren().get(j).getProduct_list().size(); k++) {
                    ProductInfo.ChildrenBean.ProductListBean bean = productInfoList.get(i).getChildren().get(j).getProduct_list().get(k);
                    if (productId.equals(bean.getId())) {
                        // "0" becomes "1" and any other value becomes "0", mirroring the choice of
                        // endpoint in toggleCollect.
                        if (is_collect.equals("0")) {
                            bean.setIs_collect("1");
                            changedProduct = bean;
                        } else {
                            bean.setIs_collect("0");
                            changedProduct = bean;
                        }
                        // Leaving all three loops at the first match means a product listed under
                        // several categories has only its first copy flipped. The other copies
                        // keep the old is_collect until the next reload.
                        break outer;
                    }
                }
            }
        }

        mRootView.getProductListChildAdapter().notifyDataSetChanged();

        // When no bean matched, neither the collected list nor its adapter is touched, though the
        // child adapter above was still refreshed.
        if (changedProduct != null) {
            if (is_collect.equals("0")) {
                // A newly collected product goes to the front, so collected [A, B] plus C gives
                // [C, A, B]. It is the same bean object as in the tree, not a copy.
                mRootView.getProductListBeans().add(0, changedProduct);
            } else {
                // Removal is by id and stops at the first hit, so any later entries with the same
                // id stay in the list.
                for (int i = 0; i < mRootView.getProductListBeans().size(); i++) {
                    if (mRootView.getProductListBeans().get(i).getId().equals(productId)) {
                        mRootView.getProductListBeans().remove(i);
                        break;
                    }
                }
            }
            mRootView.getProductCollectAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
    }

}
