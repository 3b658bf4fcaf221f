package stubs.servers;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** One loopback port serving HTTP (com.sun.net.httpserver) and WebSocket (Java-WebSocket) through a {@link SharedPort}. */
final class Endpoint {
    interface WsHandler {
        void onOpen(WebSocket conn, String path);
        void onMessage(WebSocket conn, String text);
        default void onClose(WebSocket conn) { }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "replacement-http"); t.setDaemon(true); return t; });
    private final WebSocketServer ws;
    private final SharedPort front;

    /** @param port the loopback port to listen on, 0 (or a port in use) for a free one */
    Endpoint(HttpHandler httpHandler, WsHandler wsHandler, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", httpHandler);
        http.setExecutor(pool);
        http.start();
        CountDownLatch started = new CountDownLatch(1);
        ws = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
                if (wsHandler == null) { conn.close(1008, "no WebSocket here"); return; }
                wsHandler.onOpen(conn, handshake.getResourceDescriptor());
            }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                if (wsHandler != null) wsHandler.onClose(conn);
            }
            @Override public void onMessage(WebSocket conn, String message) {
                if (wsHandler != null) wsHandler.onMessage(conn, message);
            }
            @Override public void onError(WebSocket conn, Exception ex) { }
            @Override public void onStart() { started.countDown(); }
        };
        ws.setReuseAddr(true);
        ws.setConnectionLostTimeout(60);
        ws.start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) throw new IOException("WebSocket server did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        front = new SharedPort(http.getAddress().getPort(), ws.getPort(), port);
    }

    int port() { return front.port(); }

    void stop() {
        front.close();
        http.stop(0);
        pool.shutdownNow();
        try { ws.stop(500); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }
}
