package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui push SDK's callback service (com.igexin.sdk.GTIntentService), written
 * from the app's calls. Each intent it receives becomes one callback, chosen by the int extra
 * {@link #EXTRA_ACTION} ("action"):
 * <ul>
 * <li>{@link #ACTION_SERVICE_PID} (10008): onReceiveServicePid, pid from int extra {@link #EXTRA_PID} ("pid")</li>
 * <li>{@link #ACTION_MESSAGE_DATA} (10001): onReceiveMessageData, payload from byte[] extra {@link #EXTRA_PAYLOAD} ("payload")</li>
 * <li>{@link #ACTION_CLIENT_ID} (10002): onReceiveClientId, client id from String extra {@link #EXTRA_CLIENT_ID} ("clientid")</li>
 * <li>{@link #ACTION_ONLINE_STATE} (10007): onReceiveOnlineState, from boolean extra {@link #EXTRA_ONLINE_STATE} ("onlineState")</li>
 * <li>{@link #ACTION_COMMAND_RESULT} (10006): onReceiveCommandResult</li>
 * </ul>
 * Intents with another action are ignored.
 */
public abstract class GTIntentService extends IntentService {

    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_ONLINE_STATE = "onlineState";

    public static final int ACTION_MESSAGE_DATA = 10001;
    public static final int ACTION_CLIENT_ID = 10002;
    public static final int ACTION_COMMAND_RESULT = 10006;
    public static final int ACTION_ONLINE_STATE = 10007;
    public static final int ACTION_SERVICE_PID = 10008;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
            case ACTION_SERVICE_PID:
                onReceiveServicePid(this, intent.getIntExtra(EXTRA_PID, 0));
                break;
            case ACTION_MESSAGE_DATA:
                onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                break;
            case ACTION_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case ACTION_ONLINE_STATE:
                onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE_STATE, false));
                break;
            case ACTION_COMMAND_RESULT:
                onReceiveCommandResult(this, new GTCmdMessage());
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
