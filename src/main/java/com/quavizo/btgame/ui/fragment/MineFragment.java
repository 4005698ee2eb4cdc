/*
 * Shows the account header of the "mine" screen. bindView registers this fragment as an observer
 * of UserInfoModel and then applies the current user once. After that, each notification passes
 * its argument to setUserInfo. A null user shows "未登录" with a visible login button, and any other
 * user shows the username with the button hidden. The observer is removed in onDestroy.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * 我的：已登录显示用户名，未登录显示“未登录”与登录按钮。跟随 UserInfoModel 更新。
 */
public class MineFragment extends BaseFragment implements Observer {

    private TextView mTvUserName;
    private View mBtnLogin;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("我的", false);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(v -> FragmentHolderActivity.startFragmentInActivity(_mActivity, new LoginFragment()));
        UserInfoModel.getInstance().addObserver(this);
        // java.util.Observable.addObserver does not deliver the current state, so the present user
        // must be applied by hand.
        setUserInfo(UserInfoModel.getInstance().getUserInfo());
    }

    private void setUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            mTvUserName.setText(userInfoBean.getUsername());
            mBtnLogin.setVisibility(View.GONE);
        } else {
            mTvUserName.setText("未登录");
            mBtnLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The notification argument is cast to UserInfoBean. A null argument switches the header
        // to the logged-out state.
        setUserInfo((UserInfoBean) arg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deregistering stops the model singleton from keeping and updating this fragment after it
        // is destroyed.
        UserInfoModel.getInstance().deleteObserver(this);
    }
}
