package com.jalroto.yuejiankang.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import e.b.b;

import f.a.a;

/**
 * get() passes provider.get() to newInstance, so every call builds a fresh UserModel.
 */
public final class UserModelFactory implements b<UserModel> {

    private final a<IRepositoryManager> provider;

    public UserModelFactory(a<IRepositoryManager> provider) {
        this.provider = provider;
    }

    public static UserModelFactory create(a<IRepositoryManager> provider) {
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
