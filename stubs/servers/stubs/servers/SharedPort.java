package stubs.servers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One loopback port that serves both HTTP and WebSocket: it reads the request head of each new connection and relays the
 * connection to the internal HTTP server or, for a WebSocket upgrade, to the internal WebSocket server.
 */
final class SharedPort {
    private ServerSocket server;
    private final int httpPort;
    private final int wsPort;
    private volatile boolean running = true;

    SharedPort(int httpPort, int wsPort, int port) throws IOException {
        this.httpPort = httpPort;
        this.wsPort = wsPort;
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (IOException inUse) {
            server.close();
            server = new ServerSocket();
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }
        Thread t = new Thread(this::acceptLoop, "shared-port-" + server.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    int port() { return server.getLocalPort(); }

    void close() {
        running = false;
        try { server.close(); } catch (IOException ignored) { }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> relay(s), "shared-port-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void relay(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, state = 0;
            while (state < 4 && head.size() < 65536 && (b = in.read()) != -1) {
                head.write(b);
                state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : (b == '\r' ? 1 : 0);
            }
            String text = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            boolean ws = text.contains("\nupgrade: websocket") || text.contains("\nupgrade:websocket");
            Socket target = new Socket(InetAddress.getLoopbackAddress(), ws ? wsPort : httpPort);
            target.getOutputStream().write(head.toByteArray());
            target.getOutputStream().flush();
            AtomicInteger done = new AtomicInteger();
            Thread back = new Thread(() -> pump(target, client, done), "shared-port-back");
            back.setDaemon(true);
            back.start();
            pump(client, target, done);
        } catch (IOException e) {
            try { client.close(); } catch (IOException ignored) { }
        }
    }

    private static void pump(Socket from, Socket to, AtomicInteger done) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
        try { to.shutdownOutput(); } catch (IOException ignored) { }
        if (done.incrementAndGet() == 2) {
            try { from.close(); } catch (IOException ignored) { }
            try { to.close(); } catch (IOException ignored) { }
        }
    }
}
