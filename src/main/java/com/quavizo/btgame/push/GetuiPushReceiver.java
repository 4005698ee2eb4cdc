/*
 * Handles Getui push broadcasts by the integer "action" extra. Code 10001 logs the task id, the
 * message id and the payload text. Code 10002 saves the client id in the general settings
 * preferences. The class also holds a notification builder that opens MainActivity with a
 * message's page_type, and a static parser that turns a JSON push body into an unread MessageBean.
 */
package com.quavizo.btgame.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.quavizo.btgame.R;
import com.quavizo.btgame.db.MessageBean;
import com.quavizo.btgame.sp.SharedPrefsValues;
import com.quavizo.btgame.utils.logger.Logger;
import com.quavizo.btgame.utils.utilcode.SPUtils;

import org.json.JSONObject;

/**
 * 个推推送
 */

public class GetuiPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        // Codes other than 10001 and 10002 fall to default and do nothing.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                Logger.e("透传消息taskid：" + taskid);
                Logger.e("透传消息messageid：" + messageid);
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // The payload bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    Logger.e("透传消息payload：" + "data=" + data);
                }

                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Logger.e("cid:" + cid);
                // PushIntentService.onReceiveClientId writes the same client_id key in the same
                // preferences file, so whichever runs last sets the stored value.
                new SPUtils(context, SharedPrefsValues.generalSettings).putString(SharedPrefsValues.client_id, cid);

                break;
            default:
                break;
        }
    }

    /**
     * This static counter belongs to the class, not the instance. It starts at 1 on each process
     * start and serves as both the notification id and the PendingIntent request code.
     */
    private static int count = 1;

    private void pushNotification(Context context, MessageBean result) {
        if (result != null) {
            Intent intent = new Intent();
            // The explicit package and class name open MainActivity directly, and page_type rides
            // along as an int extra.
            intent.setClassName("com.quavizo.btgame", "com.quavizo.btgame.MainActivity");
            intent.putExtra("page_type", result.getPage_type());
            // The request code is the notification id, so each notification keeps its own page_type.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, count, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Notification notification = builder
                    .setContentTitle(Html.fromHtml(result.getTitle()))
                    .setContentText(Html.fromHtml(result.getMsg()))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setVibrate(new long[]{0, 300, 200, 500})
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
            // The id is used and then incremented, so the first notification gets id 1 and the
            // next gets id 2. Within a process, a later notification never replaces an earlier
            // one.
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
        // optString gives "" and optInt/optLong give 0 for missing keys, so a sparse body yields
        // empty fields instead of throwing. A null object returns the bean with no setter called.
        MessageBean result = new MessageBean();
        if (jsonResult != null) {
            result.setMid(jsonResult.optString("mid"));
            result.setGameid(jsonResult.optString("gameid"));
            result.setNewsid(jsonResult.optString("newsid"));
            result.setAdd_time(jsonResult.optLong("add_time"));
            result.setMsg(jsonResult.optString("msg"));
            result.setTitle(jsonResult.optString("title"));
            result.setPage_type(jsonResult.optInt("page_type"));
            // Every parsed message starts as unread (0).
            result.setRead(0);
        }
        return result;
    }

}
