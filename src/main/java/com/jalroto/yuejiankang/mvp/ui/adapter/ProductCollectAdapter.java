/*
 * Adapter for collected products, showing the name with its subname via
 * AppHelper.setTextWithHighlight, the price, and a selection dot.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.session.AppHelper;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;

import java.util.List;

public class ProductCollectAdapter extends BaseQuickAdapter<ProductInfo.ChildrenBean.ProductListBean, BaseViewHolder> {
    public ProductCollectAdapter(List<ProductInfo.ChildrenBean.ProductListBean> data) {
        super(R.layout.adapter_product_collect_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductInfo.ChildrenBean.ProductListBean item) {
        AppHelper.setTextWithHighlight(helper.getView(R.id.tvTitleSub) , item.getProduct_name() , item.getProduct_subname());
        helper.setText(R.id.tvPrice, "￥"+item.getProduct_price());

        // Taps on the collect icon reach the adapter's child-click listener with the row position.
        helper.addOnClickListener(R.id.ivCollect);
        // isSelect picks the filled or empty dot, so toggling the flag and refreshing the row
        // updates the icon.
        helper.setImageResource(R.id.ivSelect,item.isSelect()? R.drawable.point_selected:R.drawable.point_no_selected);


    }
}
