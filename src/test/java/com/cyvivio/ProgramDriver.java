package com.cyvivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cyvivio.util.ServerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the program in Robolectric as Android would: the real Application, the activities the program starts one after
 * another (each one created, started and resumed when the one before asks for it), and the main looper left to run.
 */
public class ProgramDriver {

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Activity> activities = new ArrayList<>();

    /** Points the program at the servers through its one setting, as the start command and the tests do. */
    public void useServer(String mainUrl) {
        app.getSharedPreferences(ServerManager.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(ServerManager.KEY_SERVER_PATH, mainUrl).commit();
    }

    public <T extends Activity> T launch(Class<T> launcher) {
        T activity = Robolectric.buildActivity(launcher, new Intent(app, launcher)).setup().get();
        activities.add(activity);
        return activity;
    }

    /** Lets the main looper run for the given time, bringing up every activity started meanwhile. */
    public void run(Duration time) {
        long end = System.currentTimeMillis() + time.toMillis();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = nextStarted();
            while (next != null) {
                activities.add(start(next));
                next = nextStarted();
            }
            Thread.yield();
        } while (System.currentTimeMillis() < end);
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
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
