/*
 * Holds one user row. The constructor takes the app component's ImageLoader from the view's
 * context, setData writes the login into the name view and asks that loader to load the avatar URL
 * into the image view, and onRelease clears the loader's work for that view and drops every
 * reference. UserItemHolder_ViewBinding assigns the @BindView fields.
 */
package com.jalroto.yuejiankang.mvp.ui.holder;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.base.BaseHolder;
import com.jalroto.yuejiankang.app.image.ImageConfig;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.entity.User;

public class UserItemHolder extends BaseHolder<User> {
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;//用户头像
    @BindView(R.id.tv_name)
    TextView mName;    //用户名

    /**
     * Kept only so that onRelease can pass the Application to the loader's clear call.
     */
    private com.jess.arms.di.component.AppComponent appComponent;
    private ImageLoader imageLoader;

    public UserItemHolder(View itemView) {
        super(itemView);
        appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(itemView.getContext());
        imageLoader = appComponent.imageLoader();
    }

    @Override
    protected void onRelease() {
        // Clearing has to run before the fields are nulled, because it needs appComponent and
        // imageLoader and its config targets mAvatar. After onRelease, setData would fail on the
        // null fields, so a released holder must not be bound again.
        Application application = appComponent.application();
        ImageConfig.ImageConfigBuilder configBuilder = ImageConfig.newBuilder();
        configBuilder.setTarget(mAvatar);
        imageLoader.clear(application, configBuilder.build());
        this.mAvatar = null;
        this.mName = null;
        this.appComponent = null;
        this.imageLoader = null;
    }

    @Override
    public void setData(User data, int position) {
	    // The login string is what is shown as the user's name.
	    mName.setText(data.getLogin());
        Context context = itemView.getContext();
        ImageConfig.ImageConfigBuilder configBuilder = ImageConfig.newBuilder();
        configBuilder.setUrl(data.getAvatarUrl());
        configBuilder.setTarget(mAvatar);
        imageLoader.loadImage(context, configBuilder.build());
    }
}
