/*
 * Signs a user in and reports success to the screen that opened it. bindView fills the username
 * box with the last saved name. login() checks that both fields are filled, shows loading and
 * posts them through HttpApiHolder. A reply that parses with an OK state and non-null data goes to
 * onLoginSuccess, and the loading view is hidden in the callback's onAfter. onLoginSuccess saves
 * the credentials to the general settings preferences, puts the user into UserInfoModel, asks the
 * host activity for CPS status, sets result 2000 and pops.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseActivity;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.sp.SharedPrefsValues;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.utilcode.SPUtils;

/**
 * 登录：成功后保存账号凭据、更新 UserInfoModel、查询 CPS 状态，以结果 2000 关闭。
 */
public class LoginFragment extends BaseFragment {

    /**
     * 登录成功的结果码，等待登录的页面（如 ApplyNewRewardFragment）据此刷新。
     */
    public static final int RESULT_LOGIN_OK = 2000;

    private EditText mEtUserName;
    private EditText mEtPassword;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("登录");
        mEtUserName = (EditText) findViewById(R.id.et_username);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        // The name saved by a previous successful login is read back here, so a returning user
        // only types the password.
        String lastUserName = new SPUtils(_mActivity, SharedPrefsValues.generalSettings).getString(SharedPrefsValues.lastUserName);
        if (!TextUtils.isEmpty(lastUserName)) {
            mEtUserName.setText(lastUserName);
        }
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Only the username is trimmed. The password is sent exactly as typed, so leading or
        // trailing spaces count.
        String username = mEtUserName.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            UIHelper.showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            UIHelper.showToast("请输入密码");
            return;
        }
        loading();
        HttpApiHolder.getInstance().login(this, username, password, new DataCallBack() {
            @Override
            public void onData(String json) {
                BaseBean<UserInfoBean> bean = new Gson().fromJson(json, new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType());
                // A reply that fails the state check, or has no data, shows the server message. If
                // Gson returns null, as it does for an empty body, no toast appears at all.
                if (bean != null && bean.isStateOK() && bean.getData() != null) {
                    onLoginSuccess(bean.getData());
                } else if (bean != null) {
                    UIHelper.showToast(bean.getMsg());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loadingComplete();
            }
        });
    }

    private void onLoginSuccess(UserInfoBean userInfoBean) {
        SPUtils spUtils = new SPUtils(_mActivity, SharedPrefsValues.generalSettings);
        // These three values are the ones this screen reads back as lastUserName the next time it
        // opens.
        spUtils.putString(SharedPrefsValues.lastUserName, userInfoBean.getUsername());
        spUtils.putString(SharedPrefsValues.lastToken, userInfoBean.getToken());
        spUtils.putString(SharedPrefsValues.lastAuth, userInfoBean.getAuth());
        // MineFragment observes this model, so the new user reaches screens that registered with
        // it.
        UserInfoModel.getInstance().setUserInfo(userInfoBean);
        ((BaseActivity) _mActivity).getCpsStatus();
        UIHelper.showToast("登录成功");
        // 登录页总是 FragmentHolderActivity 的根，结果交给打开它的页面
        _mActivity.setResult(RESULT_LOGIN_OK);
        pop();
    }
}
