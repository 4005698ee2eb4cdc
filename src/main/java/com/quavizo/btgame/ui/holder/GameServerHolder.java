/*
 * Shows one server entry of a game, with its name and its opening time formatted from a seconds
 * timestamp.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.utils.Utils;

import java.util.List;

public class GameServerHolder extends BaseHolder<GameInfoBean.ServerlistBean> {

    @Bind(R.id.tv_server)
    TextView tvServer;

    @Bind(R.id.tv_time)
    TextView tvTime;

    GameInfoBean.ServerlistBean serverlistBean;

    public GameServerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<GameInfoBean.ServerlistBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        serverlistBean = mDatas.get(position);
        tvServer.setText(serverlistBean.getServername());
        // begintime holds Unix seconds, and multiplying by 1000 gives milliseconds, so "60"
        // becomes 60000. The result is formatted as month-day hour:minute. A null or non-numeric
        // value makes parseLong throw NumberFormatException.
        String strTime = Utils.formatTimeStamp(Long.parseLong(serverlistBean.getBegintime()) * 1000, "MM-dd HH:mm");
        tvTime.setText(strTime);
    }
}
