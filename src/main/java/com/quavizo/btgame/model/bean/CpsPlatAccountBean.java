package com.quavizo.btgame.model.bean;

public class CpsPlatAccountBean {
}
