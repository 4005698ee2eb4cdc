/*
 * Builds each row by inflating layoutRes, copying every tag stored by setTag onto the item view,
 * creating holderClass through its (View) constructor and calling init(); each bind stores the
 * position, passes the whole list to setDatas and sets click handlers that read the item at the
 * holder's position, skipping positions past the list's end.
 */
package com.github.jdsjlzx;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Stand-in for LRecyclerView's list adapter (com.github.jdsjlzx.BaseRecyclerAdapter), written from
 * the app's calls: rows inflate layoutRes and get a holder of holderClass through its (View)
 * constructor. clear() and addAll() refresh the list themselves.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {

    private final List<T> mDatas;
    private final int layoutRes;
    private final Class<? extends BaseHolder> holderClass;
    private final SparseArray<Object> tags = new SparseArray<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener;

    public BaseRecyclerAdapter(List<T> datas, int layoutRes, Class<? extends BaseHolder> holderClass) {
        this.mDatas = datas;
        this.layoutRes = layoutRes;
        this.holderClass = holderClass;
    }

    /**
     * Puts tag under key on every row's item view (holders read it in init()).
     */
    public BaseRecyclerAdapter<T> setTag(int key, Object tag) {
        tags.put(key, tag);
        return this;
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setmOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        for (int i = 0; i < tags.size(); i++) {
            view.setTag(tags.keyAt(i), tags.valueAt(i));
        }
        BaseHolder<T> holder;
        try {
            Constructor<? extends BaseHolder> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            holder = constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + holderClass.getName(), e);
        }
        holder.init();
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseHolder<T> holder, int position) {
        holder.position = position;
        holder.setDatas(mDatas, position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null && holder.position < mDatas.size()) {
                    mOnItemClickListener.onItemClick(v, holder.position, mDatas.get(holder.position));
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                if (mOnItemLongClickListener != null && holder.position < mDatas.size()) {
                    mOnItemLongClickListener.onItemClick(v, holder.position, mDatas.get(holder.position));
                }
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
