/*
 * Component contract for the user screen: its Builder takes the app-wide AppComponent and a
 * PermissionView, and the built component injects a UserActivity.
 */
package com.jalroto.yuejiankang.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jalroto.yuejiankang.mvp.contract.PermissionView;
import com.jalroto.yuejiankang.mvp.ui.activity.UserActivity;

public interface UserComponent {

    void inject(UserActivity activity);

    interface Builder {

        Builder appComponent(AppComponent appComponent);

        Builder activityModule(PermissionView view);

        UserComponent build();
    }
}
