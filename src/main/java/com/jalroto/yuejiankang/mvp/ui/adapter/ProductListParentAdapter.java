/*
 * Binds the list of top-level product categories, showing each category name and marking the
 * selected one by background colour and title size.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;

import java.util.List;

public class ProductListParentAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {
	public ProductListParentAdapter(List<ProductInfo> data) {
		super(R.layout.adapter_product_list_parent_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ProductInfo item) {
		TextView tvProductParentTitle = helper.getView(R.id.tvProductParentTitle);

		// The selected row gets a white background and a 16sp title, and every other row a grey
		// background and 14sp. Both branches set both properties, so a recycled view never keeps
		// the previous row's styling.
		if (item.isSelect()) {
			helper.itemView.setBackgroundResource(R.color.public_white);
			tvProductParentTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		} else {
			helper.itemView.setBackgroundResource(R.color.public_color_F5F5F5);
			tvProductParentTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
		helper.setText(R.id.tvProductParentTitle, item.getProduct_cate_name());
	}
}
