package com.cyvivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cyvivio.app.base.DhInvestmentAdviserApplication;
import com.cyvivio.app.main.launcher.LauncherActivity;
import com.cyvivio.app.main.user.activity.DhLoginActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.servers.ReplacementServers;

/** The program's start: the Application, the launcher, the privacy consent, then the login page for a new user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ReplacementServers servers;
    private final ProgramDriver program = new ProgramDriver();

    @Before
    public void startServers() throws Exception {
        servers = ReplacementServers.start();
        program.useServer(servers.mainUrl());
    }

    @After
    public void stopServers() {
        program.close();
        servers.stop();
    }

    @Test
    public void firstStartAsksForConsentThenOpensLogin() {
        assertTrue(program.app instanceof DhInvestmentAdviserApplication);
        program.launch(LauncherActivity.class);
        program.run(Duration.ofSeconds(2));

        Dialog privacy = program.latestDialog();
        assertTrue("privacy consent shows", privacy != null && privacy.isShowing());
        assertEquals(LauncherActivity.class, program.current().getClass());

        privacy.findViewById(R.id.privacy_confirm).performClick();
        program.run(Duration.ofSeconds(10));
        assertEquals(DhLoginActivity.class, program.current().getClass());
    }
}
