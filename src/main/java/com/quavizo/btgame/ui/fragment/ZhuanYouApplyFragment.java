/*
 * A transfer application form for moving a game role. bindView finds the five input fields, sets
 * up a list of server and role entries the user has filled in before, wires the submit button, and
 * then requests those entries once. getZhuanYouList runs only when a user is stored; it replaces
 * the list contents and hides the list section when nothing came back. submit requires the game,
 * server and role name fields and leaves role ID and remark optional. It checks login before
 * sending, shows loading until the request ends, toasts the server message, and closes the page
 * only on success.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
import com.quavizo.btgame.ui.holder.ZhuanYouAccountHolder;
import com.quavizo.btgame.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 转游申请表：转出游戏、区服、角色名、角色ID、备注；下方为以往填过的区服角色，点击填入
 */
public class ZhuanYouApplyFragment extends BaseFragment {

    /**
     * The input fields, in the order submit reads them: game, server, role name, role ID, remark.
     */
    private EditText mEtGameName, mEtServerName, mEtRoleName, mEtRoleId, mEtRemark;
    /**
     * Container around the past-entries list; it is shown only when the adapter ends up with at
     * least one row.
     */
    private View mLlAccounts;
    private BaseRecyclerAdapter<GameServerBean> mAdapter;

    @Override
    protected String getBaseFragmentTag() {
        return "转游申请";
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_zhuan_you_apply;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("转游申请");
        mEtGameName = (EditText) findViewById(R.id.et_game_name);
        mEtServerName = (EditText) findViewById(R.id.et_server_name);
        mEtRoleName = (EditText) findViewById(R.id.et_role_name);
        mEtRoleId = (EditText) findViewById(R.id.et_role_id);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mLlAccounts = findViewById(R.id.ll_accounts);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_accounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Nested scrolling is turned off so the list does not run its own nested scroll within the
        // page.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts empty and is filled only by getZhuanYouList.
        mAdapter = new BaseRecyclerAdapter<>(new ArrayList<>(), R.layout.item_zhuan_you_account, ZhuanYouAccountHolder.class);
        // A tap fills server, role name and role ID from that row; the game name and remark keep
        // whatever was typed.
        mAdapter.setmOnItemClickListener((view, position, data) -> {
            GameServerBean bean = (GameServerBean) data;
            mEtServerName.setText(bean.getServername());
            mEtRoleName.setText(bean.getRole_name());
            mEtRoleId.setText(bean.getRole_id());
        });
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        getZhuanYouList();
    }

    /**
     * 以往的区服角色
     */
    private void getZhuanYouList() {
        UserInfoBean user = UserInfoModel.getInstance().getUserInfo();
        // With no stored user no request is made, and the accounts section keeps its visibility
        // from the layout.
        if (user == null) return;
        HttpApiHolder.getInstance().getZhuanYouList(this, user.getUsername(), user.getToken(), new DataCallBack() {
            @Override
            public void onData(String json) {
                BaseBean<List<GameServerBean>> baseBean = new Gson().fromJson(json,
                        new TypeToken<BaseBean<List<GameServerBean>>>() {}.getType());
                // Clearing before adding keeps a repeated response from duplicating rows; a failed
                // state or null data leaves the list empty.
                mAdapter.clear();
                if (baseBean.isStateOK() && baseBean.getData() != null) {
                    mAdapter.addAll(baseBean.getData());
                }
                mAdapter.notifyDataSetChanged();
                mLlAccounts.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void submit() {
        String gamename = mEtGameName.getText().toString().trim();
        String servername = mEtServerName.getText().toString().trim();
        String roleName = mEtRoleName.getText().toString().trim();
        String roleId = mEtRoleId.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // The checks run in form order, and the first empty required field toasts and stops; empty
        // role ID and remark are sent as they are.
        if (TextUtils.isEmpty(gamename)) {
            UIHelper.showToast("请输入要转出的游戏");
            return;
        }
        if (TextUtils.isEmpty(servername)) {
            UIHelper.showToast("请输入区服");
            return;
        }
        if (TextUtils.isEmpty(roleName)) {
            UIHelper.showToast("请输入角色名");
            return;
        }
        // Login is checked only after the fields pass, so an incomplete form gives its field
        // message first.
        if (!checkLogin()) return;
        UserInfoBean user = UserInfoModel.getInstance().getUserInfo();
        // Paired with loadingComplete in onAfter, which the callback uses to end loading whatever
        // the outcome.
        loading();
        HttpApiHolder.getInstance().applyZhuanYou(this, user.getUsername(), user.getToken(), gamename, servername,
                roleName, roleId, remark, new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                        // The server message is shown for success and failure alike; UIHelper
                        // skips it if it is empty.
                        UIHelper.showToast(baseBean.getMsg());
                        if (baseBean.isStateOK()) {
                            pop();
                        }
                    }

                    @Override
                    public void onAfter() {
                        loadingComplete();
                    }
                });
    }

    /**
     * 用户填过的区服角色
     */
    public static class GameServerBean {
        private String servername;
        private String role_name;
        private String role_id;

        public String getServername() {
            return servername;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getRole_id() {
            return role_id;
        }
    }
}
