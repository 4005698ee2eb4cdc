/*
 * Holds one question and answer item. The open flag is its only mutable field and is toggled
 * through setOpen, while the question and answer stay fixed after construction.
 */
package com.quavizo.btgame.model.bean;

/**
 * 返利指南问答
 */
public class RebateGuideBean {
    private String question;
    private String answer;
    private boolean open;

    /**
     * The no-argument constructor leaves both texts null and open false.
     */
    public RebateGuideBean() {
    }

    public RebateGuideBean(String question, String answer, boolean open) {
        this.question = question;
        this.answer = answer;
        this.open = open;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
