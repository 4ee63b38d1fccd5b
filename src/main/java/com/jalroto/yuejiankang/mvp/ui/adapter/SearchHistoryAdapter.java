/*
 * Binds each saved search string as a row with two child click targets, the text and the delete
 * icon, which the owner tells apart by view id in its item-child click listener.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
	public SearchHistoryAdapter(List<String> data) {
		super(R.layout.gcy_adapter_search_history_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {
		helper.setText(R.id.tvTitle, item);
		helper.addOnClickListener(R.id.tvTitle);
		helper.addOnClickListener(R.id.ivDelete);
	}
}
