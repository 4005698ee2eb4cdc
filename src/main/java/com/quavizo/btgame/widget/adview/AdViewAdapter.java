/*
 * Supplies views and data for an AdverView. It holds a non-empty list, inflates one of two text
 * layouts chosen by a layout code, fills a view from a RollDataBean title and passes clicks to an
 * optional listener.
 */
package com.quavizo.btgame.widget.adview;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavizo.btgame.R;
import com.quavizo.btgame.model.bean.RollDataBean;

import java.util.List;

public class AdViewAdapter<T>{

    private List<T> mDatas;
    /**
     * Layout code: 0 picks the simple text layout, 1 the rebate text layout.
     */
    private int item = 0;

    private OnAdViewItemClickListener mOnItemClickListener = null;

    /**
     * Throws on a null or empty list, so getItem never runs on a null list.
     */
    public AdViewAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
        if (mDatas == null || mDatas.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public AdViewAdapter(List<T> mDatas,int item) {
        this.mDatas = mDatas;
        this.item = item;
        if (mDatas == null || mDatas.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Inflates a new unattached view on each call; a layout code other than 0 or 1 returns null.
     */
    public View getView(AdverView parent) {
        View item = null;
        if (this.item == 0) {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_text, null);
        } else if (this.item == 1) {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_rebate_text, null);
        }
        return item;
    }

    /**
     * Only RollDataBean items get text, set from their title parsed as HTML. The listener is read
     * at click time, so one set later still works.
     */
    public void setItem(View view, T itemdata) {
        if (itemdata instanceof RollDataBean) {
            RollDataBean data = (RollDataBean) itemdata;
            TextView textView = view.findViewById(R.id.tv);
            textView.setText(Html.fromHtml(data.getTitle()));
        }
        view.setOnClickListener(v -> {
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(view, itemdata);
            }
        });
    }

    public void setmOnItemClickListener(OnAdViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
