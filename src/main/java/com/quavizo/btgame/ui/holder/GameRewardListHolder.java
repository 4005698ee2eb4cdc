/*
 * Shows one reward record, with the game name, the amount with a plus sign, and the date, and
 * sends taps on its detail link to the host fragment. init reads the fragment from the row's
 * tag_first tag. setDatas keeps the bean so that detail can pass its id to
 * RewardRecordFragment.goGameRewardDetail. Hosts of any other type ignore the tap.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.model.bean.GameRewardDetailInfoBean;
import com.quavizo.btgame.ui.fragment.RewardRecordFragment;

import java.util.List;

public class GameRewardListHolder extends BaseHolder<GameRewardDetailInfoBean> {

    BaseFragment baseFragment;
    /**
     * Set on each setDatas call, so detail uses the record currently shown in this recycled row.
     */
    GameRewardDetailInfoBean gameRewardDetailInfoBean;
    @Bind(R.id.tv_name)
    public TextView tvName;

    @Bind(R.id.tv_total)
    public TextView tvTotal;

    @Bind(R.id.tv_time)
    public TextView tvTime;

    @Bind(R.id.tv_game_reward_detail)
    public TextView tvGameRewardDetail;

    public GameRewardListHolder(View itemView) {
        super(itemView);
    }


    @OnClick({R.id.tv_game_reward_detail})
    public void detail() {
        if (baseFragment != null && baseFragment instanceof RewardRecordFragment) {
            ((RewardRecordFragment) baseFragment).goGameRewardDetail(gameRewardDetailInfoBean.getId());
        }
    }


    @Override
    public void init() {
        super.init();
        baseFragment = (BaseFragment) mView.getTag(R.id.tag_first);
    }

    @Override
    public void setDatas(List<GameRewardDetailInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameRewardDetailInfoBean = mDatas.get(position);
        tvName.setText(gameRewardDetailInfoBean.getGamename());
        // The amount is prefixed with "+" as text, so 30 shows as "+30". A null amount shows as
        // "+null".
        tvTotal.setText("+" + gameRewardDetailInfoBean.getChongzhijine());
        tvTime.setText(gameRewardDetailInfoBean.getChongzhiriqi());
    }
}
