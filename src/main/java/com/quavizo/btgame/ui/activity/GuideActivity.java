/*
 * Full-screen guide screen. bindView first looks up the CPS panel views and shows the first guide
 * image, then hides that image and shows the panel. The panel's "got it" view closes the screen,
 * storing isGudieCps2 in BTGame_GeneralSettings when the no-more-tips box is checked. Tapping the
 * image steps through resId; past the last entry the screen closes and isGudieCps is stored. A
 * back key press is consumed, so back does not close the screen.
 */
package com.quavizo.btgame.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quavizo.btgame.ConstantValue;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseActivity;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.utils.utilcode.SPUtils;

public class GuideActivity extends BaseActivity {

    @Bind(R.id.image)
    ImageView imageView;

    /**
     * Guide images in display order; index is 1-based into this array, so index 1 shows resId[0].
     */
    private int[] resId = new int[]{
            R.mipmap.img_guide_2_page_1,
    };
    private int index = 1;
    private FrameLayout mFlCpsGuide;
    private View mViewGotIt;
    private CheckBox mCbNoMoreTips;

    @OnClick(R.id.image)
    public void imageClick() {
        // With one image, the first tap moves index from 1 to 2, which is greater than the length
        // 1, so the screen closes and isGudieCps is stored instead of showing another image.
        index++;
        if (index > resId.length) {
            finish();
            SPUtils spUtils = new SPUtils(this, "BTGame_GeneralSettings");
            spUtils.putBoolean("isGudieCps", true);
        } else {
            setData();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setData() {
        imageView.setImageResource(resId[index - 1]);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // initViews must run before setCpsGuide, because setCpsGuide dereferences the three views
        // that initViews looks up.
        initViews();
        setData();
        setCpsGuide();
        ConstantValue.isGuideCpsInApplication = true;
    }

    /**
     * 设置CPS新手指导页
     */
    private void setCpsGuide() {
        imageView.setVisibility(View.GONE);
        mFlCpsGuide.setVisibility(View.VISIBLE);
        mViewGotIt.setOnClickListener(v -> {
            if (mCbNoMoreTips.isChecked()) {
                SPUtils spUtils = new SPUtils(this, "BTGame_GeneralSettings");
                spUtils.putBoolean("isGudieCps2", true);
            }
            finish();
        });
    }

    private void initViews() {
        mFlCpsGuide = (FrameLayout) findViewById(R.id.fl_cps_guide);
        mViewGotIt = findViewById(R.id.view_got_it);
        mCbNoMoreTips = (CheckBox) findViewById(R.id.cb_no_more_tips);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed; returning true keeps the default back
        // handling from finishing the activity, and every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_guide;
    }
}
