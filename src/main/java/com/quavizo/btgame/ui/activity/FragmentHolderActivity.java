/*
 * Hosts any SupportFragment as the root of its own activity. The static starters never hand over
 * the fragment object itself: createIntent writes its class name and argument bundle into the
 * intent, and bindView builds a fresh instance from those two extras and loads it into the
 * container.
 */
package com.quavizo.btgame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseActivity;
import com.quavizo.btgame.base.BasePresenter;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 以某个 Fragment 为根的独立页面。Intent 里带着 Fragment 的类名和参数。
 */
public class FragmentHolderActivity extends BaseActivity {

    private static final String EXTRA_FRAGMENT = "fragment_class";
    private static final String EXTRA_ARGS = "fragment_args";

    public static void startFragmentInActivity(Activity activity, SupportFragment fragment) {
        activity.startActivity(createIntent(activity, fragment));
    }

    public static void startFragmentForResult(Activity activity, SupportFragment fragment, int requestCode) {
        activity.startActivityForResult(createIntent(activity, fragment), requestCode);
    }

    /**
     * Only the class name and getArguments() make the trip, so anything the fragment holds in
     * fields outside its arguments is not carried over.
     */
    private static Intent createIntent(Activity activity, SupportFragment fragment) {
        Intent intent = new Intent(activity, FragmentHolderActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragment.getClass().getName());
        intent.putExtra(EXTRA_ARGS, fragment.getArguments());
        return intent;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // 重建时由 FragmentManager 恢复原有的 Fragment
        if (savedInstanceState == null) {
            String className = getIntent().getStringExtra(EXTRA_FRAGMENT);
            Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
            // Fragment.instantiate creates the class by reflection, so the fragment needs a public
            // no-argument constructor, and the cast below requires it to be a SupportFragment.
            Fragment fragment = Fragment.instantiate(this, className, args);
            loadRootFragment(R.id.fl_fragment_container, (SupportFragment) fragment);
        }
    }
}
