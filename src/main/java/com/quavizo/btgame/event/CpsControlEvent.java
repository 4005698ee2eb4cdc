package com.quavizo.btgame.event;

/**
 * CPS 开关变化事件，由 CpsControlModel 发给观察者。
 */
public class CpsControlEvent {
    private final boolean containsCps;

    public CpsControlEvent(boolean containsCps) {
        this.containsCps = containsCps;
    }

    public boolean isContainsCps() {
        return containsCps;
    }
}
