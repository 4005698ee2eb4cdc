/*
 * One shared instance loads game icons through Glide into an ImageView, with the default image
 * both while loading and on error, and with no animation. loadBTPortrait keeps the image's scaling
 * as the view sets it; loadCpsPortrait adds centerCrop.
 */
package com.quavizo.btgame.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavizo.btgame.R;

/**
 * 游戏图标加载，加载中与失败时显示占位图。
 */
public class GlideLoadHelper {

    private static final GlideLoadHelper INSTANCE = new GlideLoadHelper();

    public static GlideLoadHelper getInstance() {
        return INSTANCE;
    }

    public void loadBTPortrait(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.mipmap.ic_image_default).error(R.mipmap.ic_image_default)
                .dontAnimate().into(imageView);
    }

    /**
     * Same as loadBTPortrait, except centerCrop fills the view and trims the overflow.
     */
    public void loadCpsPortrait(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.mipmap.ic_image_default).error(R.mipmap.ic_image_default)
                .centerCrop().dontAnimate().into(imageView);
    }
}
