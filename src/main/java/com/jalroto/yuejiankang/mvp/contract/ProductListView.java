/*
 * Product list screen contract that exposes the collection, child and parent adapters along with
 * the product and product-list bean lists behind them. It also has callbacks to show one product's
 * detail and to end a refresh.
 */
package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;
import com.jalroto.yuejiankang.mvp.model.entity.ProductDetail;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;
import com.jalroto.yuejiankang.mvp.ui.adapter.ProductCollectAdapter;
import com.jalroto.yuejiankang.mvp.ui.adapter.ProductListChildAdapter;
import com.jalroto.yuejiankang.mvp.ui.adapter.ProductListParentAdapter;

import java.util.List;

public interface ProductListView extends IView {

    ProductCollectAdapter getProductCollectAdapter();

    ProductListChildAdapter getProductListChildAdapter();

    ProductListParentAdapter getProductListParentAdapter();

    List<ProductInfo.ChildrenBean.ProductListBean> getProductListBeans();

    void showProductDetail(ProductDetail productDetail);

    void refreshComplete();

    List<ProductInfo> getProducts();
}
