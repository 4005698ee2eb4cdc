package com.github.jdsjlzx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Stand-in for LRecyclerView's row holder (com.github.jdsjlzx.BaseHolder), written from the app's
 * calls. The constructor binds the subclass's ButterKnife fields (through its $$ViewBinder);
 * BaseRecyclerAdapter calls {@link #init()} once after the item view got its tags, and
 * {@link #setDatas(List, int)} on every bind.
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {

    protected View mView;
    protected Context mContext;
    protected int position;

    public BaseHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    protected void init() {
    }

    public void setDatas(List<T> datas, int position) {
        this.position = position;
    }
}
