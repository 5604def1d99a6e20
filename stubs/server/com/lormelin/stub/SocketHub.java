// Stand-in for the app's backend: its WebSocket side (live rooms and company chat).
// A client connects to <socketUrl>,<ecode>,<kind> (live/SocketManager, CorporateFragment) and sends
// chart.MessageBean JSON {sid, kind, uecode, uname, uheadimg, msg}, where msg is itself JSON
// (ChartBean, GiftBean, InviteBean, VoiceBean) or "ok". Routing, by the fields the app sends:
// - InviteBean (muid/iuid): to the sockets of both anchors; a request (statues 1) to an anchor
//   who is not connected comes back to the sender as statues 5 ("offline");
// - VoiceBean (zuid): a request (statues 1) goes to the anchor (zuid), with yuid/uecode filled
//   with the requester's uid/ecode; an answer goes to the anchor and the requester (uecode);
// - anything else: the sender joins room sid and the frame goes to everyone in that room,
//   sender included (chat lines are shown from the echo). A company member is in its
//   companies' rooms from the start. Rooms are kept apart per connection kind (5 live, 8 chat).
// When a socket closes, the rest of its rooms get a "left" notice (kind LEFT).
package com.lormelin.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class SocketHub extends WebSocketServer {

    /** CommonUtils.kind[4]: someone left the room. */
    static final int LEFT = 4;
    /** InviteBean/VoiceBean statues: request, and the server's "not connected" answer. */
    static final int REQUEST = 1, OFFLINE = 5;

    private static final class Peer {
        String ecode, kind;
        int uid;
        String name, headimg;
        final Set<String> rooms = new LinkedHashSet<>();
    }

    private final StubServer server;
    private final Store db;
    private final CountDownLatch started = new CountDownLatch(1);
    /** "kind:sid" -> sockets in that room */
    private final Map<String, Set<WebSocket>> rooms = new HashMap<>();
    /** "kind:sid" -> frames sent there, oldest first (for chat history) */
    final Map<String, List<JsonObject>> history = new HashMap<>();

    SocketHub(StubServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        this.db = server.store();
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("WebSocket server did not start");
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String[] parts = conn.getResourceDescriptor().split(",");
        if (parts.length < 3) {
            conn.close(1008, "expected <path>,<ecode>,<kind>");
            return;
        }
        Peer p = new Peer();
        p.ecode = Request.percentDecode(parts[parts.length - 2]);
        p.kind = Request.percentDecode(parts[parts.length - 1]);
        List<String> companies = new ArrayList<>();
        synchronized (db) {
            JsonObject u = db.user(p.ecode);
            if (u != null) {
                p.uid = Store.i(u, "id");
                p.name = Store.s(u, "name");
                p.headimg = Store.s(u, "headimg");
                if (Store.i(u, "companyid") != 0) companies.add(Store.s(u, "companyid"));
                for (JsonElement id : Store.arr(u, "companies")) companies.add(id.getAsString());
            }
        }
        conn.setAttachment(p);
        for (String sid : companies) join(conn, sid);
        server.log("WS open " + conn.getResourceDescriptor() + " uid=" + p.uid);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Peer p = conn.getAttachment();
        server.log("WS " + p.uid + ": " + text);
        JsonObject m = object(text);
        if (m == null) return;
        JsonObject body = object(Store.s(m, "msg"));
        if (body != null && (body.has("muid") || body.has("iuid"))) {
            Set<WebSocket> to = peers(p.kind, "uid", Store.s(body, "muid"));
            Set<WebSocket> invitee = peers(p.kind, "uid", Store.s(body, "iuid"));
            if (Store.i(body, "statues") == REQUEST && invitee.isEmpty()) {
                body.addProperty("statues", OFFLINE);
                m.addProperty("msg", body.toString());
                conn.send(m.toString());
                return;
            }
            to.addAll(invitee);
            send(to, m.toString());
        } else if (body != null && body.has("zuid")) {
            if (Store.i(body, "statues") == REQUEST) {
                body.addProperty("yuid", String.valueOf(p.uid));
                body.addProperty("uecode", p.ecode);
                m.addProperty("msg", body.toString());
            }
            Set<WebSocket> to = peers(p.kind, "uid", Store.s(body, "zuid"));
            if (Store.i(body, "statues") != REQUEST) to.addAll(peers(p.kind, "ecode", Store.s(body, "uecode")));
            send(to, m.toString());
        } else {
            String sid = Store.s(m, "sid") != null ? Store.s(m, "sid") : Store.s(body, "sid");
            if (sid == null) return;
            join(conn, sid);
            synchronized (this) {
                List<JsonObject> h = history.get(p.kind + ":" + sid);
                if (h == null) history.put(p.kind + ":" + sid, h = new ArrayList<>());
                h.add(m);
            }
            send(inRoom(p.kind, sid), text);
        }
    }

    private static JsonObject object(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Peer p = conn.getAttachment();
        if (p == null) return;
        server.log("WS close uid=" + p.uid);
        List<String> left;
        synchronized (this) {
            left = new ArrayList<>(p.rooms);
            for (String room : left) rooms.get(room).remove(conn);
        }
        for (String room : left) {
            String sid = room.substring(room.indexOf(':') + 1);
            JsonObject note = new JsonObject();
            JsonObject chart = new JsonObject();
            chart.addProperty("sid", sid);
            chart.addProperty("name", p.name);
            chart.addProperty("text", "离开了");
            note.addProperty("sid", sid);
            note.addProperty("kind", LEFT);
            note.addProperty("uecode", p.ecode);
            note.addProperty("uname", p.name);
            note.addProperty("uheadimg", p.headimg);
            note.addProperty("msg", chart.toString());
            send(inRoom(p.kind, sid), note.toString());
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        server.log("WS error " + ex);
    }

    private synchronized void join(WebSocket conn, String sid) {
        Peer p = conn.getAttachment();
        String room = p.kind + ":" + sid;
        Set<WebSocket> set = rooms.get(room);
        if (set == null) rooms.put(room, set = new LinkedHashSet<>());
        set.add(conn);
        p.rooms.add(room);
    }

    private synchronized Set<WebSocket> inRoom(String kind, String sid) {
        Set<WebSocket> set = rooms.get(kind + ":" + sid);
        return set == null ? new LinkedHashSet<WebSocket>() : new LinkedHashSet<>(set);
    }

    /** Open sockets of one connection kind whose user has uid (or ecode) equal to value. */
    private Set<WebSocket> peers(String kind, String field, String value) {
        Set<WebSocket> out = new LinkedHashSet<>();
        if (value == null) return out;
        for (WebSocket c : getConnections()) {
            Peer p = c.getAttachment();
            if (p != null && p.kind.equals(kind) && value.equals(field.equals("uid") ? String.valueOf(p.uid) : p.ecode))
                out.add(c);
        }
        return out;
    }

    private static void send(Set<WebSocket> to, String text) {
        for (WebSocket c : to) if (c.isOpen()) c.send(text);
    }

    // ---- for other areas' paths (audience lists, online flags) ----

    /** ecodes of the users now connected in room sid of connection kind. */
    List<String> ecodesIn(String kind, String sid) {
        List<String> out = new ArrayList<>();
        for (WebSocket c : inRoom(kind, sid)) out.add(((Peer) c.getAttachment()).ecode);
        return out;
    }

    /** A socket of the user is open: of connection kind kind, or of any kind when kind is null. */
    boolean online(String ecode, String kind) {
        for (WebSocket c : getConnections()) {
            Peer p = c.getAttachment();
            if (p != null && p.ecode.equals(ecode) && (kind == null || kind.equals(p.kind))) return true;
        }
        return false;
    }
}
