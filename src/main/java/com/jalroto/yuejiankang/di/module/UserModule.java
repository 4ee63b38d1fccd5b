/*
 * Provider methods for the user screen: a two-column grid layout, an adapter over a given list,
 * and a new empty user list.
 */
package com.jalroto.yuejiankang.di.module;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroto.yuejiankang.mvp.contract.PermissionView;
import com.jalroto.yuejiankang.mvp.model.entity.User;
import com.jalroto.yuejiankang.mvp.ui.adapter.UserListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class UserModule {

    static RecyclerView.LayoutManager provideLayoutManager(PermissionView view) {
        // Two columns, with the view's activity as the context.
        return new GridLayoutManager(view.getActivity(), 2);
    }

    static RecyclerView.Adapter provideAdapter(List<User> users) {
        return new UserListAdapter(users);
    }

    static List<User> provideUserList() {
        // Returns a new mutable ArrayList on each call; the single shared list comes from the
        // DoubleCheck wrapper in UserComponentImpl.
        return new ArrayList<>();
    }

}
