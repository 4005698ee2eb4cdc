/*
 * Lists the logged-in user's gift codes under two tabs, type 1 and type 2. bindView reads the
 * starting type from the arguments and wires both tab labels to switchType. It also builds a list
 * whose rows are string maps shown by MyGiftHolder; tapping a row copies that row's "code" value.
 * switchType records the type, recolours the tabs and calls getMyGiftList. getMyGiftList empties
 * the list when nobody is logged in. Otherwise it fetches that type's list and drops replies for a
 * tab that is no longer selected.
 */
package com.quavizo.btgame.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.BaseHolder;
import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的礼包：type 1 礼包码，2 首充奖励。点一行复制其码。
 */
public class MyGiftFragment extends BaseFragment {

    /**
     * This is the tab currently selected. It also serves as the reference that in-flight replies
     * compare against.
     */
    private int type = 1;

    private BaseRecyclerAdapter mAdapter;
    private TextView mTvTab1;
    private TextView mTvTab2;
    private View mTvNoData;

    /**
     * The type is stored under the key "type". bindView reads it back with a default of 1.
     */
    public static MyGiftFragment newInstance(int type) {
        MyGiftFragment fragment = new MyGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_my_gift;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("我的礼包");
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
        }
        mTvTab1 = (TextView) findViewById(R.id.tv_tab_gift);
        mTvTab2 = (TextView) findViewById(R.id.tv_tab_first_charge);
        mTvNoData = findViewById(R.id.tv_no_data);
        mTvTab1.setOnClickListener(v -> switchType(1));
        mTvTab2.setOnClickListener(v -> switchType(2));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        List<Map<String, String>> list = new ArrayList<>();
        // The adapter starts empty and is filled only by getMyGiftList replies.
        mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_my_gift, MyGiftHolder.class);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener((view, position, data) -> {
            if (data instanceof Map) {
                // The row's map value is cast to String. A toast appears only when
                // Utils.copyString reports success.
                String code = (String) ((Map) data).get("code");
                if (Utils.copyString(_mActivity, code)) {
                    UIHelper.showToast("礼包码已复制");
                }
            }
        });
        // The first fetch runs through switchType so the tab colours match the starting type.
        switchType(type);
    }

    private void switchType(int type) {
        this.type = type;
        // The selected tab is drawn in "#2CCFC9" and the other in "#1B1B1B". A type other than 1
        // or 2 leaves both tabs dark but still sends a request.
        mTvTab1.setTextColor(Color.parseColor(type == 1 ? "#2CCFC9" : "#1B1B1B"));
        mTvTab2.setTextColor(Color.parseColor(type == 2 ? "#2CCFC9" : "#1B1B1B"));
        getMyGiftList();
    }

    private void getMyGiftList() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // With no user there is nothing to ask for. The list is emptied and the no-data label is
        // shown without any request.
        if (userInfoBean == null) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            mTvNoData.setVisibility(View.VISIBLE);
            return;
        }
        // The requested type is captured so the reply can be matched to the current tab. For
        // example, if tab 2 is tapped while the tab 1 request is pending, the tab 1 reply sees
        // askedType 1 against type 2 and returns without touching the list.
        final int askedType = type;
        loading();
        HttpApiHolder.getInstance().getMyGiftList(this, userInfoBean.getUsername(), userInfoBean.getToken(), type,
                new DataCallBack() {
                    @Override
                    public void onData(String data) {
                        if (askedType != type) {
                            return;
                        }
                        Type listType = new TypeToken<BaseBean<List<Map<String, String>>>>() {
                        }.getType();
                        BaseBean<List<Map<String, String>>> model = new Gson().fromJson(data, listType);
                        // The list is cleared before the state check. A failed reply therefore
                        // leaves the list empty, and the server message is shown.
                        mAdapter.clear();
                        if (model.isStateOK()) {
                            if (model.getData() != null) {
                                mAdapter.addAll(model.getData());
                            }
                        } else {
                            UIHelper.showToast(model.getMsg());
                        }
                        mAdapter.notifyDataSetChanged();
                        // The no-data label follows the final row count. It appears after both
                        // empty and failed replies.
                        mTvNoData.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        loadingComplete();
                    }
                });
    }

    /**
     * 一行：礼包名 + 码。
     */
    public static class MyGiftHolder extends BaseHolder<Map<String, String>> {

        TextView tvName;
        TextView tvCode;

        public MyGiftHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_gift_name);
            tvCode = (TextView) itemView.findViewById(R.id.tv_gift_code);
        }

        @Override
        public void setDatas(List<Map<String, String>> mDatas, int position) {
            super.setDatas(mDatas, position);
            Map<String, String> item = mDatas.get(position);
            tvName.setText(item.get("name"));
            tvCode.setText(item.get("code"));
        }
    }
}
