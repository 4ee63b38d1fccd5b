/*
 * Lists patients with a gender icon, name, gender label, age and phone. It can also show a select
 * button on each row.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.entity.PatientInfo;

import java.util.List;

public class PatientListAdapter extends BaseQuickAdapter<PatientInfo, BaseViewHolder> {

    /**
     * When true, convert makes tvSelect visible and wires its click; set it before rows are bound
     * or refresh them afterwards.
     */
    boolean selectMode;
    public PatientListAdapter(List<PatientInfo> data) {
        super(R.layout.adapter_patient_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientInfo item) {
        String sex;
        // Gender code 1 gives the boy icon and male label; any other value gives the girl icon and
        // female label.
        if(item.getPatient_gender()==1){
            helper.setImageResource(R.id.ivHeader, R.drawable.user_boy);
            sex = "男";
        }else{
            helper.setImageResource(R.id.ivHeader, R.drawable.user_girl);
            sex = "女";
        }

        helper.setText(R.id.tvName, item.getPatient_name());
        helper.setText(R.id.tvSex, sex);
        helper.setText(R.id.tvAge,item.getPatient_age()+"岁");
        helper.setText(R.id.tvPhone, item.getPatient_phone());
        if(selectMode){
            // In this adapter setGone(id, true) makes the view visible, and the click reaches the
            // child-click listener.
            helper.setGone(R.id.tvSelect, true);
            helper.addOnClickListener(R.id.tvSelect);
        }

    }

    public void setSelectMode(boolean selectMode){
        this.selectMode = selectMode;
    }


}
