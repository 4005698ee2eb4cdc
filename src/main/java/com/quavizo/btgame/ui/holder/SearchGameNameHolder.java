/*
 * Shows only the game name of a CPS game search result, in a single text view supplied by its
 * ViewBinder. The current row's bean is kept in gameInfoBean but is not read again here.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.model.bean.CpsGameInfoBean;

import java.util.List;

public class SearchGameNameHolder extends BaseHolder<CpsGameInfoBean> {


    @Bind(R.id.text)
    TextView text;


    CpsGameInfoBean gameInfoBean;



    public SearchGameNameHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<CpsGameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameInfoBean = mDatas.get(position);


        text.setText(gameInfoBean.getGamename());

    }


}
