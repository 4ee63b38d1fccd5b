/*
 * Holds the options for one image load, collected on the nested builder and then read back through
 * getters. build() passes the builder to the private constructor, which copies url, target,
 * placeholderId and errorPic into the inherited fields and every other value into this class's own
 * fields. The built object has no setters, so changing an option means building a new config. The
 * nested callback interface declares the two result methods a loader can call back with.
 */
package com.jalroto.yuejiankang.app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.Target;

//build 建造者
public class ImageConfig extends com.jess.arms.http.imageloader.ImageConfig {

    /**
     * Kept apart from the inherited placeholder id, which the constructor fills from the builder's
     * placeholderId instead, so the two ids can differ.
     */
    private int placeholderRes;
    /**
     * This Drawable field hides the inherited int placeholder, so inside this class the bare name
     * means the Drawable and the inherited id must be reached through super.
     */
    private Drawable placeholder;
    /**
     * Width and height stay 0 unless the builder's fields are set, since the builder has no
     * setters for them.
     */
    private int width;
    private int height;
    /*图片转换*/
    private BitmapTransformation transformation;
    /*设置多个ImageView的图片地址*/
    private ImageView[] imageViews;
    /*是否居中*/
    private boolean centerCrop;
    /*是否禁用动画*/
    private boolean dontAnimate;
    /**
     * Zero or negative means no thumbnail: hasThumbnail reports true only above 0.
     */
    private int thumbnailSize;
    /*缓存模式*/
    private int cacheMode;
    /*动画时长*/
    private int animationDuration;
    /*取消内存缓存*/
    private boolean skipMemoryCache;
    /*是否预加载*/
    private boolean preload;
    /*是否裁剪成圆形*/
    private boolean circleCrop;
    /*
     * 在glide中加载一张图片时有两种可选的格式
     * 一个是高质量（但是消耗内存）的ARGB_8888，一个是低质量（但是节省内存）的RGB_565
     * */
    private DecodeFormat decodeFormat;
    /*交叉淡入淡出*/
    private boolean crossFade;
    /*旋转*/
    private int rotation;
    /*加载结果的回调*/
    private ImageCallback callback;

    /**
     * Builder values with no field of their own here (url, target, placeholderId, errorPic) are
     * copied into the inherited fields. Every other field keeps the builder's value.
     */
    private ImageConfig(ImageConfigBuilder builder) {
        placeholderRes = builder.placeholderRes;
        url = builder.url;
        // The builder's single target goes into the inherited imageView field; imageViews below is
        // a separate array.
        imageView = builder.target;
        // super is needed because the Drawable field of the same name would otherwise receive this
        // assignment and fail to compile with an int.
        super.placeholder = builder.placeholderId;
        placeholder = builder.placeholder;
        errorPic = builder.errorPic;
        width = builder.width;
        height = builder.height;
        transformation = builder.transformation;
        imageViews = builder.imageViews;
        centerCrop = builder.centerCrop;
        dontAnimate = builder.dontAnimate;
        cacheMode = builder.cacheMode;
        animationDuration = builder.animationDuration;
        skipMemoryCache = builder.skipMemoryCache;
        circleCrop = builder.circleCrop;
        decodeFormat = builder.decodeFormat;
        crossFade = builder.crossFade;
        preload = builder.preload;
        thumbnailSize = builder.thumbnailSize;
        rotation = builder.rotation;
        callback = builder.callback;
    }

    public static ImageConfigBuilder newBuilder() {
        return new ImageConfigBuilder();
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    public int getRotation() {
        return rotation;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getThumbnailSize() {
        return thumbnailSize;
    }

    public ImageView[] getImageViews() {
        return imageViews;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    public boolean hasRotation() {
        // A negative rotation also counts as none, e.g. -90 gives false, as does the default 0.
        return rotation > 0;
    }

    public boolean isDontAnimate() {
        return dontAnimate;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean hasThumbnail() {
        return thumbnailSize > 0;
    }

    public ImageCallback getCallback() {
        return callback;
    }

    /**
     * Takes the outcome of a Glide load: the loaded Drawable and its target on success, or the
     * GlideException and target on failure.
     */
    public interface ImageCallback {

        void onResourceReady(Drawable resource, Target<Drawable> target);

        void onLoadFailed(GlideException e, Target<Drawable> target);
    }

    /**
     * Only url, target, errorPic and circleCrop have setters. decodeFormat and
     * crossFade are public and set directly. Every other option stays at 0, false or null.
     */
    public static final class ImageConfigBuilder {

        private int placeholderRes;
        private String url;
        private ImageView target;
        private int placeholderId;
        private Drawable placeholder;
        private int errorPic;
        private int width;
        private int height;
        private BitmapTransformation transformation;
        private ImageView[] imageViews;
        private boolean centerCrop;
        private boolean dontAnimate;
        private int thumbnailSize;
        private int cacheMode;
        private int animationDuration;
        private boolean skipMemoryCache;
        private boolean preload;
        private boolean circleCrop;
        /**
         * rotation，default 0
         */
        private int rotation;
        /**
         * These two are public and have no setters, so callers assign them directly on the builder
         * before build(); decodeFormat stays null and crossFade false if never set.
         */
        public DecodeFormat decodeFormat;
        public boolean crossFade;
        private ImageCallback callback;

        private ImageConfigBuilder() {
        }

        /**
         * Each call copies the builder's current values into a new config, so later setter calls
         * on the same builder do not change configs already built.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }

        /**
         * Each setter returns this builder so calls chain, e.g.
         * newBuilder().setUrl(u).setTarget(v).setErrorPic(id).build().
         */
        public ImageConfigBuilder setErrorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public ImageConfigBuilder setTarget(ImageView target) {
            this.target = target;
            return this;
        }

        public ImageConfigBuilder setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        public ImageConfigBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

    }
}
