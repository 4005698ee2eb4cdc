/*
 * Shows a CPS game's name as a centered label in the primary color with no padding, and hides the
 * divider line.
 */
package com.quavizo.btgame.ui.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.model.bean.CpsGameInfoBean;

import java.util.List;

public class SimpleHolder extends BaseHolder<CpsGameInfoBean> {


    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.line)
    View line;

    public SimpleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<CpsGameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        CpsGameInfoBean gameInfoBean = mDatas.get(position);
        tv.setText(gameInfoBean.getGamename());
        // Gravity, color, padding and line visibility are set again on every bind, so the row
        // looks the same whatever a recycled view held before.
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        tv.setPadding(0,0,0,0);

        line.setVisibility(View.GONE);

    }
}
