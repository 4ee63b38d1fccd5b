package com.jalroto.yuejiankang.mvp.ui.adapter;

import android.view.View;

import com.jess.arms.base.d_2;
import com.jess.arms.base.e_2;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.entity.User;
import com.jalroto.yuejiankang.mvp.ui.holder.UserItemHolder;

import java.util.List;

/**
 * Every row uses R.layout.recycle_list and a UserItemHolder, whatever the viewType.
 */
public class UserListAdapter extends e_2<User> {

    public UserListAdapter(List<User> infos) {
        super(infos);
    }

    @Override
    public d_2<User> a(View v, int viewType) {
        return new UserItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recycle_list;
    }
}
