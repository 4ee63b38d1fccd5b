package com.jalroto.yuejiankang.mvp.ui.holder;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.b.e.c_2;
import com.jess.arms.base.d_2;
import com.jess.arms.http.imageloader.glide.g_2;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.entity.User;

public class UserItemHolder extends d_2<User> {
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;//用户头像
    @BindView(R.id.tv_name)
    TextView mName;    //用户名

    private com.jess.arms.a.a.a appComponent;
    private c_2 imageLoader;

    /**
     * The component and its image loader are fetched once per holder, from the item view's
     * context.
     */
    public UserItemHolder(View itemView) {
        super(itemView);
        appComponent = com.jess.arms.d.a.c(itemView.getContext());
        imageLoader = appComponent.h();
    }

    @Override
    protected void a() {
        Application application = appComponent.a();
        g_2.b configBuilder = g_2.e();
        configBuilder.r(mAvatar);
        imageLoader.a(application, configBuilder.p());
        this.mAvatar = null;
        this.mName = null;
        this.appComponent = null;
        this.imageLoader = null;
    }

    @Override
    public void b(User data, int position) {
	    mName.setText(data.getLogin());
        Context context = itemView.getContext();
        g_2.b configBuilder = g_2.e();
        configBuilder.s(data.getAvatarUrl());
        configBuilder.q(mAvatar);
        imageLoader.c(context, configBuilder.p());
    }
}
