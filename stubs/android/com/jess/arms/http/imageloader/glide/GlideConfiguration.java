/*
 * Stand-in for MVPArms (com.jess.arms.http.imageloader.glide.GlideConfiguration): the app's
 * AppGlideModule. Glide's annotation processor generates GlideArms, GlideRequests and
 * GlideRequest from it.
 */
package com.jess.arms.http.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;
import com.jess.arms.utils.ArmsUtils;

/** Hands Glide's builder to the configured strategy when it is a GlideAppliesOptions. */
@GlideModule(glideName = "GlideArms")
public class GlideConfiguration extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Unlike MVPArms, no disk cache, memory cache or bitmap pool is set; Glide's defaults
        // apply unless the strategy changes them.
        GlideAppliesOptions options = options(context);
        if (options != null) {
            options.applyGlideOptions(context, builder);
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    private static GlideAppliesOptions options(Context context) {
        BaseImageLoaderStrategy strategy = ArmsUtils.obtainAppComponentFromContext(context).imageLoader().getLoadImgStrategy();
        return strategy instanceof GlideAppliesOptions ? (GlideAppliesOptions) strategy : null;
    }
}
