/*
 * Static setters that write each injectable field of a UserPresenter directly. They rely on those
 * fields being package-visible in the same package. UserPresenterFactory calls them after
 * construction. They assign values as given, with no null checks.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.integration.AppManager;
import com.jalroto.yuejiankang.mvp.model.entity.User;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserPresenter_MembersInjector {
  public static void injectErrorHandler(UserPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectAppManager(UserPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectApplication(UserPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectUsers(UserPresenter instance, List<User> users) {
    instance.users = users;
  }

  public static void injectAdapter(UserPresenter instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }
}
