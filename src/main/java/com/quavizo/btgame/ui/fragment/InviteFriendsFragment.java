/*
 * Shows the invite-friends web page inside the shared H5 fragment, and adds the logged-in user's
 * name to the page address.
 */
package com.quavizo.btgame.ui.fragment;

import android.net.Uri;

import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.net.URLConfig;

/**
 * 邀请好友，登录时页面带上用户名
 */
public class InviteFriendsFragment extends H5WebFragment {

    @Override
    protected String getBaseFragmentTag() {
        return "邀请好友";
    }

    @Override
    protected String getUrl() {
        UserInfoModel model = UserInfoModel.getInstance();
        if (model.isLogined() && model.getUserInfo() != null) {
            // The username is URL-encoded with Uri.encode, so spaces or symbols in a name cannot
            // break the query string.
            return URLConfig.getH5Url("invite?username=" + Uri.encode(model.getUserInfo().getUsername()));
        }
        return URLConfig.getH5Url("invite");
    }
}
