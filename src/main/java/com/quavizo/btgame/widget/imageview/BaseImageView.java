/*
 * An ImageView with three Glide loading shortcuts. loadImageNoFade and loadLocalImage use the
 * caller's placeholder for loading and for errors, with no animation. loadImageDefault uses the
 * app default image and keeps Glide's default animation.
 */
package com.quavizo.btgame.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavizo.btgame.R;

/**
 * 通过 Glide 加载网络或本地图片的 ImageView。
 */
public class BaseImageView extends ImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 无淡入动画，加载中与失败时显示 placeholder。
     */
    public void loadImageNoFade(String url, int placeholder) {
        Glide.with(getContext()).load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(this);
    }

    public void loadImageDefault(String url) {
        Glide.with(getContext()).load(url).placeholder(R.mipmap.ic_image_default).error(R.mipmap.ic_image_default).into(this);
    }

    /**
     * Same as loadImageNoFade, but the source is a drawable resource id instead of a URL.
     */
    public void loadLocalImage(int resId, int placeholder) {
        Glide.with(getContext()).load(resId).placeholder(placeholder).error(placeholder).dontAnimate().into(this);
    }
}
