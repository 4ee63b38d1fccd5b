/*
 * Stand-in for MVPArms (com.jess.arms.http.imageloader.ImageLoader): forwards to the strategy set
 * with GlobalConfigModule.Builder#imageLoaderStrategy.
 */
package com.jess.arms.http.imageloader;

import android.content.Context;

import com.jess.arms.utils.Preconditions;

public final class ImageLoader {
    /**
     * Fixed at construction in this stub; MVPArms injects the strategy, and setLoadImgStrategy can
     * replace it later.
     */
    private final BaseImageLoaderStrategy mStrategy;

    public ImageLoader(BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void loadImage(Context context, T config) {
        Preconditions.checkNotNull(mStrategy, "Please call GlobalConfigModule.Builder#imageLoaderStrategy in applyOptions");
        mStrategy.loadImage(context, config);
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void clear(Context context, T config) {
        Preconditions.checkNotNull(mStrategy, "Please call GlobalConfigModule.Builder#imageLoaderStrategy in applyOptions");
        mStrategy.clear(context, config);
    }

    public BaseImageLoaderStrategy getLoadImgStrategy() {
        return mStrategy;
    }
}
