/*
 * Shows a list of "label@value" strings as clickable text rows and keeps one selected index. A
 * click records the position, redraws all rows so only that row is highlighted, then calls the
 * listener with that position. getItemString returns the full entry, value part included.
 * Subclasses change only the row layout.
 */
package com.quavizo.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.btgame.R;

import java.util.List;

/**
 * 字母筛选：条目形如 "label@value"，只显示 label，选中项高亮
 */
public class LitterChooseAdapter extends RecyclerView.Adapter<LitterChooseAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private Context mContext;
    private List<String> mItems;
    /**
     * -1 means no row is highlighted; releaseSelected restores it.
     */
    private int selected = -1;
    private OnItemClickListener mOnItemClickListener;

    public LitterChooseAdapter(Context context, List<String> items) {
        mContext = context;
        mItems = items;
    }

    public void setOnItemClickListenter(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public String getItemString(int position) {
        return mItems.get(position);
    }

    /**
     * 清除选中状态
     */
    public void releaseSelected() {
        selected = -1;
        notifyDataSetChanged();
    }

    protected int getItemLayout() {
        return R.layout.item_litter_choose;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the part before the first @ is shown: "A@1" displays A, and an entry with no @ is
        // shown whole.
        holder.tvText.setText(mItems.get(position).split("@")[0]);
        holder.tvText.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, so it stays correct
            // after inserts or removals. A click is dropped while the row has no current position.
            int p = holder.getAdapterPosition();
            if (p == RecyclerView.NO_POSITION) return;
            selected = p;
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, p);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        ViewHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tv_choose);
        }
    }
}
