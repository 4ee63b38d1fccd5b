/*
 * Fills one patient-order row per OrderDetail, with order number, formatted status, time and
 * price. It adds one inflated sub-row per product to the layProduct container.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;

import java.util.List;

public class PatientOrderAdapter extends BaseQuickAdapter<OrderDetail, BaseViewHolder> {


    public PatientOrderAdapter(List<OrderDetail> data) {
        super(R.layout.adapter_patient_order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderDetail item) {
        helper.setText(R.id.tvOrderNo, item.getOrder_no());
        helper.setText(R.id.tvState, OrderDetail.formatOrderStaute(""+item.getOrder_status()));


        LinearLayout subContainer = helper.getView(R.id.layProduct);
        // Rows are recycled, so the previous order's product sub-rows are cleared before new ones
        // are added.
        subContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A null product list leaves the container empty; otherwise each product gets its own
        // full-width sub-row in list order.
        if( item.getProducts()!=null)
            for(int i=0; i< item.getProducts().size();i++){
                // Each sub-row is inflated without a parent and then added with the shared
                // MATCH_PARENT by WRAP_CONTENT params.
                View subItem = LayoutInflater.from(mContext).inflate(R.layout.layout_patient_order_item_sub, null);
                subContainer.addView(subItem, params);
                TextView tvTitle = subItem.findViewById(R.id.tvTitle);
                TextView tvValue = subItem.findViewById(R.id.tvValue);
                tvTitle.setText(item.getProducts().get(i).getProduct_name());
                // The value column of every sub-row is left blank; only the product name is shown.
                tvValue.setText("");
            }

        helper.setText(R.id.tvTime, item.getOrder_time());
        helper.setText(R.id.tvPrice, "￥"+item.getActual_amount());

    }
}
