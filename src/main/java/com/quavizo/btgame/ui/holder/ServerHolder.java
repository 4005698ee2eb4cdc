/*
 * Shows one upcoming server opening: icon, name, genre, pay rate as 1:x, opening time and server
 * name. Icon or download taps pass the game id on when the owning fragment implements
 * OnGameDetail. init reads the fragment from tag_first. setDatas stores the bean and formats
 * begintime, a timestamp in seconds, relative to today.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.ui.inter.OnGameDetail;
import com.quavizo.btgame.utils.Utils;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.btgame.widget.imageview.RoundImageView;

import java.util.List;

public class ServerHolder extends BaseHolder<GameInfoBean> {

    @Bind(R.id.gameIconIV)
    public RoundImageView gameIconIV;
    @Bind(R.id.tv_game_name)
    public TextView tvGameName;
    @Bind(R.id.tv_game_type)
    public TextView tvGameType;
    @Bind(R.id.tv_rate)
    public TextView tvRate;
    @Bind(R.id.tv_time)
    public TextView tvTime;
    @Bind(R.id.tv_server)
    public TextView tvServer;

    GameInfoBean gameInfoBean;

    BaseFragment baseFragment;

    public ServerHolder(View itemView) {
        super(itemView);
    }

    @OnClick({R.id.gameIconIV, R.id.tv_download})
    public void gameDetail(){
        // Only fragments that implement OnGameDetail react. The id comes from the bean set by the
        // last setDatas call.
        if(baseFragment!=null && baseFragment instanceof OnGameDetail){
            ((OnGameDetail) baseFragment).goGameDetail(gameInfoBean.getGameid());
        }
    }

    @Override
    public void init() {
        super.init();
        baseFragment = (BaseFragment) mView.getTag(R.id.tag_first);
    }

    @Override
    public void setDatas(List<GameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameInfoBean = mDatas.get(position);


        GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getGameicon(), gameIconIV);
        tvGameName.setText(gameInfoBean.getGamename());

        tvGameType.setText(gameInfoBean.getGenre_name());

        tvRate.setText("1:" + gameInfoBean.getPayrate());
        // begintime is a string of seconds, and multiplying by 1000 gives milliseconds, e.g. 90
        // becomes 90000. parseLong throws NumberFormatException on a non-numeric value.
        long time = Long.parseLong(gameInfoBean.getBegintime()) * 1000;
        int day = Utils.isTodayOrTomorrow(time);
        // The first branch labels result 0 as today and the second labels 1 as tomorrow. Every
        // other value of isTodayOrTomorrow shows month and day instead.
        if (day == 0) {
            tvTime.setText(Utils.formatTimeStamp(time,"今日-HH:mm"));
        } else if (day == 1) {
            tvTime.setText(Utils.formatTimeStamp(time,"明日-HH:mm"));
        }else {
            tvTime.setText(Utils.formatTimeStamp(time,"MM月dd日-HH:mm"));
        }
        tvServer.setText(gameInfoBean.getServername());
    }

}
