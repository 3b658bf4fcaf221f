package stubs.servers;

import com.google.gson.JsonObject;
import org.java_websocket.WebSocket;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The notification WebSocket: one or more connections per customer id (last path segment); frames are sent on events. */
final class Notifications implements Endpoint.WsHandler {
    private final Map<Integer, List<WebSocket>> byCustomer = new ConcurrentHashMap<>();

    @Override
    public void onOpen(WebSocket conn, String path) {
        String p = path == null ? "" : path.split("\\?")[0];
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String last = p.substring(p.lastIndexOf('/') + 1);
        int id;
        try {
            id = Integer.parseInt(last);
        } catch (NumberFormatException e) {
            conn.close(1008, "customer id expected");
            return;
        }
        conn.setAttachment(id);
        byCustomer.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        // the app sends nothing on this socket
    }

    @Override
    public void onClose(WebSocket conn) {
        Object id = conn.getAttachment();
        if (id != null) {
            List<WebSocket> list = byCustomer.get(id);
            if (list != null) list.remove(conn);
        }
    }

    int send(int customerId, String title, String content, int msgType, String transContent) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("msgType", msgType);
        o.addProperty("transContent", transContent == null ? "" : transContent);
        String text = o.toString();
        int n = 0;
        for (WebSocket ws : byCustomer.getOrDefault(customerId, List.of())) {
            if (ws.isOpen()) { ws.send(text); n++; }
        }
        return n;
    }
}
