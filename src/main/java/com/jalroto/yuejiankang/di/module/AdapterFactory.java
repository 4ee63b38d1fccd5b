/*
 * Factory that makes the RecyclerView adapter for a user list by calling
 * UserModule.provideAdapter, throwing instead of returning null.
 */
package com.jalroto.yuejiankang.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.jalroto.yuejiankang.mvp.model.entity.User;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdapterFactory implements Factory<RecyclerView.Adapter> {
  private final Provider<List<User>> userListProvider;

  public AdapterFactory(Provider<List<User>> userListProvider) {
    this.userListProvider = userListProvider;
  }

  @Override
  public RecyclerView.Adapter get() {
    // The list is taken from the provider at call time. In UserComponentImpl that provider is
    // DoubleCheck-cached, so the adapter gets the shared list.
    return proxyProvideAdapter(userListProvider.get());
  }

  public static AdapterFactory create(
      Provider<List<User>> userListProvider) {
    return new AdapterFactory(userListProvider);
  }

  /**
   * Static path needing no provider. A null from provideAdapter becomes a NullPointerException
   * carrying this message.
   */
  public static RecyclerView.Adapter proxyProvideAdapter(List<User> users) {
    return Preconditions.checkNotNull(
        UserModule.provideAdapter(users), "Cannot return null from a non-@Nullable @Provides method");
  }
}
