/*
 * Lists question-and-answer pairs, with each row an ExpandableLayout whose header holds the
 * question and whose content holds the answer. A row's open or closed state lives in its
 * RebateGuideBean, so it survives view recycling.
 */
package com.quavizo.btgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.quavizo.btgame.R;
import com.quavizo.btgame.model.bean.RebateGuideBean;

import java.util.List;

/**
 * 返利指南：每行一个 ExpandableLayout，头部是问题，内容是答案；bean 标记为打开的一开始就展开。
 */
public class RebateGuideAdapter extends BaseAdapter {

    private Context mContext;
    private List<RebateGuideBean> mList;

    public RebateGuideAdapter(Context context, List<RebateGuideBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpandableLayout layout;
        // A recycled row is reused only when it is already an ExpandableLayout with both parts
        // inflated; otherwise a new one is built.
        if (convertView instanceof ExpandableLayout) {
            layout = (ExpandableLayout) convertView;
        } else {
            layout = new ExpandableLayout(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            inflater.inflate(R.layout.item_rebate_guide_question, layout.getHeaderLayout(), true);
            inflater.inflate(R.layout.item_rebate_guide_answer, layout.getContentLayout(), true);
        }
        RebateGuideBean bean = mList.get(position);
        ((TextView) layout.getHeaderLayout().findViewById(R.id.tv_question)).setText(bean.getQuestion());
        ((TextView) layout.getContentLayout().findViewById(R.id.tv_answer)).setText(bean.getAnswer());
        // Expanded state is reapplied from the bean on every bind, because a recycled layout still
        // carries the state of the row it showed before.
        if (bean.isOpen()) {
            layout.show();
        } else {
            layout.hide();
        }
        // The listener is replaced on each bind so that toggles update the bean now shown, not the
        // one the view held earlier.
        layout.setOnExpandListener((isExpand, view) -> bean.setOpen(isExpand));
        return layout;
    }
}
