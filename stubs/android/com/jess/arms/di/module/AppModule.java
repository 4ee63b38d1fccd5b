/*
 * Stand-in for MVPArms (com.jess.arms.di.module.AppModule): only its Gson hook is used.
 */
package com.jess.arms.di.module;

import android.content.Context;

import com.google.gson.GsonBuilder;

public final class AppModule {

    private AppModule() {
    }

    /** Lets the app configure the Gson that RepositoryManager builds. */
    public interface GsonConfiguration {
        void configGson(Context context, GsonBuilder builder);
    }
}
