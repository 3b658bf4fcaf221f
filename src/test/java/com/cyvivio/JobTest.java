package com.cyvivio;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;
import stubs.servers.ReplacementServers;

/** A test of the program's jobs: the replacement servers up, the program pointed at them, both ended after each test; on a phone-size screen. */
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public abstract class JobTest {
    protected ReplacementServers servers;
    protected final ProgramDriver program = new ProgramDriver();

    @Before
    public void startServers() throws Exception {
        servers = ReplacementServers.start();
        program.useServer(servers.mainUrl());
    }

    @After
    public void stopServers() {
        // The program closes first, while the servers still run: its sockets end before the
        // servers close theirs.
        program.close();
        servers.stop();
    }
}
