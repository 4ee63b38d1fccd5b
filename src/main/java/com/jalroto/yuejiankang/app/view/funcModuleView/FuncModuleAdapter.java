/*
 * Binds each FuncModuleItem's image and text into the shared item layout that BaseQuickAdapter
 * inflates for every row.
 */
package com.jalroto.yuejiankang.app.view.funcModuleView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;

public class FuncModuleAdapter extends BaseQuickAdapter<FuncModuleItem, BaseViewHolder> {
    private int layoutMode;

    @Override
    protected void convert(BaseViewHolder helper, FuncModuleItem item) {
        helper.setImageResource(R.id.grid_item_img, item.getImageRes());
        helper.setText(R.id.grid_item_tv, item.getText());
        // layoutMode is never assigned here and keeps the int default 0, so this branch clears the
        // content padding.
        if (layoutMode == 0) {
            helper.getView(R.id.layContent).setPadding(0, 0, 0, 0);
        }
    }

    protected FuncModuleAdapter() {
        super(R.layout.public_adapter_func_module_item);
    }
}
