package com.cyvivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvivio.app.MainActivity;
import com.cyvivio.app.main.launcher.LauncherActivity;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.util.ServerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs the program in Robolectric as Android would: the real Application, the activities the program starts one after
 * another (each one created, started and resumed when the one before asks for it), and the main looper left to run.
 */
public class ProgramDriver {

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Activity> activities = new ArrayList<>();
    /** Intents for other apps (browser, settings, dialer): recorded, not started. */
    public final List<Intent> outside = new ArrayList<>();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /** What the program's threads threw. On a device the app's crash handler ends the process; here the test fails. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    public ProgramDriver() {
        // Storage mounted, as on a phone: the program's log files go to the sandbox's external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String sandbox = app.getDataDir().getParent();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (!ofEarlierTest(e, sandbox)) crashes.add(e);
        });
    }

    /**
     * Whether a throwable comes from an earlier test's work still running on the shared thread pools: it meets that
     * test's databases, which Robolectric closed when the test ended, or a file of that test's sandbox. It is no fault
     * of this test.
     */
    private static boolean ofEarlierTest(Throwable e, String sandbox) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            String message = String.valueOf(t.getMessage());
            if (message.contains("/robolectric-") && !message.contains(sandbox)) return true;
            if (message.contains("connection pool has been closed")) return true;
        }
        return false;
    }

    /** Points the program at the servers through its one setting, as the start command and the tests do. */
    public void useServer(String mainUrl) {
        app.getSharedPreferences(ServerManager.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(ServerManager.KEY_SERVER_PATH, mainUrl).commit();
    }

    public <T extends Activity> T launch(Class<T> launcher) {
        ActivityController<T> controller = Robolectric.buildActivity(launcher, new Intent(app, launcher));
        controllers.add(controller);
        T activity = controller.setup().get();
        activities.add(activity);
        return activity;
    }

    /** Lets the main looper run for the given time, bringing up every activity started meanwhile. */
    public void run(Duration time) {
        long start = System.currentTimeMillis();
        long passed = 0;   // on the main looper's clock, in this run
        do {
            // The main looper's clock keeps pace with the wall clock, not ahead of it: the program's timeouts wait for
            // replies that take real time. The given time passes on both, however slowly the machine runs.
            long behind = System.currentTimeMillis() - start - passed;
            if (behind < 10) {
                try {
                    Thread.sleep(10 - behind);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                behind = System.currentTimeMillis() - start - passed;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind));
            passed += behind;
            if (!crashes.isEmpty()) {
                throw new AssertionError("the program crashed on a background thread", crashes.get(0));
            }
            Intent next = nextStarted();
            while (next != null) {
                if (next.getComponent() == null) {
                    outside.add(next);
                } else {
                    activities.add(start(next));
                }
                next = nextStarted();
            }
        } while (passed < time.toMillis());
    }

    /**
     * From the program's start to MainActivity as a user does it: the launcher, the privacy consent, the login page
     * with phone and password, the service-agreement box, the login button.
     */
    public MainActivity logIn(String mobile, String password) {
        launch(LauncherActivity.class);
        runUntil(() -> latestDialog() != null, Duration.ofSeconds(20));
        latestDialog().findViewById(R.id.privacy_confirm).performClick();
        runUntil(() -> current() instanceof DhLoginActivity, Duration.ofSeconds(30));
        Activity login = current();
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.btn_contract_protocol_cb_id)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        runUntil(() -> current() instanceof MainActivity, Duration.ofSeconds(40));
        run(Duration.ofSeconds(2));
        return (MainActivity) current();
    }

    /** Runs the program until the condition holds or the time is up; returns whether it holds. */
    public boolean runUntil(BooleanSupplier condition, Duration max) {
        long end = System.currentTimeMillis() + max.toMillis();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    public Activity current() {
        return activities.get(activities.size() - 1);
    }

    public Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Draws a window's content, with Robolectric's native graphics, into a PNG file. */
    public static void screenshot(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /*
     * A test runs in the sandbox of the tests before it, and the program's singletons outlive them: the AppContexts
     * (set once, by the first Application) take this test's Application, and the local broadcasts of earlier runs (their
     * receivers) are dropped.
     */
    {
        try {
            java.lang.reflect.Field context = com.cyvivio.app.base.AppContext.class.getDeclaredField("instance");
            context.setAccessible(true);
            context.set(null, null);
            com.cyvivio.app.base.AppContext.init(app);
            net.valvarex.toolkit.common.AppContext.release();
            net.valvarex.toolkit.common.AppContext.init(app);
            java.lang.reflect.Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends a run (JobTest calls it before the servers stop: a socket closed from both ends at once can deadlock): the
     * notification socket and the gateway client of this run are closed, so the next test's login opens its own, and
     * the session check's timer stops, so it does not reach the next test's server.
     */
    public void close() {
        com.cyvivio.app.main.api.NotificationWebSocketManager.INSTANCE.disconnect();
        // The gateway client is kept while its address stays the same, and the next test's servers come up on the same
        // ports: dropped here, so the next login connects afresh instead of waiting on this run's closed socket.
        com.cyvivio.app.main.api.ApiResponsibility.INSTANCE.disconnect();
        try {
            java.lang.reflect.Field client = com.cyvivio.app.main.api.ApiResponsibility.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.cyvivio.app.main.market.quotation.CleanTimer.staticRelease();
        // The activities end as when the user leaves the app, so their timers and requests stop with this run.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException | AssertionError alreadyEnded) {
                // finished by the program itself
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // What the run's threads still throw (their servers going away) belongs to no test; on to the next test's
        // Application it must not reach the program's crash handler, which would end the JVM.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        for (int i = activities.size() - 1; intent == null && i >= 0; i--) {
            intent = shadowOf(activities.get(i)).getNextStartedActivity();
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // A page that the manifest holds in landscape comes up turned, as on a phone (Robolectric does not turn it).
            if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                RuntimeEnvironment.setQualifiers("+land");
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            controllers.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
