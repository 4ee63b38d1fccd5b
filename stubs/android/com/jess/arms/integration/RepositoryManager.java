/*
 * Stand-in for MVPArms (com.jess.arms.integration.RepositoryManager): builds the Retrofit and
 * RxCache instances from the GlobalConfigModule once and caches the service proxies.
 */
package com.jess.arms.integration;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.log.RequestInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.rx_cache2.internal.RxCache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit: base URL from the builder; an OkHttpClient whose first interceptor runs the
 * GlobalHttpHandler (RequestInterceptor), then the app's okhttp hook; RxJava2 call adapter; the
 * converters the app's retrofit hook adds (a Gson converter only when it adds none).
 */
public class RepositoryManager implements IRepositoryManager {
    private final Application mApplication;
    private final GlobalConfigModule mConfig;
    /**
     * Unbounded maps that keep every proxy for the manager's lifetime, where MVPArms keeps these
     * in LRU caches built by the config's cache factory.
     */
    private final Map<Class<?>, Object> mRetrofitServiceCache = new HashMap<>();
    private final Map<Class<?>, Object> mCacheServiceCache = new HashMap<>();
    private Retrofit mRetrofit;
    private RxCache mRxCache;
    private Gson mGson;

    public RepositoryManager(Application application, GlobalConfigModule config) {
        this.mApplication = application;
        this.mConfig = config;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object proxy = mRetrofitServiceCache.get(service);
        if (proxy == null) {
            proxy = retrofit().create(service);
            mRetrofitServiceCache.put(service, proxy);
        }
        return (T) proxy;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainCacheService(Class<T> cache) {
        Object proxy = mCacheServiceCache.get(cache);
        if (proxy == null) {
            proxy = rxCache().using(cache);
            mCacheServiceCache.put(cache, proxy);
        }
        return (T) proxy;
    }

    private Gson gson() {
        if (mGson == null) {
            GsonBuilder builder = new GsonBuilder();
            if (mConfig.provideGsonConfiguration() != null) {
                mConfig.provideGsonConfiguration().configGson(mApplication, builder);
            }
            mGson = builder.create();
        }
        return mGson;
    }

    private Retrofit retrofit() {
        if (mRetrofit == null) {
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInterceptor(mConfig.provideGlobalHttpHandler()));
            if (mConfig.provideOkhttpConfiguration() != null) {
                mConfig.provideOkhttpConfiguration().configOkhttp(mApplication, okBuilder);
            }
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(mConfig.provideBaseUrl())
                    .client(okBuilder.build());
            if (mConfig.provideRetrofitConfiguration() != null) {
                mConfig.provideRetrofitConfiguration().configRetrofit(mApplication, builder);
            }
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            if (builder.converterFactories().isEmpty()) {
                builder.addConverterFactory(GsonConverterFactory.create(gson()));
            }
            mRetrofit = builder.build();
        }
        return mRetrofit;
    }

    private RxCache rxCache() {
        if (mRxCache == null) {
            // Always a folder under the app's cache directory, where MVPArms puts the RxCache
            // folder under the cache file that GlobalConfigModule provides.
            File cacheDir = new File(mApplication.getCacheDir(), "RxCache");
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                throw new IllegalStateException("Cannot create " + cacheDir);
            }
            RxCache.Builder builder = new RxCache.Builder();
            ClientModule.RxCacheConfiguration configuration = mConfig.provideRxCacheConfiguration();
            RxCache rxCache = configuration == null ? null : configuration.configRxCache(mApplication, builder);
            mRxCache = rxCache != null ? rxCache : builder.persistence(cacheDir);
        }
        return mRxCache;
    }
}
