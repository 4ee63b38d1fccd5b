/*
 * Renders each product category as a row holding an optional title and a nested vertical list of
 * its products, which the inner sub-adapter binds. Tapping a nested product toggles its select
 * flag on the shared bean, rebinds this outer list and posts an event tagged "app/mainPage"
 * carrying the product id and its new state. Tapping a product's star posts the id and the current
 * collect value under the same tag, so another component acts on the change.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.session.AppHelper;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Each item is one category bean whose product list is shared by reference with the nested adapter
 * built for it.
 */
public class ProductListChildAdapter extends BaseQuickAdapter<ProductInfo.ChildrenBean, BaseViewHolder> {

	public ProductListChildAdapter(List<ProductInfo.ChildrenBean> data) {
		super(R.layout.adapter_product_list_child_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ProductInfo.ChildrenBean item) {
		// With one or zero categories the title is hidden, because a single list needs no heading;
		// with two or more, every row shows its category name. setGone(id, false) hides the view
		// and true shows it.
		if (getData().size() <= 1)
			helper.setGone(R.id.tvTitle, false);
		else {
			helper.setGone(R.id.tvTitle, true);
			helper.setText(R.id.tvTitle, item.getProduct_cate_name());
		}

		// A fresh sub-adapter and fresh listeners are created on every bind, so a recycled row
		// never keeps the previous category's products or click handlers.
		ProductSubListAdapter subListAdapter = new ProductSubListAdapter(item.getProduct_list());
		RecyclerView rcvChild = helper.getView(R.id.rcvChildSub);
		com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvChild, new LinearLayoutManager(mContext));
		rcvChild.setAdapter(subListAdapter);

		subListAdapter.setOnItemClickListener((adapter, view, position) -> {
			// Flips the flag in place on the shared bean; notifyDataSetChanged on the outer
			// adapter rebinds every row, which rebuilds each nested adapter and redraws the select
			// dots from the updated flags.
			item.getProduct_list().get(position).setSelect(!item.getProduct_list().get(position).isSelect());
			notifyDataSetChanged();

			ExtraHolder holder = new ExtraHolder(10000);
			// The payload is the product id followed by the state after toggling, so tapping an
			// unselected item sends [id, true].
			holder.payload = new Object[] { item.getProduct_list().get(position).getId(), item.getProduct_list().get(position).isSelect() };
			EventBus.getDefault().post(holder, "app/mainPage");
		});

		// Only ivCollect taps reach this listener, because the sub-adapter registers just that
		// view as a child click target.
		subListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			if (view.getId() == R.id.ivCollect) {
				ExtraHolder holder = new ExtraHolder(10001);
				// Sends the collect value as it stands; nothing here flips it, so the star changes
				// only after the bean is updated elsewhere and the list is rebound.
				holder.payload = new String[] { item.getProduct_list().get(position).getId(), item.getProduct_list().get(position).getIs_collect() };
				EventBus.getDefault().post(holder, "app/mainPage");
			}
		});
	}

	class ProductSubListAdapter extends BaseQuickAdapter<ProductInfo.ChildrenBean.ProductListBean, BaseViewHolder> {

		public ProductSubListAdapter(List<ProductInfo.ChildrenBean.ProductListBean> data) {
			super(R.layout.adapter_product_list_child_item_sub, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, ProductInfo.ChildrenBean.ProductListBean item) {
			TextView tvProductSubTitle = helper.getView(R.id.tvTitleSub);
			AppHelper.setTextWithHighlight(tvProductSubTitle, item.getProduct_name(), item.getProduct_subname());
			helper.setText(R.id.tvPrice, "￥" + item.getProduct_price());

			helper.addOnClickListener(R.id.ivCollect);

			helper.setImageResource(R.id.ivSelect, item.isSelect() ? R.drawable.point_selected : R.drawable.point_no_selected);

			// The star is filled only when getIs_collect equals "1", and any other string shows
			// the plain star; the value must not be null, since equals is called on it.
			helper.setImageResource(R.id.ivCollect, item.getIs_collect().equals("1") ? R.drawable.star_selected : R.drawable.star_normal);
		}
	}
}
