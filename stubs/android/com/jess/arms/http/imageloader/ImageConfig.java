/*
 * Stand-in for MVPArms (com.jess.arms.http.imageloader.ImageConfig): the base of every image
 * request description.
 */
package com.jess.arms.http.imageloader;

import android.widget.ImageView;

/**
 * Subclasses fill the fields. The getters for the two resource ids are named as the project calls
 * them ({@code getPlaceholderId}, {@code getErrorResId}).
 */
public class ImageConfig {
    protected String url;
    protected ImageView imageView;
    /** Placeholder drawable resource id; 0 for none. */
    protected int placeholder;
    /** Error drawable resource id; 0 for none. */
    protected int errorPic;

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholderId() {
        return placeholder;
    }

    public int getErrorResId() {
        return errorPic;
    }
}
