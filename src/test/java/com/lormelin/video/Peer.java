/*
 * A Java-WebSocket client joins the socket server with an ecode and kind 5 in the path, so a test
 * can act as a second member of a live room. say wraps a JSON body as text inside a frame that
 * names the kind, room and sender. Every text message received is kept raw, and got searches them
 * by substring. The constructor returns only once the socket is connected.
 */
package com.lormelin.video;

import com.google.gson.JsonObject;
import com.lormelin.AppDriver;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Another person's phone on the live-room socket (kind 5), as the app's SocketManager connects it. */
final class Peer extends WebSocketClient {
    /**
     * onMessage runs on the client's own thread while the test reads through got, so the list is
     * copy-on-write.
     */
    final List<String> received = new CopyOnWriteArrayList<>();
    private final String ecode;

    Peer(String ecode) throws Exception {
        // The ecode and kind are joined by commas onto the path; for example "comanager0002" gives
        // ".../websocket,comanager0002,5".
        super(new URI(AppDriver.SERVER.socketUrl() + "/websocket," + ecode + ",5"));
        this.ecode = ecode;
        // connectBlocking returns false when the connection fails, and the constructor then
        // throws.
        if (!connectBlocking()) throw new IllegalStateException("peer not connected");
    }

    /** A frame {kind, sid, uecode, uname, msg} with msg the JSON text of body. */
    void say(int kind, String sid, String uname, JsonObject body) {
        JsonObject m = new JsonObject();
        m.addProperty("kind", kind);
        m.addProperty("sid", sid);
        m.addProperty("uecode", ecode);
        m.addProperty("uname", uname);
        // msg holds the body as a JSON string, not as a nested object, so the frame carries it
        // escaped.
        m.addProperty("msg", body.toString());
        send(m.toString());
    }

    /** A chat-like body {sid, name, text}. */
    static JsonObject chart(String sid, String name, String text) {
        JsonObject b = new JsonObject();
        b.addProperty("sid", sid);
        b.addProperty("name", name);
        b.addProperty("text", text);
        return b;
    }

    boolean got(String part) {
        // This matches anywhere in a raw frame, including inside an escaped msg string.
        return received.stream().anyMatch(s -> s.contains(part));
    }

    @Override
    public void onOpen(ServerHandshake h) {
    }

    @Override
    public void onMessage(String message) {
        received.add(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
