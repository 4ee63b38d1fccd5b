/*
 * Supplies the app-wide setup that the framework reads through its ConfigModule hook. applyOptions
 * fills a GlobalConfigModule.Builder with the base URL, Glide image loading, the header handler
 * that stamps each request, the response error listener, and Gson, Retrofit, OkHttp and RxCache
 * options. Each of the three inject methods adds one callback object to the list the framework
 * passes in. As a result, fragment lifecycle steps are logged, crash logging and push start with
 * the application, and activities get their title bar and status bar set up when started.
 */
package com.jalroto.yuejiankang.app;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.http.log.RequestInterceptor;
import com.jalroto.yuejiankang.app.http.HttpConverterFactory;
import com.jalroto.yuejiankang.app.http.HttpErrorHandler;
import com.jalroto.yuejiankang.app.imageloader.GlideImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public final class GlobalConfiguration implements com.jess.arms.integration.ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // Level NONE turns off the framework's request and response logging, so no HTTP traffic
        // reaches the log.
        builder
                .printHttpLogLevel(RequestInterceptor.Level.NONE)
                .baseurl("https://api.healthapp.example/")
                .imageLoaderStrategy(new GlideImageLoader())
                .globalHttpHandler(new HttpHeaderHandler(context))
                .responseErrorListener(new HttpErrorHandler())
                .gsonConfiguration((context1, builder1) -> builder1.serializeNulls().enableComplexMapKeySerialization())
                .retrofitConfiguration((context1, retrofitBuilder) -> retrofitBuilder.addConverterFactory(HttpConverterFactory.create()))
                .okhttpConfiguration((context1, ok) -> {
                    // Only the write timeout is changed in this lambda; a request whose body write
                    // stalls for more than 10 seconds fails.
                    ok.writeTimeout(10, TimeUnit.SECONDS);
                    //跟踪上传或下载进度监听
                    ProgressManager.getInstance().with(ok);
                    // Lets RetrofitUrlManager swap the host of requests at runtime, so calls can
                    // reach hosts other than the configured base URL.
                    RetrofitUrlManager.getInstance().with(ok);
                })
                .rxCacheConfiguration((context1, buildr) -> {
                    // RxCache may hand back expired cached data when the loader cannot supply
                    // fresh data.
                    buildr.useExpiredDataIfLoaderNotAvailable(true);
                    return null;
                });
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        // Logs every fragment lifecycle step and marks each created fragment as retained.
        lifecycles.add(new LoggingFragmentCallbacks());
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // Starts crash logging and, for logged-in users, the push SDK when the application is
        // created.
        lifecycles.add(new PushAppLifecycle());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        // Sets up title bar, back button and system bar colours when an activity is first started.
        lifecycles.add(new ToolbarLifecycleCallbacks());
    }
}
