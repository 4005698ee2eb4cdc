package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the Umeng share SDK's WeChat callback activity
 * (com.umeng.socialize.weixin.view.WXCallbackActivity), written from the app's use: WXEntryActivity
 * extends it. A plain activity; there is no WeChat sign-in or share behind it.
 */
public class WXCallbackActivity extends Activity {
}
