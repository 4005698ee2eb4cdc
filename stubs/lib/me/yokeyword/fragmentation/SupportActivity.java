package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * Stand-in for Fragmentation's activity (me.yokeyword.fragmentation.SupportActivity), written from
 * the app's calls. It keeps a stack of SupportFragments in one container: a start adds the new
 * fragment and hides the one on top, a pop removes the top and shows the one below; popping the
 * last one finishes the activity. Transactions run at once (commitNow).
 */
public class SupportActivity extends AppCompatActivity {

    private int mContainerId;

    /**
     * Puts fragment into containerId as the bottom of the stack.
     */
    public void loadRootFragment(int containerId, SupportFragment fragment) {
        mContainerId = containerId;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName());
        commit(ft);
    }

    /**
     * The shown stack fragment added last, or null.
     */
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    /**
     * The top fragment may take the back press (onBackPressedSupport); else it is popped.
     */
    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top == null) {
            super.onBackPressed();
        } else if (!top.onBackPressedSupport()) {
            top.pop();
        }
    }

    /**
     * Adds to over the current top. from asked for it (it gets the result of requestCode >= 0);
     * withPop removes the current top instead of hiding it.
     */
    void push(SupportFragment from, SupportFragment to, int requestCode, boolean withPop) {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment top = getTopFragment();
        FragmentTransaction ft = fm.beginTransaction();
        if (top != null && withPop) {
            to.mPreFragment = top.mPreFragment;
            to.mResultTarget = top.mResultTarget;
            to.mRequestCode = top.mRequestCode;
            ft.remove(top);
        } else {
            to.mPreFragment = top;
            to.mResultTarget = requestCode >= 0 ? from : null;
            to.mRequestCode = requestCode;
            if (top != null) {
                ft.hide(top);
            }
        }
        ft.add(containerFor(from), to, to.getClass().getName());
        commit(ft);
    }

    /**
     * Removes f and shows the fragment below it, then hands f's result to the fragment that asked
     * for it. Without a fragment below, the activity finishes.
     */
    void pop(SupportFragment f) {
        SupportFragment pre = f.mPreFragment;
        if (pre == null || !pre.isAdded()) {
            finish();
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().remove(f);
        if (pre.isHidden()) {
            ft.show(pre);
        }
        commit(ft);
        SupportFragment target = f.mResultTarget;
        if (f.mRequestCode >= 0 && target != null && target.isAdded()) {
            target.onFragmentResult(f.mRequestCode, f.mResultCode, f.mResultData);
        }
    }

    /**
     * The loadRootFragment container; without one, the container of from's top-level fragment.
     */
    private int containerFor(SupportFragment from) {
        if (mContainerId != 0) {
            return mContainerId;
        }
        Fragment f = from;
        while (f != null && f.getParentFragment() != null) {
            f = f.getParentFragment();
        }
        return f != null && f.getId() != 0 ? f.getId() : android.R.id.content;
    }

    private static void commit(FragmentTransaction ft) {
        try {
            ft.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // Started from inside another transaction: run it with the next pending ones.
            ft.commitAllowingStateLoss();
        }
    }
}
