/*
 * Singleton holding the logged-in user; login state is simply a non-null bean.
 */
package com.quavizo.btgame.model;

import com.quavizo.btgame.model.bean.UserInfoBean;

import java.util.Observable;

/**
 * 当前登录用户，变化时以新的 UserInfoBean（退出时为 null）通知观察者。
 */
public class UserInfoModel extends Observable {

    private static final UserInfoModel INSTANCE = new UserInfoModel();

    private UserInfoBean userInfo;

    public static UserInfoModel getInstance() {
        return INSTANCE;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Notifies on every call, even when the same bean is set again; passing null logs out and
     * sends null to observers.
     */
    public void setUserInfo(UserInfoBean userInfoBean) {
        this.userInfo = userInfoBean;
        setChanged();
        notifyObservers(userInfoBean);
    }

    public boolean isLogined() {
        return userInfo != null;
    }
}
