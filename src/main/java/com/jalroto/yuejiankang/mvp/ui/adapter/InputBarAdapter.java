/*
 * Fills one tube row per TubeInfo: a round-cropped cover image, a color block, name, suggested
 * sample amount and count. It also registers the minus and plus buttons for child-click events.
 */
package com.jalroto.yuejiankang.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.image.ImageConfig;
import com.jalroto.yuejiankang.app.session.AppHelper;
import com.jalroto.yuejiankang.mvp.model.entity.TubeInfo;

import java.util.List;

public class InputBarAdapter extends BaseQuickAdapter<TubeInfo, BaseViewHolder> {



    public InputBarAdapter(List<TubeInfo> data) {
        super(R.layout.adapter_input_bar_code_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TubeInfo item) {
        String url = item.getTube_cover();
        ImageView imageView = helper.getView(R.id.ivPic);
        // A non-empty cover path is made absolute with AppHelper.toFullUrl and loaded through the
        // app's ImageLoader, which shows the error image if loading fails.
        if(!TextUtils.isEmpty(url)){
            com.jess.arms.http.imageloader.ImageLoader imageLoader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
            ImageConfig.ImageConfigBuilder builder = ImageConfig.newBuilder();
            builder.setUrl(AppHelper.toFullUrl(url));
            builder.setTarget(imageView);
            builder.setCircleCrop(true);
            builder.setErrorPic(R.drawable.public_img_load_error);
            imageLoader.loadImage(mContext, builder.build());

        }else{
            // With no cover path the error image is set directly, so a reused row never keeps the
            // previous tube's picture.
            imageView.setImageResource(R.drawable.public_img_load_error);
        }

        if(!TextUtils.isEmpty(item.getTube_color())){
            // Color.parseColor throws IllegalArgumentException for text it cannot parse; an empty
            // color leaves the block unchanged.
            helper.setBackgroundColor(R.id.vBlock,Color.parseColor(item.getTube_color()));

        }
        helper.setText(R.id.tvTitle, item.getTube_name());
        // null2Length0 turns a null size into "", then the unit is appended; e.g. size "5" and
        // unit "ml" give "5ml".
        helper.setText(R.id.tvSuggest, StringUtils.null2Length0(item.getSample_size())+item.getSample_unit());
        helper.setText(R.id.tvCount, item.getCount()+"");
        // Clicks on minus and plus reach the adapter's child-click listener, which receives the
        // row position.
        helper.addOnClickListener(R.id.ivMinus);
        helper.addOnClickListener(R.id.ivPlus);
    }
}
