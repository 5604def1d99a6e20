// Stand-in for the app's backend: base of one area's paths. Each area (AccountApi, OssApi, ...)
// puts its paths into the server's route table and answers from the shared Store, in the reply
// shapes the app parses: {success, msg, data} (comment.Bean / ListBean / RetBean),
// page shapes {total, rows}, or plain text.
package com.lormelin.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public abstract class Api {

    /** One path's handler: returns a String (plain text), a Reply, or anything Gson writes as JSON. */
    public interface Route {
        Object handle(Request r) throws Exception;
    }

    protected final StubServer server;
    protected final Store db;

    protected Api(StubServer server) {
        this.server = server;
        this.db = server.store();
    }

    /** Adds this area's paths ("app/appLogin", no leading slash) to the table. */
    protected abstract void routes(Map<String, Route> table);

    // ---- reply shapes ----

    protected static JsonObject ok(String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : StubServer.GSON.toJsonTree(data));
        return o;
    }

    protected static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        return o;
    }

    protected static JsonObject page(List<JsonObject> rows, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.add("rows", StubServer.GSON.toJsonTree(rows));
        return o;
    }

    /** The user as the app's persion.model.Users reads it (plus uid, expertId, expertState). */
    protected JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("companies");
        v.addProperty("uid", Store.i(u, "id"));
        JsonObject co = db.find("companies", "id", Store.i(u, "companyid"));
        if (co != null) {
            v.addProperty("companyName", Store.s(co, "name"));
            v.addProperty("operation", Store.s(co, "operation"));
            v.addProperty("shortName", Store.s(co, "shortName"));
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonElement id : Store.arr(u, "companies")) {
            JsonObject c = db.find("companies", "id", id.getAsString());
            if (c != null) list.add(c);
        }
        v.add("companylist", list);
        return v;
    }

    /** True (and the code used up) when code is the last SMS code sent to phone. */
    protected boolean takeSmsCode(String phone, String code) {
        synchronized (db) {
            if (phone == null || code == null || !code.equals(db.smsCodes.get(phone))) return false;
            db.smsCodes.remove(phone);
            return true;
        }
    }

    /** The signed-in user named by uecode (the app's only identity), or null. */
    protected JsonObject me(Request r) {
        return db.user(r.opt("uecode", "ecode"));
    }
}
