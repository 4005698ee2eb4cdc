/*
 * Renders a featured game card: a large image from a resource id, the icon loaded through
 * GlideLoadHelper, and the name, genre, apk size in M and description. init finds the six views by
 * id, so setDatas must run after it. setDatas then fills each view from the bean at the given
 * position.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.btgame.widget.imageview.RoundImageView;

import java.util.List;

public class SpecialGameHolder extends BaseHolder<GameInfoBean> {

    private RoundImageView ivGameImageBig;
    private RoundImageView ivGameImage;
    private TextView tvGameName;
    private TextView tvGameType;
    private TextView tvGameSize;
    private TextView tvGameDes;


    GameInfoBean gameInfoBean;

    public SpecialGameHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        ivGameImageBig =(RoundImageView) mView.findViewById(R.id.iv_game_image_big);
        ivGameImage =(RoundImageView) mView.findViewById(R.id.iv_game_image);
        tvGameName =(TextView) mView.findViewById(R.id.tv_game_name);
        tvGameType =(TextView) mView.findViewById(R.id.tv_game_type);
        tvGameSize =(TextView) mView.findViewById(R.id.tv_game_size);
        tvGameDes =(TextView) mView.findViewById(R.id.tv_game_des);
    }

    @Override
    public void setDatas(List<GameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameInfoBean = mDatas.get(position);

        // The big image is a drawable resource id held by the bean. It is set directly rather than
        // loaded through Glide like the icon.
        ivGameImageBig.setImageResource(gameInfoBean.getBigGameImgRes());

        GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getGameicon(), ivGameImage);


        tvGameName.setText(gameInfoBean.getGamename());
        tvGameType.setText(gameInfoBean.getGenre_name());
        // The size is shown as given with M appended, e.g. apksize 56 shows 56M.
        tvGameSize.setText(gameInfoBean.getApksize() + "M");
        tvGameDes.setText(gameInfoBean.getGamedes());

    }
}
