/*
 * Screen where a signed-in user applies for a game recharge reward, prefilled from a
 * RebateInfoBean passed in as an argument. bindView reads that bean, looks up the views, registers
 * with the shared user model and fills the form. The shared bean then drives validation in commit,
 * the server picker dialog and the request in applyGameReward. A successful request clears the
 * form and opens a detail page for result; when that page returns resultCode, this fragment passes
 * it to its activity and closes.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.MainActivity;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.RebateInfoBean;
import com.quavizo.btgame.model.bean.RewardGameInfoBean;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.holder.ChooseServerHolder;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.btgame.utils.utilcode.SizeUtils;
import com.quavizo.btgame.widget.CommonDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.yokeyword.fragmentation.SupportFragment;

public class ApplyRewardFragment extends BaseFragment implements Observer {

    private TextView tvApplyRecord;
    private LinearLayout llChooseGame;
    private TextView tvGameName;
    private ImageView ivChooseGame;
    private TextView tvBtAccount;
    private LinearLayout llChooseTime;
    private TextView ivRechargeTime;
    private ImageView ivChooseTime;
    private TextView tvTimeNote;
    private EditText etAmount;
    private ImageView ivClosed;
    private TextView tvMaxAmount;
    private EditText etGameServer;
    private TextView tvHistory;
    private EditText etRoleName;
    private TableRow llRoleId;
    private TextView tvRoleId;
    private EditText etRoldId;
    private RelativeLayout llExtentsInfo;
    private TextView tvExtentsInfo;
    private EditText etExtentsInfo;
    private Button btnCommit;

    /**
     * The bean travels as a Serializable in the arguments bundle, so the fragment can be rebuilt
     * from its arguments; bindView reads it back under the same key.
     */
    public static ApplyRewardFragment newInstance(RebateInfoBean rebateInfoBean) {
        ApplyRewardFragment fragment = new ApplyRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rebateInfoBean", rebateInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "返利申请页面";
    }

    @OnClick(R.id.tv_history)
    public void chooseServer() {
        showChooseServerDialog();
    }

    @OnClick(R.id.tv_apply_record)
    public void rewardRecord() {
        start(new RewardRecordFragment());
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: amount present,
     * amount within the limit, server, role name, then the remark. The role id is never checked,
     * so it may be sent empty. With no rebate bean, a tap does nothing.
     */
    @OnClick(R.id.btn_commit)
    public void commit() {
        if (rebateInfoBean != null) {
            String total = etAmount.getText().toString().trim();

            if (TextUtils.isEmpty(total)) {
                UIHelper.showToast("请输入充值金额");
            } else {
                // The limit is the same recharge amount that setValueView placed in the field, so
                // an untouched field always passes the comparison.
                String maxAmount = rebateInfoBean.getRechargeAmount();

                // If either value fails to parse, the amount cannot be checked and is not
                // submitted. Example: 150 against a limit of 100 stops here, and so does "abc".
                try {
                    if (Double.parseDouble(total) > Double.parseDouble(maxAmount)) {
                        UIHelper.showToast("金额不可超过" + maxAmount + "元");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIHelper.showToast("请输入充值金额");
                    return;
                }

                String youxiqufu = etGameServer.getText().toString().trim();

                if (TextUtils.isEmpty(youxiqufu)) {
                    UIHelper.showToast("请输入游戏区服");
                } else {
                    String jueseming = etRoleName.getText().toString().trim();

                    if (TextUtils.isEmpty(jueseming)) {
                        UIHelper.showToast("请输入角色名");
                    } else {
                        String extentsInfo = etExtentsInfo.getText().toString().trim();
                        if (TextUtils.isEmpty(extentsInfo)) {
                            UIHelper.showToast("写点备注吧");
                        } else {
                            String jueseid = etRoldId.getText().toString().trim();

                            String gameid = rebateInfoBean.getGameid();
                            String day = rebateInfoBean.getRechargeTime();
                            // The game id and recharge day come from the bean rather than from the
                            // form, because those values are only displayed and cannot be edited.
                            applyGameReward(gameid, day, total, youxiqufu, jueseming, jueseid, extentsInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Bound to the clear icon next to the amount field; an amount that is only whitespace trims to
     * empty and is left untouched.
     */
    @OnClick(R.id.iv_closed)
    public void clearAmount() {
        String total = etAmount.getText().toString().trim();

        if (!TextUtils.isEmpty(total)) {
            etAmount.getText().clear();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Inside MainActivity the title bar is set up through the overload that takes false; any
        // other host gets the one-argument version.
        if (_mActivity instanceof MainActivity) {
            initActionBackBarAndTitle("返利申请", false);
        } else {
            initActionBackBarAndTitle("返利申请");
        }

        // The bean must be read before setValueView and before any click, since commit and the
        // server picker both do nothing while it is null.
        if (getArguments() != null) {
            rebateInfoBean = (RebateInfoBean) getArguments().getSerializable("rebateInfoBean");
        }
        initViews();
        // The registration here is paired with deleteObserver in onDestroy, so the singleton model
        // stops holding this fragment once it is destroyed.
        UserInfoModel.getInstance().addObserver(this);

        setValueView();
    }

    /**
     * Requires initViews to have run, because every field it writes is looked up there.
     */
    private void setValueView() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            tvBtAccount.setText(userInfoBean.getUsername());
        }

        if (rebateInfoBean != null) {
            tvGameName.setText(rebateInfoBean.getGamename());

            ivRechargeTime.setText(rebateInfoBean.getRechargeTime());

            // The amount field starts at the full allowed amount, and the cursor is moved to its
            // end so typing edits the number instead of prefixing it.
            etAmount.setText(rebateInfoBean.getRechargeAmount());
            etAmount.setSelection(etAmount.getText().toString().length());
            tvMaxAmount.setText(rebateInfoBean.getRechargeAmount());

            // The role-id row is shown only when the bean supplies both its label and its hint;
            // otherwise the layout's own visibility for that row is kept.
            if (!TextUtils.isEmpty(rebateInfoBean.getFl_jiaoseid()) && !TextUtils.isEmpty(rebateInfoBean.getFl_jiaoseidnote())) {
                llRoleId.setVisibility(View.VISIBLE);

                tvRoleId.setText(rebateInfoBean.getFl_jiaoseid());
                etRoldId.setHint(rebateInfoBean.getFl_jiaoseidnote());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoModel.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        setUserInfo();
    }

    private void setUserInfo() {
        UserInfoModel.getInstance().getUserInfo();
    }

    private void initViews() {
        tvApplyRecord = (TextView) findViewById(R.id.tv_apply_record);
        llChooseGame = (LinearLayout) findViewById(R.id.ll_choose_game);
        tvGameName = (TextView) findViewById(R.id.tv_game_name);
        ivChooseGame = (ImageView) findViewById(R.id.iv_choose_game);
        tvBtAccount = (TextView) findViewById(R.id.tv_bt_account);
        llChooseTime = (LinearLayout) findViewById(R.id.ll_choose_time);
        ivRechargeTime = (TextView) findViewById(R.id.iv_recharge_time);
        ivChooseTime = (ImageView) findViewById(R.id.iv_choose_time);
        tvTimeNote = (TextView) findViewById(R.id.tv_time_note);
        etAmount = (EditText) findViewById(R.id.et_amount);
        ivClosed = (ImageView) findViewById(R.id.iv_closed);
        tvMaxAmount = (TextView) findViewById(R.id.tv_max_amount);
        etGameServer = (EditText) findViewById(R.id.et_game_server);
        tvHistory = (TextView) findViewById(R.id.tv_history);
        etRoleName = (EditText) findViewById(R.id.et_role_name);
        llRoleId = (TableRow) findViewById(R.id.ll_role_id);
        tvRoleId = (TextView) findViewById(R.id.tv_role_id);
        etRoldId = (EditText) findViewById(R.id.et_rold_id);
        llExtentsInfo = (RelativeLayout) findViewById(R.id.ll_extents_info);
        tvExtentsInfo = (TextView) findViewById(R.id.tv_extents_info);
        etExtentsInfo = (EditText) findViewById(R.id.et_extents_info);
        btnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_apply_reward;
    }

    /**
     * Overridden so rewardRecord opens its page for a result. Inside MainActivity the page goes
     * into a separate holder activity; elsewhere it joins this fragment stack. Both use
     * requestCode.
     */
    @Override
    public void start(SupportFragment toFragment) {
        if (_mActivity instanceof MainActivity) {
            FragmentHolderActivity.startFragmentForResult(_mActivity, toFragment, requestCode);
        } else {
            super.startForResult(toFragment, requestCode);
        }
    }

    /**
     * Only the pair requestCode 2000 with resultCode 2001 closes this page, after passing 2001 to
     * the host activity; any other result leaves it open.
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == ApplyRewardFragment.requestCode && resultCode == ApplyRewardFragment.resultCode) {
            _mActivity.setResult(ApplyRewardFragment.resultCode);
            pop();
        }
    }

    /**
     * Gson target for the data part of the apply response, where only the id of the new
     * application is read.
     */
    class IDInfo {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Sends the request only when a user is signed in, with that user's name and token; with no
     * user info nothing is sent and nothing is shown.
     */
    public void applyGameReward(String gameid, String day, String total, String youxiqufu,
                                String jueseming, String jueseid, String extentsInfo) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHolder.getInstance().applyGameReward(this, userInfoBean.getUsername(), userInfoBean.getToken(), gameid, day, total, youxiqufu,
                    jueseming, jueseid, extentsInfo, new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            Type type = new TypeToken<BaseBean<IDInfo>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<IDInfo> data = gson.fromJson(json, type);
                            // On success the form is cleared before the detail page opens for
                            // result. This calls startForResult directly, not the overridden
                            // start, so the detail page always joins this fragment stack.
                            if (data.isStateOK() && data.getData() != null) {
                                String id = data.getData().getId();
                                clearViewStatus();
                                startForResult(GameRewardDetailFragment.newInstance(true, id), ApplyRewardFragment.requestCode);
                            } else {
                                UIHelper.showToast(data.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    /**
     * The amount field is deliberately left alone and keeps its value; only the four text fields
     * and the record picked in the server dialog are reset.
     */
    private void clearViewStatus() {
        etGameServer.getText().clear();
        etRoleName.getText().clear();
        etRoldId.getText().clear();
        etExtentsInfo.getText().clear();

        jiangliJiluBean = null;
    }

    /**
     * Shared by commit, setValueView, the server picker and applyGameReward; it is set only in
     * bindView from the arguments.
     */
    RebateInfoBean rebateInfoBean;
    /**
     * Last record picked in the server dialog; it is set by the item click and reset to null by
     * clearViewStatus.
     */
    RewardGameInfoBean.JiangliJiluBean jiangliJiluBean;

    CommonDialog chooseServerDialog;
    RecyclerView chooseServerRecyclerView;
    BaseRecyclerAdapter chooseServerAdapter;

    /**
     * The same request code is used by start and by the detail page in applyGameReward, and
     * resultCode is the only result that onFragmentResult acts on.
     */
    public static final int requestCode = 2000;
    public static final int resultCode = 2001;

    /**
     * Opens only when the bean has a list of earlier server records. The dialog, list and adapter
     * are built once on first use and reused afterwards.
     */
    private void showChooseServerDialog() {
        if (rebateInfoBean != null && rebateInfoBean.getJiangli_jilu() != null) {
            if (chooseServerDialog == null) {
                // Width is the screen width minus 12dp, which leaves 6dp each side; on a 1080px
                // screen at density 3 that is 1080 - 36 = 1044px.
                chooseServerDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_list, null),
                        ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 12.0F),
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                TextView tv_title = (TextView) chooseServerDialog.findViewById(R.id.tv_title);
                tv_title.setText("请选择游戏区服");
                chooseServerRecyclerView = (RecyclerView) chooseServerDialog.findViewById(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
                chooseServerRecyclerView.setLayoutManager(layoutManager);
                List<RewardGameInfoBean.JiangliJiluBean> list = new ArrayList<>();
                // The adapter starts empty and is filled every time the dialog is shown. The game
                // name is stored under tag_first on the adapter.
                chooseServerAdapter = new BaseRecyclerAdapter<>(list,
                        R.layout.item_server_list, ChooseServerHolder.class)
                        .setTag(R.id.tag_first, rebateInfoBean.getGamename());
                chooseServerRecyclerView.setAdapter(chooseServerAdapter);
                // A picked record fills the server, role name and role id fields and puts the
                // cursor at the end of each editable text. The dialog is dismissed even when the
                // item holds no record.
                chooseServerAdapter.setmOnItemClickListener((view, position, data) -> {
                    if (data != null && data instanceof RewardGameInfoBean.JiangliJiluBean) {
                        jiangliJiluBean = (RewardGameInfoBean.JiangliJiluBean) data;

                        etGameServer.setText(jiangliJiluBean.getYouxiqufu());
                        etRoleName.setText(jiangliJiluBean.getJueseming());
                        etRoleName.setSelection(etRoleName.getText().length());
                        etRoldId.setText(jiangliJiluBean.getJueseid());
                        etRoldId.setSelection(etRoldId.getText().length());
                    }
                    if (chooseServerDialog != null && chooseServerDialog.isShowing()) {
                        chooseServerDialog.dismiss();
                    }
                });
            }

            // Clearing before adding keeps records from appearing twice when the dialog is
            // reopened, and the list always reflects the current bean.
            chooseServerAdapter.clear();
            chooseServerAdapter.addAll(rebateInfoBean.getJiangli_jilu());
            chooseServerAdapter.notifyDataSetChanged();

            chooseServerDialog.show();
        }
    }

}
