package com.quavizo.btgame.event;

/**
 * CPS 开关变化事件，由 CpsControlModel 发给观察者（开关值见 ConstantValue.isContainsCps）。
 */
public class CpsControlEvent {
}
