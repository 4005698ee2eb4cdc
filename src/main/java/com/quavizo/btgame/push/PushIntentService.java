/*
 * Receives Getui service callbacks. A transparent payload is parsed as JSON into a MessageBean,
 * shown as a system notification, stored through MessageDb and posted to MessageModel with code 1.
 * A message with an empty mid first gets a local "mid_N" id from a counter kept in the general
 * settings preferences. The client id callback stores the id under the client_id key, and the pid
 * callback only logs. The online-state and command-result callbacks do nothing.
 */
package com.quavizo.btgame.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quavizo.btgame.R;
import com.quavizo.btgame.db.MessageBean;
import com.quavizo.btgame.db.MessageDb;
import com.quavizo.btgame.model.MessageModel;
import com.quavizo.btgame.sp.SharedPrefsValues;
import com.quavizo.btgame.utils.logger.Logger;
import com.quavizo.btgame.utils.utilcode.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.e("onReceiveServicePid -> pid = " + pid);
    }

    /**
     * 接收服务器推送的透传消息
     *
     * @param context
     * @param msg
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload != null) {
            String data = new String(payload);
            Logger.e("PushIntentService : 透传消息payload：data=" + data);
            try {
                // If the payload is not valid JSON, the JSONException is caught below. Then no
                // notification is shown, and nothing is saved or posted.
                JSONObject resulObj = new JSONObject(data);
                MessageBean messageBean = parseCache(resulObj);
                // The notification is built before the mid check, so it appears even if the later
                // save fails.
                pushNotification(context, messageBean);

                // Messages without a mid get a locally generated one from a stored counter
                if (TextUtils.isEmpty(messageBean.getMid())){
                    try {
                        SPUtils spUtils = new SPUtils(context, SharedPrefsValues.generalSettings);
                        // The counter lives under the key "mid" and defaults to 0. For example, a
                        // stored value of 4 gives mid "mid_4" and then stores 5. The counter is
                        // written only after saveMessage returns, so a failed save leaves the
                        // number to be used again by the next message.
                        int mid = spUtils.getInt(cacheMid, 0);
                        messageBean.setMid("mid_" + String.valueOf(mid));
                        // Locally numbered messages get "0" as their newsid and gameid.
                        messageBean.setNewsid("0");
                        messageBean.setGameid("0");
                        MessageDb.saveMessage(messageBean);
                        mid++;
                        spUtils.putInt(cacheMid, mid);
                    } catch (Exception e) {
                        // Failures here are only printed, and execution still reaches the post
                        // below. Listeners may then receive a bean that was never saved.
                        e.printStackTrace();
                    }
                } else {
                    MessageDb.saveMessage(messageBean);
                }

                // Every parsed message is posted, whether its mid came from the server or from the
                // counter.
                MessageModel.getInstance().post(1,messageBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * SharedPreferences key of the local mid counter
     */
    private final String cacheMid;
    /**
     * 构造函数
     */
    public PushIntentService() {
        cacheMid = "mid";
    }


    /**
     * 当前Client ID
     *
     * @param context
     * @param clientid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.e("onReceiveClientId -> clientid = " + clientid);
        // The same preferences file and key are written by GetuiPushReceiver's 10002 branch.
        new SPUtils(context, SharedPrefsValues.generalSettings).putString(SharedPrefsValues.client_id, clientid);
    }

    /**
     * 当前Client端状态
     *
     * @param context
     * @param online
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    /**
     * 各种事件处理回执
     *
     * @param context
     * @param cmdMessage
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    /**
     * This static counter is per process and starts at 1 on each start. It is both the
     * notification id and the PendingIntent request code.
     */
    private static int count = 1;

    private void pushNotification(Context context, MessageBean result) {
        if (result != null) {
            Intent intent = new Intent();
            intent.setClassName("com.quavizo.btgame", "com.quavizo.btgame.MainActivity");
            intent.putExtra("page_type", result.getPage_type());
            // Each notification uses a distinct request code, so FLAG_UPDATE_CURRENT updates only
            // its own PendingIntent. Each notification therefore keeps its own page_type extra.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, count, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Notification notification = builder
                    .setContentTitle(Html.fromHtml(result.getTitle()))
                    .setContentText(Html.fromHtml(result.getMsg()))
                    .setSmallIcon(R.mipmap.ic_push)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setVibrate(new long[]{0, 300, 200, 500})
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
            // Notify with the current id, then increment it, so each message posted in one process
            // run gets a new id.
            manager.notify(count, notification);
            count++;
        }
    }

    /**
     * 解析JSONObject 推送消息
     *
     * @return MessageBean
     */
    public static MessageBean parseCache(JSONObject jsonResult) {
        // Missing keys become "" or 0. A body without "mid" therefore takes the local-counter
        // branch in onReceiveMessageData.
        MessageBean result = new MessageBean();
        if (jsonResult != null) {
            result.setMid(jsonResult.optString("mid"));
            result.setGameid(jsonResult.optString("gameid"));
            result.setNewsid(jsonResult.optString("newsid"));
            result.setAdd_time(jsonResult.optLong("add_time"));
            result.setMsg(jsonResult.optString("msg"));
            result.setTitle(jsonResult.optString("title"));
            result.setPage_type(jsonResult.optInt("page_type"));
            result.setRead(0);
        }
        return result;
    }
}
