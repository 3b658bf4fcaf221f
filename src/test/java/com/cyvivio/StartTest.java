/*
 * Checks a first start on the JobTest harness: the consent dialog must show while LauncherActivity
 * is still current, and its confirm button must bring the login page.
 */
package com.cyvivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cyvivio.app.base.DhInvestmentAdviserApplication;
import com.cyvivio.app.main.launcher.LauncherActivity;
import com.cyvivio.app.main.user.activity.DhLoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the Application, the launcher, the privacy consent, then the login page for a new user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends JobTest {

    @Test
    public void firstStartAsksForConsentThenOpensLogin() {
        assertTrue(program.app instanceof DhInvestmentAdviserApplication);
        program.launch(LauncherActivity.class);
        // The result of runUntil is ignored; on timeout the assertion below fails with its
        // message.
        program.runUntil(() -> program.latestDialog() != null && program.latestDialog().isShowing(), Duration.ofSeconds(20));

        Dialog privacy = program.latestDialog();
        assertTrue("privacy consent shows", privacy != null && privacy.isShowing());
        assertEquals(LauncherActivity.class, program.current().getClass());

        privacy.findViewById(R.id.privacy_confirm).performClick();
        program.runUntil(() -> program.current() instanceof DhLoginActivity, Duration.ofSeconds(30));
        // Comparing classes names the page that came up instead when the 30 seconds run out.
        assertEquals(DhLoginActivity.class, program.current().getClass());
    }
}
