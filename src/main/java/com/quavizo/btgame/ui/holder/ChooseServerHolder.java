/*
 * Binds one JiangliJiluBean into three labels for server, role name and role ID. The game name
 * comes from a tag on the row view, not from the bean, so whoever creates the row sets it.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.model.bean.RewardGameInfoBean;

import java.util.List;

/**
 * 选择区服：用户以前填写过的区服、角色名、角色ID。tag_first 是游戏名。
 */
public class ChooseServerHolder extends BaseHolder<RewardGameInfoBean.JiangliJiluBean> {

    private TextView tvServer;
    private TextView tvRoleName;
    private TextView tvRoleId;

    public ChooseServerHolder(View itemView) {
        super(itemView);
        tvServer = (TextView) itemView.findViewById(R.id.tv_server);
        tvRoleName = (TextView) itemView.findViewById(R.id.tv_role_name);
        tvRoleId = (TextView) itemView.findViewById(R.id.tv_role_id);
    }

    @Override
    public void setDatas(List<RewardGameInfoBean.JiangliJiluBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        RewardGameInfoBean.JiangliJiluBean bean = mDatas.get(position);
        // A null tag gives no prefix. A tag "X" gives "X  区服：" followed by the server, with two
        // spaces after the name.
        Object gamename = itemView.getTag(R.id.tag_first);
        tvServer.setText((gamename == null ? "" : gamename + "  ") + "区服：" + bean.getYouxiqufu());
        tvRoleName.setText("角色名：" + bean.getJueseming());
        // A null role ID shows as an empty value after the label, not as "null".
        tvRoleId.setText("角色ID：" + (bean.getJueseid() == null ? "" : bean.getJueseid()));
    }
}
