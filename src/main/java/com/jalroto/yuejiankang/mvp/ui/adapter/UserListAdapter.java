/*
 * Lists User items through the framework's DefaultAdapter, inflating recycle_list for every view
 * type and wrapping each inflated view in a UserItemHolder that shows the user's name and avatar.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import android.view.View;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.entity.User;
import com.jalroto.yuejiankang.mvp.ui.holder.UserItemHolder;

import java.util.List;

public class UserListAdapter extends DefaultAdapter<User> {

    public UserListAdapter(List<User> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<User> getHolder(View v, int viewType) {
        return new UserItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recycle_list;
    }
}
