/*
 * Activity whose behavior all comes from Umeng's WeChat callback activity.
 */
package com.quavizo.btgame.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
