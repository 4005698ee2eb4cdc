package com.quavizo.btgame.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.model.bean.SearchGameBean;

import java.util.List;

public class RecommendHolder extends BaseHolder<SearchGameBean> {


    @Bind(R.id.tv_text)
    TextView tvText;


    SearchGameBean searchGameBean;



    public RecommendHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<SearchGameBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        searchGameBean = mDatas.get(position);


        tvText.setText(searchGameBean.getTitle());
        try {
            // parseColor throws on a null or unrecognised color string. The text then takes the
            // layout's color, not the one a recycled row last had.
            tvText.setTextColor(Color.parseColor(searchGameBean.getTitlecolor()));
        } catch (Exception e) {
            e.printStackTrace();
            tvText.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }

    }

}
