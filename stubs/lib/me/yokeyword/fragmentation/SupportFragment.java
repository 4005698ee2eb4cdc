package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Stand-in for Fragmentation's fragment (me.yokeyword.fragmentation.SupportFragment), written from
 * the app's calls. start/startForResult/startWithPop/pop work on the stack of the SupportActivity
 * it lives in; a result set with {@link #setFragmentResult(int, Bundle)} reaches the fragment that
 * called startForResult when this one pops.
 */
public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;

    /** The fragment shown again when this one pops; null for the bottom of the stack. */
    SupportFragment mPreFragment;
    /** Who called startForResult for this fragment. */
    SupportFragment mResultTarget;
    int mRequestCode = -1;
    int mResultCode = Activity.RESULT_CANCELED;
    Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }

    public void start(SupportFragment to) {
        _mActivity.push(this, to, -1, false);
    }

    public void startForResult(SupportFragment to, int requestCode) {
        _mActivity.push(this, to, requestCode, false);
    }

    /**
     * Starts to in place of this fragment's stack top (which is closed without a result).
     */
    public void startWithPop(SupportFragment to) {
        _mActivity.push(this, to, -1, true);
    }

    /**
     * Closes this fragment; the last one of the stack closes the activity.
     */
    public void pop() {
        _mActivity.pop(this);
    }

    public SupportFragment getPreFragment() {
        return mPreFragment != null && mPreFragment.isAdded() ? mPreFragment : null;
    }

    /**
     * The result handed to onFragmentResult of the fragment that started this one for a result.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * true: this fragment handled the back press.
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}
