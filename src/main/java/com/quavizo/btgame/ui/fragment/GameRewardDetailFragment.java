/*
 * Shows one reward application record. bindView reads the record id and success flag from the
 * arguments, shows either the success panel or the tips panel, then requests the record for the
 * logged-in user and fills the text views from the reply. No request is made when there is no user
 * info. Leaving through pop reports ApplyRewardFragment.resultCode to whatever opened the page,
 * and the contact button opens KefuCenterFragment in a way that depends on the same success flag.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.GameRewardDetailInfoBean;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.Utils;

import java.lang.reflect.Type;

/**
 * 功能：礼包申请记录详情页
 */
public class GameRewardDetailFragment extends BaseFragment {

    /**
     * Record id sent with the detail request; it stays null when the fragment has no arguments.
     */
    private String id;
    /**
     * Chooses which panel is visible and how toKefu opens the next page.
     */
    private boolean isApplySuccess;
    private LinearLayout flApplySuccess;
    private FrameLayout flRewardTips;
    private View rlRoleId;
    private TextView tvActivityName;
    private TextView tvAccount;
    private TextView tvPayTotal;
    private TextView tvGameTime;
    private TextView tvServer;
    private TextView tvRoleName;
    private TextView tvSrtRoleId;
    private TextView tvRoleId;
    private TextView tvApplyTime;
    private Button btnBack;
    private Button btnContactKefu;

    @Override
    protected String getBaseFragmentTag() {
        return "申请记录详情页";
    }

    /**
     * @param id             申请记录ID
     * @param isApplySuccess 是否申请成功.
     */
    public static GameRewardDetailFragment newInstance(boolean isApplySuccess, String id) {

        GameRewardDetailFragment fragment = new GameRewardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isApplySuccess", isApplySuccess);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.btn_back)
    public void back() {
        pop();
    }

    @OnClick(R.id.btn_contact_kefu)
    public void toKefu() {
        // After a successful application, this page is replaced by KefuCenterFragment via
        // startWithPop; otherwise KefuCenterFragment opens on top, so going back returns here.
        if (isApplySuccess) {
            startWithPop(new KefuCenterFragment());
        } else {
            start(new KefuCenterFragment());
        }
    }

    @Override
    public void pop() {
        // With no previous fragment in the stack, the result goes to the hosting activity;
        // otherwise it goes to the previous fragment as a fragment result, both using
        // ApplyRewardFragment.resultCode.
        if (getPreFragment() == null) {
            _mActivity.setResult(ApplyRewardFragment.resultCode);
        } else {
            setFragmentResult(ApplyRewardFragment.resultCode, null);
        }
        super.pop();
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("申请详情");
        if (getArguments() != null) {
            id = getArguments().getString("id");
            isApplySuccess = getArguments().getBoolean("isApplySuccess");
        }
        // The views must be looked up, and the flag read above, before the visibility lines below
        // use them.
        initViews();

        flApplySuccess.setVisibility(isApplySuccess ? View.VISIBLE : View.GONE);
        flRewardTips.setVisibility(isApplySuccess ? View.GONE : View.VISIBLE);

        getGameRewardDetail();
    }

    private void initViews() {
        flApplySuccess = (LinearLayout) findViewById(R.id.fl_apply_success);

        tvActivityName = (TextView) findViewById(R.id.tv_activity_name);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvPayTotal = (TextView) findViewById(R.id.tv_pay_total);
        tvGameTime = (TextView) findViewById(R.id.tv_game_time);
        tvServer = (TextView) findViewById(R.id.tv_server);
        tvRoleName = (TextView) findViewById(R.id.tv_role_name);
        tvSrtRoleId = (TextView) findViewById(R.id.tv_srt_role_id);
        tvRoleId = (TextView) findViewById(R.id.tv_role_id);
        tvApplyTime = (TextView) findViewById(R.id.tv_apply_time);

        btnBack = (Button) findViewById(R.id.btn_back);
        btnContactKefu = (Button) findViewById(R.id.btn_contact_kefu);

        rlRoleId = findViewById(R.id.rl_role_id);
        flRewardTips = (FrameLayout) findViewById(R.id.fl_reward_tips);
    }

    private void setViewValue(GameRewardDetailInfoBean data) {
        // A null record leaves the views as they were laid out.
        if (data != null) {
            tvActivityName.setText(data.getGamename());
            tvAccount.setText(data.getUsername());
            tvPayTotal.setText(data.getChongzhijine());
            tvGameTime.setText(data.getChongzhiriqi());
            tvServer.setText(data.getYouxiqufu());
            tvRoleName.setText(data.getJueseming());
            tvSrtRoleId.setText(data.getFl_jiaoseid());
            tvRoleId.setText(data.getJueseid());

            // addtime is read as seconds and turned into milliseconds, so "1500" becomes 1500000
            // before formatting.
            long iTime = Long.parseLong(data.getAddtime()) * 1000;
            tvApplyTime.setText(Utils.formatTimeStamp(iTime, "yyyy-MM-dd HH:mm:ss"));

            //角色id隐藏
            if (TextUtils.isEmpty(data.getFl_jiaoseid())) {
                // This only hides the row: nothing here makes it visible again, so when the id is
                // present it stays as the layout sets it.
                rlRoleId.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_reward_detail;
    }


    /**
     * 获取申请详情数据
     */
    public void getGameRewardDetail() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // Without a logged-in user, no request is sent and the fields keep their layout text.
        if (userInfoBean != null) {
            HttpApiHolder.getInstance().getGameRewardDetail(GameRewardDetailFragment.this, userInfoBean.getUsername(), userInfoBean.getToken(), id, new DataCallBack() {
                @Override
                public void onData(String data) {
                    Type type = new TypeToken<BaseBean<GameRewardDetailInfoBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<GameRewardDetailInfoBean> baseBean = gson.fromJson(data, type);

                    // A reply with an OK state but no data is handled like a failure and shows the
                    // server message.
                    if (baseBean.isStateOK() && baseBean.getData() != null) {
                        setViewValue(baseBean.getData());
                    } else {
                        UIHelper.showToast(baseBean.getMsg());
                    }

                }
            });
        }
    }
}
