/*
 * Builds the object graph for UserActivity from an AppComponent and a PermissionView, then injects
 * the presenter, layout manager and adapter into the activity. The constructor runs initialize,
 * which creates every provider once, each after the providers it is given. Providers wrapped in
 * DoubleCheck create their object on first get() and return that same instance afterwards, so the
 * presenter and the adapter receive one shared user list. Instances come only from builder(),
 * whose build() refuses to run until both inputs are set.
 */
package com.jalroto.yuejiankang.di.component;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jalroto.yuejiankang.mvp.contract.PermissionView;
import com.jalroto.yuejiankang.di.module.AdapterFactory;
import com.jalroto.yuejiankang.di.module.LayoutManagerFactory;
import com.jalroto.yuejiankang.di.module.UserListFactory;
import com.jalroto.yuejiankang.mvp.model.UserModel;
import com.jalroto.yuejiankang.mvp.model.UserModelFactory;
import com.jalroto.yuejiankang.mvp.model.entity.User;
import com.jalroto.yuejiankang.mvp.presenter.UserPresenter;
import com.jalroto.yuejiankang.mvp.presenter.UserPresenterFactory;
import com.jalroto.yuejiankang.mvp.ui.activity.UserActivity;
import com.jalroto.yuejiankang.mvp.ui.activity.UserActivityAccessor;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 组装 UserActivity 所需的依赖并注入
 */
public final class UserComponentImpl implements UserComponent {
  /**
   * Reads IRepositoryManager from AppComponent; the model factory is built over it.
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<UserModel> userModelProvider;

  /**
   * Wraps the PermissionView given to the builder; every get() returns that same object.
   */
  private Provider<PermissionView> activityModuleProvider;

  /**
   * Private; only Builder.build() calls it, after checking that both arguments are non-null.
   */
  private UserComponentImpl(AppComponent appComponent, PermissionView activityModule) {
    initialize(appComponent, activityModule);
  }

  public static UserComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider fields passed to it at creation. A field not
   * yet assigned would be captured as null, and its get() would fail later. For example,
   * userListProvider must be set before AdapterFactory.create.
   */
  private void initialize(AppComponent appComponent, PermissionView activityModule) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponent);

    // DoubleCheck gives one UserModel per component: the first get() creates it and later calls
    // return the same object.
    this.userModelProvider =
        DoubleCheck.provider(
              UserModelFactory.create(
                  repositoryManagerProvider
                  ));
    this.activityModuleProvider = InstanceFactory.create(activityModule);
    // These three are not wrapped, so each get() asks AppComponent again, with no caching at this
    // level.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponent);

    this.appManagerProvider = new AppManagerProvider(appComponent);

    this.applicationProvider = new ApplicationProvider(appComponent);

    // One list per component. The adapter factory and the presenter factory both take this
    // provider, so both refer to the same list object.
    this.userListProvider =
        DoubleCheck.provider(UserListFactory.create());
    this.adapterProvider =
        DoubleCheck.provider(
              AdapterFactory.create(
                  userListProvider
                  ));

    // The presenter's dependencies are passed as providers in the order
    // UserPresenterFactory.create takes them. DoubleCheck keeps one presenter per component.
    this.userPresenterProvider = DoubleCheck.provider(UserPresenterFactory.create((Provider) userModelProvider, activityModuleProvider, rxErrorHandlerProvider, appManagerProvider, applicationProvider, userListProvider, adapterProvider));

    // The layout manager needs the view only for its activity; UserModule builds a two-column grid
    // from it.
    this.layoutManagerProvider =
        DoubleCheck.provider(
              LayoutManagerFactory.create(
                  activityModuleProvider
                  ));
  }

  @Override
  public void inject(UserActivity activity) {
    injectUserActivity(activity);
  }

  /**
   * The presenter is set through the framework's BaseActivity injector, then the layout manager
   * and adapter through UserActivityAccessor. If no earlier get() happened, these calls are what
   * first builds those objects.
   */
  private UserActivity injectUserActivity(UserActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, userPresenterProvider.get());
    UserActivityAccessor.setLayoutManager(instance, layoutManagerProvider.get());
    UserActivityAccessor.setAdapter(instance, adapterProvider.get());
    return instance;
  }

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  private Provider<Application> applicationProvider;

  private Provider<List<User>> userListProvider;

  private Provider<RecyclerView.Adapter> adapterProvider;

  private Provider<UserPresenter> userPresenterProvider;

  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  /**
   * Forwards to appComponent.application(). checkNotNull throws NullPointerException if it returns null.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to appComponent.appManager() with the same null check.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to appComponent.rxErrorHandler() with the same null check.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to appComponent.repositoryManager() with the same null check. It feeds the model factory.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two inputs. A setter rejects null at once, and build() rejects a missing input
   * with an IllegalStateException naming its type.
   */
  private static final class Builder implements UserComponent.Builder {
    private AppComponent appComponent;

    private PermissionView activityModule;

    private Builder() {}

    @Override
    public UserComponent build() {
      // activityModule is checked first, so when both inputs are missing the message names
      // PermissionView.
      if (activityModule == null) {
        throw new IllegalStateException(PermissionView.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserComponentImpl(appComponent, activityModule);
    }

    @Override
    public Builder activityModule(PermissionView activityModule) {
      // checkNotNull throws NullPointerException here, so null never reaches build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Calling a setter again replaces the earlier value; build() uses only the last one.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
