/*
 * Singleton Observable; post marks it changed before notifying, because Observable delivers
 * nothing to observers unless the changed flag is set.
 */
package com.quavizo.btgame.model;

import com.quavizo.btgame.event.CpsControlEvent;

import java.util.Observable;

/**
 * CPS 开关变化的广播点。
 */
public class CpsControlModel extends Observable {

    private static final CpsControlModel INSTANCE = new CpsControlModel();

    public static CpsControlModel getInstance() {
        return INSTANCE;
    }

    public void post(CpsControlEvent event) {
        setChanged();
        notifyObservers(event);
    }
}
