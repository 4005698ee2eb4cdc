/*
 * Builds tag views for a list of game labels. Each view shows the label text on a rounded
 * background. The background color comes from the label's bgcolor string, or from the color_list
 * resource by position when that string is empty or fails to parse. The color list is loaded once
 * in the constructor and repeats when there are more tags than colors.
 */
package com.quavizo.btgame.widget.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavizo.btgame.R;
import com.quavizo.btgame.model.bean.GameInfoBean;

import java.util.Arrays;
import java.util.List;

public class TagBaseAdapter extends BaseAdapter {

    private List<GameInfoBean.BiaoqianBean> mList;
    private Context mContext;
    private List<String> colorList;

    public TagBaseAdapter(Context context, List<GameInfoBean.BiaoqianBean> list) {
        this.mContext = context;
        this.mList = list;
        colorList = Arrays.asList(context.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public int getCount() {
        return mList.size();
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
        // A new view is inflated for every position, and convertView is not reused.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_tagview, null);
        TextView tagBtn = (TextView) mView.findViewById(R.id.tag_btn);
        GameInfoBean.BiaoqianBean bean = (GameInfoBean.BiaoqianBean) getItem(position);
        tagBtn.setText(bean.getBiaoqian());

        GradientDrawable gd = new GradientDrawable();//创建drawable

        if (TextUtils.isEmpty(bean.getBgcolor())) {
            gd.setColor(Color.parseColor(getColor(position)));
        } else {
            // Color.parseColor throws on strings it cannot parse, so catching that error falls
            // back to the positional color.
            try {
                gd.setColor(Color.parseColor(bean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                gd.setColor(Color.parseColor(getColor(position)));
            }
        }
        gd.setCornerRadius(6);
        tagBtn.setBackgroundDrawable(gd);
        return mView;
    }

    /**
     * Wraps the position modulo the list size, so with 5 colors position 7 gets index 2. An empty
     * color_list makes the modulo throw.
     */
    public String getColor(int position) {
        if (position < colorList.size()) {
            return colorList.get(position);
        } else {
            return colorList.get(position % colorList.size());
        }
    }
}
