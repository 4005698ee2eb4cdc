package com.quavizo.btgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.backend.BackendServer;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.CpsControlModel;
import com.quavizo.btgame.model.DownloadManagerModel;
import com.quavizo.btgame.model.MessageModel;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.net.URLConfig;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import butterknife.internal.DebouncingOnClickListener;
import me.yokeyword.fragmentation.SupportFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the backend stand-in, started once per JVM, the app's static state reset before
 * each test, and helpers that wait for answers (they arrive on okhttp's threads and are posted to the
 * main looper), click and read screens.
 */
public abstract class TestEnv {
    public static final String HOST;

    static {
        String host = System.getProperty("btgame.host");
        if (host == null) {
            host = BackendServer.start();
            System.setProperty("btgame.host", host);
        }
        HOST = host;
    }

    /**
     * Static state outlives a test in Robolectric's sandbox. ButterKnife's click guard turns itself on
     * again through a main-looper task that a test ending right after a click never runs. Screens of
     * earlier tests are never destroyed, so their observers are dropped.
     */
    @Before
    public void resetAppState() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        URLConfig.HTTP_URLS = new String[]{HOST};
        URLConfig.HTTP_URL = HOST + URLConfig.HTTP_API;
        ConstantValue.isContainsCps = false;
        ConstantValue.isGuideCpsInApplication = false;
        UserInfoModel.getInstance().setUserInfo(null);
        for (Observable model : new Observable[]{UserInfoModel.getInstance(), DownloadManagerModel.getInstance(),
                CpsControlModel.getInstance(), MessageModel.getInstance()}) {
            model.deleteObservers();
        }
    }

    /** Requests that a proxy's answer holds wait for a permit here. */
    protected final Semaphore hold = new Semaphore(0);
    private HttpServer proxy;

    @After
    public void stopProxy() {
        hold.release(100);
        if (proxy != null) {
            proxy.stop(0);
        }
    }

    /**
     * Puts a proxy before the stand-in and points the app at it. answer gets each request's form body and
     * returns the reply to send ({...}), "500" for a server error, or the form body to pass on to the stand-in.
     */
    protected void proxy(UnaryOperator<String> answer) throws Exception {
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.setExecutor(Executors.newCachedThreadPool());
        proxy.createContext("/", ex -> {
            String body = answer.apply(new String(ex.getRequestBody().readAllBytes()));
            byte[] out = body.getBytes();
            if (!body.equals("500") && !body.startsWith("{")) {
                HttpURLConnection c = (HttpURLConnection) new URL(HOST + ex.getRequestURI()).openConnection();
                if (out.length > 0) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                    c.getOutputStream().write(out);
                }
                out = c.getInputStream().readAllBytes();
            }
            ex.sendResponseHeaders(body.equals("500") ? 500 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        proxy.start();
        URLConfig.HTTP_URLS = new String[]{"http://127.0.0.1:" + proxy.getAddress().getPort()};
        URLConfig.HTTP_URL = URLConfig.HTTP_URLS[0] + URLConfig.HTTP_API;
    }

    /** Logs in through the app's own call and sets the user, as LoginFragment does; null user logs out. */
    public static UserInfoBean login(String username, String password) {
        UserInfoModel.getInstance().setUserInfo(null);
        if (username == null) {
            return null;
        }
        AtomicReference<String> answer = new AtomicReference<>();
        HttpApiHolder.getInstance().login(null, username, password, new DataCallBack() {
            @Override
            public void onData(String json) {
                answer.set(json);
            }
        });
        waitUntil(() -> answer.get() != null);
        BaseBean<UserInfoBean> bean = new Gson().fromJson(answer.get(), new TypeToken<BaseBean<UserInfoBean>>() {
        }.getType());
        UserInfoModel.getInstance().setUserInfo(bean.getData());
        return bean.getData();
    }

    /** Opens the fragment the way the app does: as the root of a FragmentHolderActivity. */
    public static FragmentHolderActivity host(SupportFragment fragment) {
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInActivity(starter, fragment);
        Intent intent = shadowOf(starter).getNextStartedActivity();
        while (shadowOf(starter).getNextStartedActivityForResult() != null) {
            // Robolectric lists this start among the started-for-result ones too; drop it there
        }
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    /** The FragmentHolderActivity the activity started next. */
    public static FragmentHolderActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    /** A tap; idling lets ButterKnife's one-tap-at-a-time guard open again. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, 10 s at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the activity's TextView id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
