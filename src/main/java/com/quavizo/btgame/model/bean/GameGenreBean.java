/*
 * Id and name pair for one game genre. The two-argument constructor builds one in code, and the
 * empty one leaves both fields null.
 */
package com.quavizo.btgame.model.bean;

/**
 * 游戏分类
 */
public class GameGenreBean {
    private String id;
    private String name;

    public GameGenreBean() {
    }

    public GameGenreBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
