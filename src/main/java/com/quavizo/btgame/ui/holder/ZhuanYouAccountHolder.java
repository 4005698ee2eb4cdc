/*
 * Shows a game server entry as one line built from the server name, role name and role id,
 * separated by the 、 mark.
 */
package com.quavizo.btgame.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.ui.fragment.ZhuanYouApplyFragment;

import java.util.List;

public class ZhuanYouAccountHolder extends BaseHolder<ZhuanYouApplyFragment.GameServerBean> {


    @Bind(R.id.tv_account)
    TextView mTvAccount;

    ZhuanYouApplyFragment.GameServerBean gameServerBean;



    public ZhuanYouAccountHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<ZhuanYouApplyFragment.GameServerBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameServerBean = mDatas.get(position);

        StringBuilder sb = new StringBuilder();
        // The server and role names are appended without any check. Only the role id is tested.
        sb.append(gameServerBean.getServername()).append("、");
        sb.append(gameServerBean.getRole_name()).append("、");
        // The role id is optional. When it is empty, the line still ends with the separator, e.g.
        // S1、Hero、 instead of S1、Hero、1001.
        if(!TextUtils.isEmpty(gameServerBean.getRole_id())){
            sb.append(gameServerBean.getRole_id());
        }
        mTvAccount.setText(sb.toString());
    }
}
