/*
 * Shows one rebate record per row: the game icon, name, recharge time and amount with a yuan
 * suffix, and passes taps on the apply area to the owning fragment. init finds the views by id and
 * reads the fragment from the item view's tag_first tag. setDatas fills the views and keeps the
 * current bean so applyReward can hand it on. The matching ViewBinder, not init, wires the click.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.model.bean.RebateInfoBean;
import com.quavizo.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.btgame.widget.imageview.RoundImageView;

import java.util.List;

public class RebateGameListHolder extends BaseHolder<RebateInfoBean> {

    private RoundImageView gameIconIV;
    private TextView tvGameName;
    private TextView tvRechargeTime;
    private TextView tvRechargeAmount;
    private FrameLayout llApplyReward;

    BaseFragment fragment;
    RebateInfoBean rebateInfoBean;


    public RebateGameListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        // Reads the fragment that the adapter stored under tag_first on the item view. When no tag
        // is set, the field stays null and applyReward ignores taps.
        fragment = (BaseFragment) mView.getTag(R.id.tag_first);
        gameIconIV = (RoundImageView) mView.findViewById(R.id.gameIconIV);
        tvGameName = (TextView) mView.findViewById(R.id.tv_game_name);
        tvRechargeTime = (TextView) mView.findViewById(R.id.tv_recharge_time);
        tvRechargeAmount = (TextView) mView.findViewById(R.id.tv_recharge_amount);
        llApplyReward = (FrameLayout) mView.findViewById(R.id.ll_apply_reward);
    }

    @Override
    public void setDatas(List<RebateInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        rebateInfoBean = mDatas.get(position);

        GlideLoadHelper.getInstance().loadBTPortrait(rebateInfoBean.getGameicon(), gameIconIV);
        tvGameName.setText(rebateInfoBean.getGamename());

        tvRechargeTime.setText(rebateInfoBean.getRechargeTime());
        // The amount is shown as given with 元 appended, e.g. 30 gives 30元.
        tvRechargeAmount.setText(rebateInfoBean.getRechargeAmount()+"元");
    }

    @OnClick(R.id.ll_apply_reward)
    public void applyReward() {
        // Taps are passed on only when the owning fragment is an ApplyNewRewardFragment. With any
        // other fragment, a tap does nothing.
        if(fragment!=null && fragment instanceof ApplyNewRewardFragment){
            ((ApplyNewRewardFragment)fragment).goApplyReward(rebateInfoBean);
        }
    }
}
