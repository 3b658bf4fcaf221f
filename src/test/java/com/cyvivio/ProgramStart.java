/*
 * Drives one unattended run of the program against freshly started replacement servers, on the
 * same phone-size screen as JobTest but in native graphics mode, which the screenshots' drawing
 * uses. The count that show returns is a cursor into program.activities, so each activity is
 * printed and captured once, numbered by its place in that list.
 */
package com.cyvivio;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cyvivio.app.main.launcher.LauncherActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.ReplacementServers;

/**
 * The start command (see README): starts the replacement servers, the program from its own Application and
 * LauncherActivity, agrees to the privacy consent as a first-time user would, prints each activity that comes up
 * and saves a screenshot of each one under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ProgramStart {

    @Test
    public void start() throws Exception {
        ReplacementServers servers = ReplacementServers.start();
        System.out.println("servers: " + servers.mainUrl());
        // Built inside the test, after Robolectric has made this test's Application, which the
        // driver takes and hands to the program's singletons.
        ProgramDriver program = new ProgramDriver();
        program.useServer(servers.mainUrl());
        try {
            program.launch(LauncherActivity.class);
            program.run(Duration.ofSeconds(2));
            // Captures the launcher from index 0; shown is now the count of activities already
            // captured.
            int shown = show(program, 0);
            Dialog privacy = program.latestDialog();
            // The dialog may be absent or already gone; the run goes on either way, and only a
            // showing dialog is captured and confirmed.
            if (privacy != null && privacy.isShowing()) {
                ProgramDriver.screenshot(privacy.getWindow().getDecorView(), new File("target/screens/00-privacy.png"));
                privacy.findViewById(R.id.privacy_confirm).performClick();
            }
            // Three rounds of five seconds capture what the consent starts, such as the login
            // page, for about 17 seconds of run in all.
            for (int round = 0; round < 3; round++) {
                program.run(Duration.ofSeconds(5));
                shown = show(program, shown);
            }
        } finally {
            // Stops the servers even when a round throws, such as the driver's AssertionError for
            // a background crash.
            servers.stop();
        }
    }

    private static int show(ProgramDriver program, int from) throws Exception {
        for (int i = from; i < program.activities.size(); i++) {
            Activity activity = program.activities.get(i);
            System.out.println("activity up: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            // An index of 1 in the list becomes "02-", so the files sort in start order after
            // 00-privacy.
            ProgramDriver.screenshot(root, new File(String.format("target/screens/%02d-%s.png", i + 1, activity.getClass().getSimpleName())));
        }
        return program.activities.size();
    }
}
