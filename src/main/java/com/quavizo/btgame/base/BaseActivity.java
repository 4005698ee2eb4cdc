/*
 * Common base for screens. onCreate runs a fixed order: status bar colour, content layout,
 * ButterKnife binding, then the subclass's bindView, so bindView can rely on bound views. The
 * class also owns one reusable progress dialog and a title bar helper shared with BaseFragment. It
 * provides a login gate that opens LoginFragment in FragmentHolderActivity, a CPS status request
 * that updates a global flag and notifies CpsControlModel observers, and forwarding of results to
 * its Fragments.
 */
package com.quavizo.btgame.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.ConstantValue;
import com.quavizo.btgame.R;
import com.quavizo.btgame.event.CpsControlEvent;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.CpsControlModel;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.fragment.LoginFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 页面基类：加载 getContentLayout()，ButterKnife 绑定后调用 bindView；提供标题栏、加载框与登录检查。
 */
public abstract class BaseActivity extends SupportActivity {

    private ProgressDialog mProgressDialog;

    public abstract int getContentLayout();

    public abstract BasePresenter getPresenter();

    public abstract void bindView(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(getContentLayout());
        // Binding must come before bindView, which reads the bound fields.
        ButterKnife.bind(this);
        bindView(savedInstanceState);
    }

    /**
     * 状态栏着色为主题色。
     */
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    public void initActionBackBarAndTitle(String title) {
        initActionBackBarAndTitle(title, true);
    }

    /**
     * 标题栏（layout_actionbar）：设置标题，返回键关闭本页。
     */
    public void initActionBackBarAndTitle(String title, boolean showBack) {
        initActionBar(getWindow().getDecorView(), title, showBack, v -> finish());
    }

    /**
     * root 中的标题栏（页面与 Fragment 共用）：标题，返回键的显示与点击。
     */
    static void initActionBar(View root, String title, boolean showBack, View.OnClickListener onBack) {
        // Package-private and static so BaseFragment can apply it to its own root view with its
        // own back action. A missing title or back view is skipped, and a hidden back arrow stays
        // in the layout as INVISIBLE.
        TextView tvTitle = (TextView) root.findViewById(R.id.ic_actionbar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View back = root.findViewById(R.id.ic_actionbar_back);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
            back.setOnClickListener(onBack);
        }
    }

    public void setTitleVisibility(boolean visible) {
        View tvTitle = findViewById(R.id.ic_actionbar_title);
        if (tvTitle != null) {
            tvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setActionBack(int res) {
        ImageView back = (ImageView) findViewById(R.id.ic_actionbar_back);
        if (back != null) {
            back.setImageResource(res);
        }
    }

    /**
     * Set only after super.onPostCreate returns, so every onTitleChanged before that, including
     * the one made inside it, leaves the bar alone.
     */
    private boolean mTitleReady;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mTitleReady = true;
    }

    /**
     * setTitle 同步到标题栏（onPostCreate 里系统以应用名调用的那次不算，免得盖掉页面自己的标题）。
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView tvTitle = (TextView) findViewById(R.id.ic_actionbar_title);
        if (tvTitle != null && mTitleReady) {
            tvTitle.setText(title);
        }
    }

    public void loading() {
        // Skipped while finishing, so no dialog appears on a screen that is closing.
        if (isFinishing()) {
            return;
        }
        // One dialog per screen is created lazily and reused, so repeated loading() calls show the
        // same dialog rather than stacking new ones.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    public void loadingComplete() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 已登录返回 true；否则打开登录页并返回 false。
     */
    public boolean checkLogin() {
        if (UserInfoModel.getInstance().isLogined()) {
            return true;
        }
        FragmentHolderActivity.startFragmentInActivity(this, new LoginFragment());
        return false;
    }

    /**
     * 向服务器查询当前用户是否开启 CPS，结果写入 ConstantValue.isContainsCps 并广播 CpsControlEvent。
     */
    public void getCpsStatus() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // Without a logged-in user there is no username or token to send, so nothing is requested.
        if (userInfoBean == null) {
            return;
        }
        // 不以本页为 tag：启动页在应答前就会关闭
        HttpApiHolder.getInstance().getCpsStatus(null, userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
            @Override
            public void onData(String json) {
                BaseBean<Integer> bean = new Gson().fromJson(json, new TypeToken<BaseBean<Integer>>() {
                }.getType());
                // The flag changes, and observers hear of it, only for an ok reply with non-null
                // data. Data 1 sets the flag true, and any other number sets it false.
                if (bean != null && bean.isStateOK() && bean.getData() != null) {
                    ConstantValue.isContainsCps = bean.getData() == 1;
                    CpsControlModel.getInstance().post(new CpsControlEvent());
                }
            }
        });
    }

    /**
     * 本页直接发起的请求结果转给其中的 Fragment（由 Fragment 发起的由系统分发）。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Support Fragments start requests with their index packed into the upper 16 bits, and
        // FragmentActivity routes those itself. Only codes with zero upper bits reach the loop;
        // for example, 5 goes to every added Fragment while 0x10005 is skipped.
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog first so it is not left attached to a window being destroyed.
        loadingComplete();
        super.onDestroy();
    }
}
