/*
 * Search screen contract: it exposes the result and history adapters with their backing lists of
 * product beans and keyword strings. It also shows one product's detail and receives a result list
 * to show through showSearchResults.
 */
package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;
import com.jalroto.yuejiankang.mvp.model.entity.ProductDetail;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;
import com.jalroto.yuejiankang.mvp.ui.adapter.SearchHistoryAdapter;
import com.jalroto.yuejiankang.mvp.ui.adapter.SearchProductAdapter;

import java.util.List;

public interface ProductSearchView extends IView {

    SearchProductAdapter getSearchProductAdapter();

    SearchHistoryAdapter getSearchHistoryAdapter();

    List<String> getSearchHistoryKeywords();

    List<ProductInfo.ChildrenBean.ProductListBean> getSearchResults();

    void showProductDetail(ProductDetail productDetail);

    void showSearchResults(List<ProductInfo.ChildrenBean.ProductListBean> searchResults);
}
