/*
 * Factory that makes the RecyclerView layout manager from the PermissionView by calling
 * UserModule.provideLayoutManager, throwing instead of returning null.
 */
package com.jalroto.yuejiankang.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.jalroto.yuejiankang.mvp.contract.PermissionView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<PermissionView> activityModuleProvider;

  public LayoutManagerFactory(Provider<PermissionView> activityModuleProvider) {
    this.activityModuleProvider = activityModuleProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    // The view is fetched only when get() runs, so its activity must be available by then:
    // UserModule builds the grid from view.getActivity().
    return proxyProvideLayoutManager(activityModuleProvider.get());
  }

  public static LayoutManagerFactory create(
      Provider<PermissionView> activityModuleProvider) {
    return new LayoutManagerFactory(activityModuleProvider);
  }

  /**
   * A null result from the module method throws NullPointerException with this message, so null is
   * never injected as the layout manager.
   */
  public static RecyclerView.LayoutManager proxyProvideLayoutManager(PermissionView instance) {
    return Preconditions.checkNotNull(
        UserModule.provideLayoutManager(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
