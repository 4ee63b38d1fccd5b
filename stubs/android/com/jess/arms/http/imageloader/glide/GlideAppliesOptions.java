/*
 * Stand-in for MVPArms (com.jess.arms.http.imageloader.glide.GlideAppliesOptions): lets the image
 * loader strategy configure Glide through GlideConfiguration.
 */
package com.jess.arms.http.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public interface GlideAppliesOptions {

    void applyGlideOptions(Context context, GlideBuilder builder);
}
