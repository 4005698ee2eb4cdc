package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's command receipt (com.igexin.sdk.message), written from the
 * app's calls: which command the receipt is for.
 */
public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
