/*
 * Shows one gift card, with its name and remaining stock, and forwards detail and receive taps to
 * whichever host holds the list. init reads a fragment from tag_first and an activity from
 * tag_second. Each handler checks both, so a GameGiftFragment host, a GameDetailActivity host, or
 * both receive the call. setDatas stores the card so that later taps act on the card currently
 * shown.
 */
package com.quavizo.btgame.ui.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseActivity;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.ui.activity.GameDetailActivity;
import com.quavizo.btgame.ui.fragment.GameGiftFragment;

import java.util.List;

public class GiftHolder extends BaseHolder<GameInfoBean.CardlistBean> {

    /**
     * Either host is null when its tag is unset, and the handlers then skip that host.
     */
    BaseFragment baseFragment;
    BaseActivity baseActivity;
    GameInfoBean.CardlistBean cardlistBean;
    @Bind(R.id.tv_game_name)
    public TextView tvGameName;

    @Bind(R.id.tv_game_card_left)
    public TextView tvGameCardLeft;

    @Bind(R.id.tv_card_detail)
    public TextView tvCardDetail;

    @Bind(R.id.tv_receive)
    public TextView tvReceive;

    public GiftHolder(View itemView) {
        super(itemView);
    }


    @OnClick({R.id.tv_card_detail})
    public void cardDetail() {
        if (baseFragment != null && baseFragment instanceof GameGiftFragment) {
            ((GameGiftFragment) baseFragment).showGiftDetail(cardlistBean);
        }
        // This check is independent of the fragment check, so if both tags hold matching hosts,
        // both show the detail.
        if (baseActivity != null && baseActivity instanceof GameDetailActivity) {
            ((GameDetailActivity)baseActivity).showGiftDetail(cardlistBean);
        }
    }

    @OnClick({R.id.tv_receive})
    public void cardReceive() {
        // Receiving passes only the card id, whereas the detail handlers receive the whole card
        // bean.
        if (baseFragment != null && baseFragment instanceof GameGiftFragment) {
            ((GameGiftFragment) baseFragment).getCard(cardlistBean.getCardid());
        }
        if (baseActivity != null && baseActivity instanceof GameDetailActivity) {
            ((GameDetailActivity)baseActivity).getCard(cardlistBean.getCardid());
        }
    }


    @Override
    public void init() {
        super.init();
        // Each cast throws ClassCastException if its tag holds an object of another type.
        baseFragment = (BaseFragment) mView.getTag(R.id.tag_first);
        baseActivity = (BaseActivity) mView.getTag(R.id.tag_second);
    }

    @Override
    public void setDatas(List<GameInfoBean.CardlistBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        cardlistBean = mDatas.get(position);
        tvGameName.setText(cardlistBean.getCardname());
        // setFlags sets the paint's flag word to the underline flag alone, so the detail link is
        // underlined on every bind.
        tvCardDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The stock value is appended as text after a fixed label.
        tvGameCardLeft.setText("库存礼包：" + cardlistBean.getLibaokucun());
    }

    @OnClick({R.id.tv_card_detail})
    public void showCardDetail() {

    }
}
