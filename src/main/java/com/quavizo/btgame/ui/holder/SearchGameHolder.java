/*
 * Renders one CPS game search result: icon, name, platform label in its own color, genre, size in
 * M and discount in 折. Taps on the icon or the discount label go to the owning fragment. init
 * takes the fragment from the item view's tag_second tag, and setDatas keeps the current bean.
 * toCpsDetail hands both to goGameDetail, which acts only for a SearchCpsFragment.
 */
package com.quavizo.btgame.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.model.bean.CpsGameInfoBean;
import com.quavizo.btgame.ui.fragment.SearchCpsFragment;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.btgame.widget.imageview.BaseImageView;

import java.util.List;

public class SearchGameHolder extends BaseHolder<CpsGameInfoBean> {


    @Bind(R.id.tv_apply_reward)
    TextView btnDiscount;
    @Bind(R.id.gameIconIV)
    BaseImageView gameIconIV;
    @Bind(R.id.tv_game_name)
    TextView tvGameName;
    @Bind(R.id.tv_game_platform)
    TextView tvGamePlatform;
    @Bind(R.id.tv_game_type)
    TextView tvGameType;
    @Bind(R.id.tv_game_size)
    TextView tvGameSize;

    CpsGameInfoBean gameClientInfoBean;

    BaseFragment fragment;

    public SearchGameHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        // Uses tag_second, where RebateGameListHolder and ServerHolder use tag_first. The adapter
        // must store the fragment under this key, or taps are ignored.
        fragment = (BaseFragment) mView.getTag(R.id.tag_second);
    }

    @Override
    public void setDatas(List<CpsGameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameClientInfoBean = mDatas.get(position);

        GlideLoadHelper.getInstance().loadCpsPortrait(gameClientInfoBean.getGameicon(), gameIconIV);
        tvGameName.setText(gameClientInfoBean.getGamename());

        tvGamePlatform.setText(gameClientInfoBean.getPlat_name());
        try {
            // A bad or missing platform color gives the layout's color, not the previous game's.
            tvGamePlatform.setTextColor(Color.parseColor(gameClientInfoBean.getPlat_color()));
        } catch (Exception e) {
            e.printStackTrace();
            tvGamePlatform.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        tvGameType.setText(gameClientInfoBean.getGenre_name());
        // Size and discount are shown as given with a unit appended, e.g. fsize 120 shows 120M and
        // discount 5.5 shows 5.5折.
        tvGameSize.setText(gameClientInfoBean.getFsize() + "M");
        btnDiscount.setText(gameClientInfoBean.getF_pay_discount() + "折");
    }


    public void goGameDetail(BaseFragment fragment, CpsGameInfoBean clientInfoBean) {
        // Acts only with a bound bean and a SearchCpsFragment. A tap before setDatas, or inside
        // any other fragment, does nothing.
        if (clientInfoBean != null && fragment != null && fragment instanceof SearchCpsFragment) {
            ((SearchCpsFragment) fragment).toCpsGameInfo(clientInfoBean);
        }
    }

    @OnClick({R.id.gameIconIV, R.id.tv_apply_reward})
    public void toCpsDetail() {
        goGameDetail(fragment, gameClientInfoBean);
    }
}
