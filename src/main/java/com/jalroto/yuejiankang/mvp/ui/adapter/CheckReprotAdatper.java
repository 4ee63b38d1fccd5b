/*
 * RecyclerView adapter that fills one check-report order row per OrderDetail: order number,
 * formatted status, patient summary, order time, product names and price.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;

import java.util.List;

public class CheckReprotAdatper extends BaseQuickAdapter<OrderDetail, BaseViewHolder> {


    public CheckReprotAdatper(List<OrderDetail> data) {
        super(R.layout.adapter_check_report_item, data);
    }
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvPatient)
    TextView tvPatient;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvProductTitle)
    TextView tvProductTitle;
    @Override
    protected void convert(BaseViewHolder helper, final OrderDetail item) {
        helper.setText(R.id.tvOrderNo, item.getOrder_no());
        // The numeric status is turned into a string by concatenation before formatOrderStaute
        // maps it to display text.
        helper.setText(R.id.tvState, OrderDetail.formatOrderStaute(""+item.getOrder_status()));

        // Gender code 1 gives the male label; any other value, including 0, gives the female
        // label.
        String sex =  item.getPatient_gender()==1?"男":"女";
        // Example: name Li, gender 1, age 30 gives "Li/男/30岁".
        helper.setText(R.id.tvPatient, item.getPatient_name()+"/"+sex+"/"+item.getPatient_age()+"岁");
        helper.setText(R.id.tvTime, item.getOrder_time());
        StringBuffer title = new StringBuffer();
        // Joins product names with newlines and no trailing newline, e.g. products A and B give
        // "A\nB"; null or empty products leave the title empty.
        if( item.getProducts()!=null)
            for(int i=0; i< item.getProducts().size();i++){
                title.append(item.getProducts().get(i).getProduct_name());
                if(i!=item.getProducts().size()-1)
                    title.append("\n");

            }

        helper.setText(R.id.tvProductTitle, title.toString());
        helper.setText(R.id.tvPrice, "￥"+item.getActual_amount());

    }




}
