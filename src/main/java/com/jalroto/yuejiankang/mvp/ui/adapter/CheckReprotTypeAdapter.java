/*
 * Adapter that shows each map's "title" text in a tile whose background depends on its "check"
 * value.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;

import java.util.List;
import java.util.Map;

public class CheckReprotTypeAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public CheckReprotTypeAdapter( List<Map<String, String>> data) {
        super(R.layout.adapter_check_report_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tvTitle, item.get("title"));
        // Only a "check" of "1" gives the blue border; any other value gives the gray background.
        // Every map needs a "check" key, because equals is called on its value.
        helper.setBackgroundRes(R.id.tvTitle,item.get("check").equals("1")?R.drawable.public_bg_border_blue:R.drawable.public_bg_gray_corner_4dp);
    }
}
