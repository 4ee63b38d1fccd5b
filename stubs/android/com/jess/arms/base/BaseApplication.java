/*
 * Stand-in for MVPArms (com.jess.arms.base.BaseApplication, with the work of its AppDelegate):
 * reads the ConfigModules from the manifest, builds the AppComponent and wires the lifecycle
 * callbacks they inject.
 */
package com.jess.arms.base;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.ActivityLifecycle;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.ManifestParser;
import com.jess.arms.integration.RepositoryManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * attachBaseContext: parse the modules, collect their app and activity lifecycles, forward
 * attachBaseContext. onCreate: apply every module's options, collect fragment lifecycles, build
 * the AppComponent, register activity tracking (AppManager + fragment callbacks) and the injected
 * activity callbacks, forward onCreate. onTerminate: unregister and forward.
 */
public class BaseApplication extends Application implements App {
    private List<ConfigModule> mModules;
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private ActivityLifecycle mActivityLifecycle;
    private AppComponent mAppComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mModules = new ManifestParser(base).parse();
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(base, mAppLifecycles);
            module.injectActivityLifecycle(base, mActivityLifecycles);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(this, builder);
            module.injectFragmentLifecycle(this, mFragmentLifecycles);
        }
        GlobalConfigModule config = builder.build();
        AppManager appManager = AppManager.getAppManager().init(this);
        // Builds the component by hand with five services. The library builds it with Dagger, and
        // its AppComponent also exposes the OkHttpClient, Gson, cache directory and the extras
        // cache.
        mAppComponent = new Component(this, appManager, new RepositoryManager(this, config),
                RxErrorHandler.builder().with(this).responseErrorListener(config.provideResponseErrorListener()).build(),
                new ImageLoader(config.provideImageLoaderStrategy()));

        // The library also registers its RxLifecycle activity callbacks and memory-trim component
        // callbacks at this point. This stub registers neither.
        mActivityLifecycle = new ActivityLifecycle(appManager, mFragmentLifecycles);
        registerActivityLifecycleCallbacks(mActivityLifecycle);
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            registerActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mActivityLifecycle != null) {
            unregisterActivityLifecycleCallbacks(mActivityLifecycle);
        }
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            unregisterActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(this);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        if (mAppComponent == null) {
            throw new IllegalStateException("AppComponent is built in " + getClass().getName() + ".onCreate()");
        }
        return mAppComponent;
    }

    private static final class Component implements AppComponent {
        private final Application application;
        private final AppManager appManager;
        private final IRepositoryManager repositoryManager;
        private final RxErrorHandler rxErrorHandler;
        private final ImageLoader imageLoader;

        Component(Application application, AppManager appManager, IRepositoryManager repositoryManager,
                  RxErrorHandler rxErrorHandler, ImageLoader imageLoader) {
            this.application = application;
            this.appManager = appManager;
            this.repositoryManager = repositoryManager;
            this.rxErrorHandler = rxErrorHandler;
            this.imageLoader = imageLoader;
        }

        @Override
        public Application application() {
            return application;
        }

        @Override
        public AppManager appManager() {
            return appManager;
        }

        @Override
        public IRepositoryManager repositoryManager() {
            return repositoryManager;
        }

        @Override
        public RxErrorHandler rxErrorHandler() {
            return rxErrorHandler;
        }

        @Override
        public ImageLoader imageLoader() {
            return imageLoader;
        }
    }
}
