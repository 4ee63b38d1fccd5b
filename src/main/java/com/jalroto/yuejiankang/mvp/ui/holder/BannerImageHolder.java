/*
 * Binds one banner page from a map entry. It reads the "imgUrl" value and shows a bundled default
 * banner when that value is missing or zero-length; otherwise it loads the full URL with Glide,
 * showing the error drawable both while loading and on failure.
 */
package com.jalroto.yuejiankang.mvp.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.session.AppHelper;

import java.util.Map;

public class BannerImageHolder extends Holder<Object> {
	ImageView bannerImage;

	public BannerImageHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void initView(View itemView) {
		bannerImage = itemView.findViewById(R.id.ivPost);
	}

	@Override
	public void updateUI(Object data) {
		// The data must be a Map whose imgUrl value is a String or absent; any other data type
		// throws ClassCastException here.
		String imgUrl = (String) ((Map) data).get("imgUrl");
		if (TextUtils.isEmpty(imgUrl))
			bannerImage.setImageResource(R.drawable.img_main_bannner);
		else
			Glide.with(bannerImage.getContext())
					.load(AppHelper.toFullUrl(imgUrl))
					.placeholder(R.drawable.public_img_load_error)
					.error(R.drawable.public_img_load_error)
					.into(bannerImage);
	}
}
