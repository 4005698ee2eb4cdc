/*
 * Holds a title with a colour string, both read-only; titlecolor is kept as unparsed text.
 */
package com.quavizo.btgame.model.bean;

/**
 * 搜索热词
 */
public class SearchGameBean {
    private String title;
    private String titlecolor;

    public String getTitle() {
        return title;
    }

    public String getTitlecolor() {
        return titlecolor;
    }
}
