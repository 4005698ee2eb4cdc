package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's command receipt (com.igexin.sdk.message), written from the
 * app's calls: PushIntentService receives it and reads nothing from it.
 */
public class GTCmdMessage {
}
