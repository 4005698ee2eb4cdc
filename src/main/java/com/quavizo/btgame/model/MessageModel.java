/*
 * Singleton Observable that wraps each post in a Pair of action code and message; setChanged is
 * needed before notifyObservers, or observers are never called.
 */
package com.quavizo.btgame.model;

import android.util.Pair;

import com.quavizo.btgame.db.MessageBean;

import java.util.Observable;

/**
 * 推送消息的观察者中心，观察者收到 Pair(动作, 消息)；动作 1 = 新消息
 */
public class MessageModel extends Observable {

    private static final MessageModel instance = new MessageModel();

    private MessageModel() {
    }

    public static MessageModel getInstance() {
        return instance;
    }

    public void post(int action, MessageBean bean) {
        setChanged();
        notifyObservers(new Pair<>(action, bean));
    }
}
