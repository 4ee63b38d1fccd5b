/*
 * Binds category header chips, each showing its title with a blue border when its select flag is
 * set and a black one otherwise, so the caller moves the highlight by changing isSelect on the
 * items and refreshing.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.entity.ProductHeader;

import java.util.List;

public class ProductListChildHeaderAdapter extends BaseQuickAdapter<ProductHeader, BaseViewHolder> {
	public ProductListChildHeaderAdapter(List<ProductHeader> data) {
		super(R.layout.adapter_product_list_child_header, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ProductHeader item) {
		helper.setText(R.id.tvTitle, item.getTitle());
		helper.setBackgroundRes(R.id.tvTitle,item.isSelect()?R.drawable.public_bg_border_blue:R.drawable.public_bg_border_black);
	}
}
