/*
 * Grid cell holder that shows a GameInfoBean's icon and name. The icon goes through
 * GlideLoadHelper, so the default image shows while loading and on failure.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;

import java.util.List;

/**
 * 相关游戏格子：图标 + 名称。
 */
public class MoreGameHolder extends BaseHolder<GameInfoBean> {

    ImageView ivGameIcon;
    TextView tvGameName;

    public MoreGameHolder(View itemView) {
        super(itemView);
        ivGameIcon = (ImageView) itemView.findViewById(R.id.iv_game_icon);
        tvGameName = (TextView) itemView.findViewById(R.id.tv_game_name);
    }

    @Override
    public void setDatas(List<GameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        GameInfoBean gameInfoBean = mDatas.get(position);
        // loadBTPortrait loads the icon with no crop and no animation, which suits quick rebinding
        // in a grid.
        GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getGameicon(), ivGameIcon);
        tvGameName.setText(gameInfoBean.getGamename());
    }
}
