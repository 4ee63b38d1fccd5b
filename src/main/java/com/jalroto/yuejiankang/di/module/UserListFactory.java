/*
 * Factory for the user list; each get() asks UserModule for a new list, and one shared factory
 * object serves every caller.
 */
package com.jalroto.yuejiankang.di.module;

import com.jalroto.yuejiankang.mvp.model.entity.User;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserListFactory implements Factory<List<User>> {
  @Override
  public List<User> get() {
    return provideUserList();
  }

  public static UserListFactory create() {
    // Holder idiom: the single instance is created when InstanceHolder is first touched, here on
    // the first create(). Sharing it works because the factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Every call returns a new list, so sharing one list has to come from a caching wrapper such as
   * DoubleCheck.
   */
  public static List<User> provideUserList() {
    return Preconditions.checkNotNull(
        UserModule.provideUserList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final UserListFactory INSTANCE = new UserListFactory();
  }
}
