package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.c.f_2;
import com.jalroto.yuejiankang.mvp.contract.PermissionView;
import com.jalroto.yuejiankang.mvp.contract.UserDataSource;
import com.jalroto.yuejiankang.mvp.model.entity.User;

import e.b.b;

import f.a.a;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a UserPresenter. The constructor gets the model and the view, then the other five values
 * are injected into its fields.
 */
public final class UserPresenterFactory implements b<UserPresenter> {
    private final a<UserDataSource> userDataSourceProvider;

    private final a<PermissionView> permissionViewProvider;

    private final a<RxErrorHandler> errorHandlerProvider;

    private final a<f_2> appManagerProvider;

    private final a<Application> applicationProvider;

    private final a<List<User>> usersProvider;

    private final a<RecyclerView.Adapter> adapterProvider;

    /**
     * Keeps providers, not values, and each provider is asked again on every get().
     */
    public UserPresenterFactory(a<UserDataSource> userDataSourceProvider,
                                a<PermissionView> permissionViewProvider, a<RxErrorHandler> errorHandlerProvider,
                                a<f_2> appManagerProvider, a<Application> applicationProvider,
                                a<List<User>> usersProvider, a<RecyclerView.Adapter> adapterProvider) {
        this.userDataSourceProvider = userDataSourceProvider;
        this.permissionViewProvider = permissionViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.appManagerProvider = appManagerProvider;
        this.applicationProvider = applicationProvider;
        this.usersProvider = usersProvider;
        this.adapterProvider = adapterProvider;
    }

    public static UserPresenterFactory create(
            a<UserDataSource> userDataSourceProvider,
            a<PermissionView> permissionViewProvider,
            a<RxErrorHandler> errorHandlerProvider,
            a<f_2> appManagerProvider,
            a<Application> applicationProvider,
            a<List<User>> usersProvider,
            a<RecyclerView.Adapter> adapterProvider) {
        return new UserPresenterFactory(userDataSourceProvider, permissionViewProvider,
                errorHandlerProvider, appManagerProvider, applicationProvider, usersProvider,
                adapterProvider);
    }

    /**
     * Plain construction. The remaining fields stay null until the injector fills them.
     */
    public static UserPresenter newInstance(UserDataSource model, PermissionView rootView) {
        return new UserPresenter(model, rootView);
    }

    @Override
    public UserPresenter get() {
        // Each get() returns a new presenter. Fields are set after the constructor returns, so the
        // constructor cannot use them.
        UserPresenter instance = newInstance(userDataSourceProvider.get(), permissionViewProvider.get());
        UserPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        UserPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
        UserPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
        UserPresenter_MembersInjector.injectUsers(instance, usersProvider.get());
        UserPresenter_MembersInjector.injectAdapter(instance, adapterProvider.get());
        return instance;
    }
}
