/*
 * Feeds push payloads to PushIntentService and checks what happens: MessageModel observer posts,
 * rows in the message SQLite database, and posted notifications with the intents they open. It
 * also checks that the app's receiver stores the client id from a broadcast, and that
 * WXEntryActivity resolves and opens. Each push builds the service, handles the intent at once,
 * and discards the service. So the payloads are processed in call order before the assertions run.
 */
package com.quavizo.btgame;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.igexin.sdk.GTIntentService;
import com.quavizo.btgame.db.MessageBean;
import com.quavizo.btgame.model.MessageModel;
import com.quavizo.btgame.push.PushIntentService;
import com.quavizo.btgame.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends TestEnv {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The intent carries the message-data action and the payload as bytes, the form the service
     * reads in handleIntent. A new service instance is created for every payload.
     */
    private static void push(String payload) {
        Robolectric.buildIntentService(PushIntentService.class, new Intent()
                .putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes())).create().handleIntent();
    }

    /** J21: payloads with and without mid notify, are stored and posted; malformed JSON does none of it. */
    @Test
    public void passThroughMessages() {
        List<String> posts = new ArrayList<>();
        // Each post arrives as a Pair whose second is the stored MessageBean, and is recorded as
        // "first:mid". The expected "1:m9" shows first is 1 for these posts.
        Observer observer = (o, arg) -> posts.add(((Pair) arg).first + ":" + ((MessageBean) ((Pair) arg).second).getMid());
        MessageModel.getInstance().addObserver(observer);
        // Three payloads: one with a mid, one cut off mid-JSON, one with no mid. Only the first
        // and third should reach the observer, database and notifications.
        push("{\"mid\":\"m9\",\"title\":\"<b>开服</b>\",\"msg\":\"新服开启\",\"page_type\":2}");
        push("{\"mid\":\"m10\",\"title\":");
        push("{\"title\":\"活动\",\"msg\":\"送礼包\",\"page_type\":3}");
        // The observer is removed before asserting, so nothing later can add to posts.
        MessageModel.getInstance().deleteObserver(observer);
        // The malformed payload posts nothing, and the payload without a mid is given "mid_0".
        assertEquals(Arrays.asList("1:m9", "1:mid_0"), posts);

        // Reads the app's database file directly; flag 0 is SQLiteDatabase.OPEN_READWRITE.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("btgame_message.db").getPath(), null, 0);
        // Ordering by rowid gives insertion order, so m9 comes before mid_0.
        Cursor c = db.rawQuery("SELECT mid, title, msg, page_type FROM message ORDER BY rowid", null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getInt(3));
        }
        db.close();
        // The title is stored with its markup, for example "<b>开服</b>".
        assertEquals(Arrays.asList("m9|<b>开服</b>|新服开启|2", "mid_0|活动|送礼包|3"), rows);

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(2, shown.size());
        Notification n = shown.get(0);
        // The notification shows the title with its tags removed: "<b>开服</b>" becomes "开服".
        assertEquals("开服/新服开启", n.extras.getCharSequence(Notification.EXTRA_TITLE) + "/" + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        // getSavedIntent returns the Intent wrapped by the notification's PendingIntent.
        Intent open = shadowOf(shown.get(1).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName() + ":3", open.getComponent().getClassName() + ":" + open.getIntExtra("page_type", 0));
        // the older notification still opens its own page
        assertEquals(2, shadowOf(shown.get(0).contentIntent).getSavedIntent().getIntExtra("page_type", 0));
    }

    /** J21: the receiver's 10002 broadcast stores the client id. */
    @Test
    public void receiverStoresClientId() {
        // setPackage makes the broadcast explicit to the app. Extra action 10002 with a clientid
        // is the case under test.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.btgame").setPackage(app.getPackageName())
                .putExtra("action", 10002).putExtra("clientid", "cid-1"));
        // The broadcast is delivered through the main looper, so the check polls with idling until
        // the preference appears.
        TestEnv.waitUntil(() -> "cid-1".equals(app.getSharedPreferences("BTGame_GeneralSettings", 0).getString("client_id", null)));
    }

    /** J22: the WeChat callback activity is registered under the app's package and opens. */
    @Test
    public void wxEntryActivityOpens() {
        Intent intent = new Intent().setClassName("com.quavizo.btgame", WXEntryActivity.class.getName());
        // A non-null result means the manifest declares the activity under that package and class
        // name.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        // setup runs create, start and resume; the test passes if none of them throws.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }
}
