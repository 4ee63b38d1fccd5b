/*
 * Builds and starts a Glide request from an ImageConfig, and clears requests and caches for one.
 * loadImage checks the config, loads the URL or else a placeholder resource id, then applies
 * options from the config's getters in a fixed order and calls into() last; which getter drives
 * which option is given beside each step. Because later bitmap transformations replace earlier
 * ones, that order decides the final look. clear cancels requests on the config's image views and
 * can schedule disk and memory cache clearing on the io and main threads.
 */
package com.jalroto.yuejiankang.app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.http.imageloader.glide.BlurTransformation;
import com.jess.arms.http.imageloader.glide.GlideAppliesOptions;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.jess.arms.http.imageloader.glide.GlideRequest;
import com.jess.arms.http.imageloader.glide.GlideRequests;

import com.jalroto.yuejiankang.app.image.ImageConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * 基于 Glide 的图片加载与清除
 */
public class GlideImageLoader implements com.jess.arms.http.imageloader.BaseImageLoaderStrategy<ImageConfig>, GlideAppliesOptions {


    @Override
    public void loadImage(Context context, ImageConfig config) {
        Preconditions.checkNotNull(context, "Context is required");
        Preconditions.checkNotNull(config, "ImageConfigImpl is required");

        // At least one source is needed: an empty URL is allowed only with a nonzero
        // placeholderRes, which then becomes the model.
        if (TextUtils.isEmpty(config.getUrl()) && config.getPlaceholderRes() == 0) {
            throw new NullPointerException("Url or ResourceId is required");
        }

        Preconditions.checkNotNull(config.getImageView(), "ImageView is required");

        //获取 Glide 请求管理器
        GlideRequests requestManager = GlideArms.with(context);

        GlideRequest<Drawable> requestBuilder;

        if (TextUtils.isEmpty(config.getUrl())) {
            // Integer.valueOf selects Glide's load(Integer) overload, which treats the value as a
            // drawable resource id.
            requestBuilder = requestManager.load(Integer.valueOf(config.getPlaceholderRes()));
        } else {
            //加载 url 图片
            requestBuilder = requestManager.load(config.getUrl());
        }
        //设置磁盘缓存策略
        DiskCacheStrategy diskCacheStrategy;
        // The value from getHeight picks the disk cache strategy; values outside 0 to 4, for
        // example 9 or -1, get ALL, the same as 0.
        switch (config.getHeight()) {
            case 0:
                diskCacheStrategy = DiskCacheStrategy.ALL;
                break;
            case 1:
                diskCacheStrategy = DiskCacheStrategy.NONE;
                break;
            case 2:
                diskCacheStrategy = DiskCacheStrategy.RESOURCE;
                break;
            case 3:
                diskCacheStrategy =  DiskCacheStrategy.DATA;
                break;
            case 4:
                diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
                break;
            default:
                diskCacheStrategy = DiskCacheStrategy.ALL;
                break;
        }
        requestBuilder.diskCacheStrategy(diskCacheStrategy);

        if (config.isPreload()) {
            // isPreload turns on a cross-fade when the image appears.
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        }

        // Rounded corners use getThumbnailSize as the radius. Each transform here, and the later
        // centerCrop, circleCrop and fitCenter calls, replaces the previous bitmap transformation,
        // so only the last one enabled applies; with both isCircleCrop and isCrossFade true,
        // fitCenter wins.
        if (config.hasThumbnail()) {
            requestBuilder
                    .transform(new RoundedCorners(config.getThumbnailSize()));
        }

        if (config.hasRotation()) {
            // Blur takes getRotation as its argument.
            requestBuilder
                    .transform(new BlurTransformation(config.getRotation()));
        }

        if (config.getTransformation() != null) {
            requestBuilder
                    .transform(config.getTransformation());
        }

        if (config.getPlaceholder() != null) {
            requestBuilder
                    .placeholder(config.getPlaceholder());
        }

        // Set after the drawable placeholder; in Glide a resource placeholder clears a drawable
        // one, so a nonzero id wins when both are set.
        if (config.getPlaceholderId() != 0) {
            requestBuilder.placeholder(config.getPlaceholderId());
        }

        if (config.getErrorResId() != 0) {
            requestBuilder
                    .error(config.getErrorResId());
        }

        if (config.getWidth() != 0) {
            // getWidth supplies the fallback drawable resource id.
            requestBuilder.fallback(config.getWidth());
        }

        // getCacheMode and getAnimationDuration give the override width and height in pixels,
        // applied only when both are nonzero; 300 and 0 leaves the size to the target.
        if (config.getCacheMode() != 0 && config.getAnimationDuration() != 0) {
            requestBuilder.override(config.getCacheMode(), config.getAnimationDuration());
        }

        if (config.isSkipMemoryCache()) {
            // isSkipMemoryCache enables center cropping; the memory cache setting is not touched.
            requestBuilder.centerCrop();
        }

        if (config.isCircleCrop()) {
            requestBuilder.circleCrop();
        }

        if (config.getDecodeFormat() != null) {
            requestBuilder.format(config.getDecodeFormat());
        }

        if (config.isCrossFade()) {
            // isCrossFade enables fitCenter, the last transformation applied.
            requestBuilder.fitCenter();
        }


        // Both callbacks return false so Glide still puts the resource or error drawable into the
        // target after the config callback runs.
        if (config.getCallback() != null) {
            requestBuilder
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            config.getCallback().onLoadFailed(e, target);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            config.getCallback().onResourceReady(resource, target);
                            return false;
                        }
                    });
        }

        // into() starts the request and binds it to this ImageView, cancelling any earlier request
        // on that view.
        requestBuilder.into(config.getImageView());
    }

    @Override
    public void applyGlideOptions(Context context, GlideBuilder builder) {
        Timber.d("applyGlideOptions");
    }

    @Override
    public void clear(final Context context, ImageConfig config) {
        Preconditions.checkNotNull(context, "Context is required");
        Preconditions.checkNotNull(config, "ImageConfigImpl is required");
        // Cancels and releases each listed view's request; a null or empty array skips this step.
        if (config.getImageViews() != null && config.getImageViews().length > 0) {
            for (ImageView imageView : config.getImageViews()) {
                GlideArms.get(context).getRequestManagerRetriever().get(context).clear(imageView);
            }
        }

        // isDontAnimate requests a disk cache wipe; it runs on the io scheduler because Glide
        // rejects clearDiskCache on the main thread.
        if (config.isDontAnimate()) {
            Observable.just(0)
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {
                            Glide.get(context).clearDiskCache();
                        }
                    });
        }

        // Glide requires clearMemory to run on the main thread. observeOn posts it, so it runs
        // later even when clear is called on the main thread.
        if (config.isCenterCrop()) {
            Observable.just(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {
                            Glide.get(context).clearMemory();
                        }
                    });
        }
    }

}
