package com.zenrilix.forex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.StartLoaderActivity;

import stub.StandInServer;

/** Base of the app's tests: the stand-in server on ephemeral loopback ports, and helpers to drive the looper. */
@RunWith(RobolectricTestRunner.class)
// The JDK's own TLS: with Conscrypt first, the JDK's HttpsServer of the stand-in fails its handshakes.
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("debuglog") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        server = new StandInServer(Paths.get("stubs/server/data")).start(0, 0);
        for (Map.Entry<String, String> e : server.appProperties().entrySet()) {
            System.setProperty(e.getKey(), e.getValue());
        }
    }

    @Before
    public void clearRequests() {
        server.clearRequests();
    }

    /** Android creates the manifest's content providers when the process starts; Robolectric does not. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, "com.zenrilix.forex.FacebookInitProvider");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and so the app's AsyncTask results) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; the server got " + server.requests());
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the program as a user does once the terms were accepted: the launcher, its start-up task, then the main screen it opens. */
    public static ActivityController<MainActivity> startMain(Intent launch) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showTerms_1", false).commit();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        StartLoaderActivity loader = Robolectric.buildActivity(StartLoaderActivity.class, launch).setup().get();
        return Robolectric.buildActivity(MainActivity.class, nextStarted(loader, MainActivity.class)).setup();
    }

    /** The section fragment MainActivity shows. */
    public static Fragment container(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a row of MainActivity's navigation drawer. */
    public static void clickDrawer(MainActivity activity, int position) {
        ListView drawer = activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView().findViewById(R.id.list);
        drawer.performItemClick(drawer.getChildAt(position), position, drawer.getItemIdAtPosition(position));
    }

    /** The next activity of the given class that the given one started, waiting for it. */
    protected static Intent nextStarted(Activity activity, Class<? extends Activity> started) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(started.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
