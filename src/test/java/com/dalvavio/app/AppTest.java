package com.dalvavio.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.stub.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;

/**
 * Runs the app against the stand-in backend started in-process (one per test class), pointed at by
 * the app's own server URL setting, with the start chain's permissions granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer backend;
    protected Application app;

    @BeforeClass
    public static void startBackend() {
        backend = StubServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAppAtBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ApiClient keeps the first SessionManager it is given; each test has a new Application.
        Field sessionManager = ApiClient.class.getDeclaredField("sessionManager");
        sessionManager.setAccessible(true);
        sessionManager.set(null, null);
        ApiClient.resetClient();
        AppConfig.setServerBaseUrl(app, backend.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        session().setFirstLaunchCompleted(true);
    }

    protected SessionManager session() {
        return new SessionManager(app);
    }

    /** Logs in through the app's own API and keeps the session the way LoginActivity does. */
    protected Models.User login(String partnerId, String password) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("identifier", partnerId);
        body.put("partner_id", partnerId);
        body.put("password", password);
        Models.User user = ApiClient.getService(app).login(body).execute().body().user;
        session().setLogin(true, user);
        session().saveCredentialsForBiometric(user.partnerId, password);
        return user;
    }

    protected Models.User loginRetailer() throws Exception {
        return login("RT100101", "ravi@123");
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds (replies arrive on
     * OkHttp's threads; screens post delayed steps).
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the app has no request in flight and has handled the replies, for a screen whose
     * start-up requests do not all show when they have arrived.
     */
    protected static void settle() throws Exception {
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
        waitUntil(() -> {
            if (calls.runningCallsCount() > 0) return false;
            shadowOf(Looper.getMainLooper()).idle();
            return calls.runningCallsCount() == 0;
        });
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /** The next screen that the given one started, or null. */
    protected static Intent nextScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** The text of a view in the dialog shown last, or "" when there is none. */
    protected static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    /** A row of a list, laid out so that its holders exist. */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** An amount as the screens print it. */
    protected static String money(double v) {
        return String.format(Locale.getDefault(), "₹ %.2f", v);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("not clickable: " + a.getResources().getResourceEntryName(id), v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
