/*
 * Same selection behaviour as LitterChooseAdapter; only the inflated row layout differs, through
 * the getItemLayout hook called from onCreateViewHolder.
 */
package com.quavizo.btgame.adapter;

import android.content.Context;

import com.quavizo.btgame.R;

import java.util.List;

/**
 * 分类 / 福利筛选：与字母筛选相同（"label@value"，选中高亮），条目更宽
 */
public class TypeChooseAdapter extends LitterChooseAdapter {

    public TypeChooseAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_type_choose;
    }
}
