/*
 * Row holder that binds only the title of a NewslistBean to a single TextView.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.model.bean.GameInfoBean;

import java.util.List;

/**
 * 游戏详情页的资讯行：只显示标题。
 */
public class GameNewsHolder extends BaseHolder<GameInfoBean.NewslistBean> {

    TextView tvTitle;

    public GameNewsHolder(View itemView) {
        super(itemView);
        // The view is looked up once per holder and reused each time the row is bound.
        tvTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
    }

    @Override
    public void setDatas(List<GameInfoBean.NewslistBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        // Takes the bean at position from the full list passed in by the adapter.
        tvTitle.setText(mDatas.get(position).getTitle());
    }
}
