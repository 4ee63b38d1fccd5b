/*
 * Dagger factory for UserModel. get pulls a repository manager from the provider and builds a new
 * UserModel on every call, without caching instances. create wraps a provider, and newInstance
 * builds a model directly from a manager.
 */
package com.jalroto.yuejiankang.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModelFactory implements Factory<UserModel> {

    private final Provider<IRepositoryManager> provider;

    public UserModelFactory(Provider<IRepositoryManager> provider) {
        this.provider = provider;
    }

    public static UserModelFactory create(Provider<IRepositoryManager> provider) {
        return new UserModelFactory(provider);
    }

    public static UserModel newInstance(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }

    @Override
    public UserModel get() {
        return newInstance(provider.get());
    }
}
