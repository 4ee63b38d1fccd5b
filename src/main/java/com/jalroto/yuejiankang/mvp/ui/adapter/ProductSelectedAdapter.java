/*
 * Binds the products already chosen, each with its highlighted name and subname and its price, and
 * marks the delete icon as a child click target for the owner to handle.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.session.AppHelper;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;

import java.util.List;

public class ProductSelectedAdapter extends BaseQuickAdapter<ProductInfo.ChildrenBean.ProductListBean, BaseViewHolder> {
	public ProductSelectedAdapter(List<ProductInfo.ChildrenBean.ProductListBean> data) {
		super(R.layout.adapter_product_selected_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ProductInfo.ChildrenBean.ProductListBean item) {
		TextView tvProductSubTitle = helper.getView(R.id.tvTitleSub);
		AppHelper.setTextWithHighlight(tvProductSubTitle, item.getProduct_name(), item.getProduct_subname());
		helper.setText(R.id.tvPrice, "￥" + item.getProduct_price());

		// Taps on ivDel reach whoever sets this adapter's item-child click listener, along with
		// the row position; nothing in this class removes the row itself.
		helper.addOnClickListener(R.id.ivDel);
	}
}
