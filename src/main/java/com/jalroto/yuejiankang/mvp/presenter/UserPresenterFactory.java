/*
 * A Dagger factory that builds a UserPresenter from seven providers. The model and view go to the
 * constructor, and the other five values are assigned to its fields through
 * UserPresenter_MembersInjector. get calls each provider once per presenter it builds. So whether
 * presenters share a list, adapter or handler depends on how those providers are scoped.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.integration.AppManager;
import com.jalroto.yuejiankang.mvp.contract.PermissionView;
import com.jalroto.yuejiankang.mvp.contract.UserDataSource;
import com.jalroto.yuejiankang.mvp.model.entity.User;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserPresenterFactory implements Factory<UserPresenter> {
    /**
     * This provider and the permission view provider feed the constructor. The other five
     * providers feed field assignment.
     */
    private final Provider<UserDataSource> userDataSourceProvider;

    private final Provider<PermissionView> permissionViewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<AppManager> appManagerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<List<User>> usersProvider;

    private final Provider<RecyclerView.Adapter> adapterProvider;

    public UserPresenterFactory(Provider<UserDataSource> userDataSourceProvider,
                                Provider<PermissionView> permissionViewProvider, Provider<RxErrorHandler> errorHandlerProvider,
                                Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
                                Provider<List<User>> usersProvider, Provider<RecyclerView.Adapter> adapterProvider) {
        this.userDataSourceProvider = userDataSourceProvider;
        this.permissionViewProvider = permissionViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.appManagerProvider = appManagerProvider;
        this.applicationProvider = applicationProvider;
        this.usersProvider = usersProvider;
        this.adapterProvider = adapterProvider;
    }

    /**
     * A static entry point that only forwards the seven providers to the constructor, in the same
     * order.
     */
    public static UserPresenterFactory create(
            Provider<UserDataSource> userDataSourceProvider,
            Provider<PermissionView> permissionViewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<Application> applicationProvider,
            Provider<List<User>> usersProvider,
            Provider<RecyclerView.Adapter> adapterProvider) {
        return new UserPresenterFactory(userDataSourceProvider, permissionViewProvider,
                errorHandlerProvider, appManagerProvider, applicationProvider, usersProvider,
                adapterProvider);
    }

    /**
     * Builds the presenter without field values. Callers that use this directly must set
     * errorHandler, appManager, application, users and adapter themselves before loading.
     */
    public static UserPresenter newInstance(UserDataSource model, PermissionView rootView) {
        return new UserPresenter(model, rootView);
    }

    @Override
    public UserPresenter get() {
        // The fields are assigned only after construction. Constructing the presenter must
        // therefore not read them; its ON_CREATE hook runs later.
        UserPresenter instance = newInstance(userDataSourceProvider.get(), permissionViewProvider.get());
        UserPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        UserPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
        UserPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
        UserPresenter_MembersInjector.injectUsers(instance, usersProvider.get());
        UserPresenter_MembersInjector.injectAdapter(instance, adapterProvider.get());
        return instance;
    }
}
