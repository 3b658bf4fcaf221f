package com.cyvivio;

import org.junit.After;
import org.junit.Before;
import stubs.servers.ReplacementServers;

/** A test of the program's jobs: the replacement servers up, the program pointed at them, both ended after each test. */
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
        program.close();
        servers.stop();
    }
}
