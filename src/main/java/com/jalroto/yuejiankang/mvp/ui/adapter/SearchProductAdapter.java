/*
 * Binds search results with the same row content as the nested product list: highlighted name,
 * price, select dot and collect star. Unlike that list, it posts no events itself; star taps reach
 * whoever sets this adapter's item-child click listener, which decides what to do with them.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.session.AppHelper;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;

import java.util.List;

public class SearchProductAdapter extends BaseQuickAdapter<ProductInfo.ChildrenBean.ProductListBean, BaseViewHolder> {
	public SearchProductAdapter(List<ProductInfo.ChildrenBean.ProductListBean> data) {
		super(R.layout.adapter_product_search_list_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ProductInfo.ChildrenBean.ProductListBean item) {
		TextView tvProductSubTitle = helper.getView(R.id.tvTitleSub);
		AppHelper.setTextWithHighlight(tvProductSubTitle, item.getProduct_name(), item.getProduct_subname());
		helper.setText(R.id.tvPrice, "￥" + item.getProduct_price());

		helper.addOnClickListener(R.id.ivCollect);

		helper.setImageResource(R.id.ivSelect, item.isSelect() ? R.drawable.point_selected : R.drawable.point_no_selected);
		helper.addOnClickListener(R.id.ivCollect);
		// The star is filled only when is_collect equals "1"; the value must not be null, since
		// equals is called on it.
		helper.setImageResource(R.id.ivCollect, item.getIs_collect().equals("1") ? R.drawable.star_selected : R.drawable.star_normal);
	}
}
