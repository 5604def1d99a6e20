// Stand-in for the app's backend: interest groups ("伙会": kinds, groups, members, the group's
// videos, the task relay) and meetings (scheduling with groups and a flow, joining, the room's
// people and flow, status, history). Tables: friendkinds, friends, friendjoins (kind 1 creator,
// 2 member), friendtasks (a user's state in a task group), videos (those with a fid belong to
// that group), follows; meetings, meetinggroups, meetingflows, meetingpeople.
// The meeting room token has Qiniu's form "ak:sign:base64url(JSON {roomName, userId})"; its userId
// is the mUserId the reply carries (the user's ecode), so the RTC stand-in and the app agree.
package com.lormelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

final class MeetingApi extends Api {

    private final Random random = new Random();

    MeetingApi(StubServer server) {
        super(server);
    }

    @Override
    protected void routes(Map<String, Route> t) {
        t.put("app/zbappfriendskind", r -> ok("", db.table("friendkinds")));
        t.put("app/zbappcreatefriends", this::createFriend);
        t.put("app/zbappfindnotjoinfriends", this::notJoined);
        t.put("app/zbappjoinfriends", this::joinFriend);
        t.put("app/zbappfindjoinfriends", r -> myGroups(r, "2"));
        t.put("app/zbappfindmycfriend", r -> myGroups(r, "1"));
        t.put("app/zbappfindmyfriends", r -> myGroups(r, "1"));
        t.put("app/friendjoinuserPage", this::members);
        t.put("app/appvideofriendlist", this::groupVideos);
        t.put("app/friendstaskpage", this::taskVideos);
        t.put("app/findfriendstask", this::findTask);
        t.put("app/editfriendstask", this::editTask);
        t.put("app/userfollow", this::follow);
        t.put("app/findfollowconut", this::isFollowed);

        t.put("app/creatmeeting", this::createMeeting);
        t.put("app/creatmeetinggroup", this::createGroups);
        t.put("app/findmeetinggroup", this::findGroups);
        t.put("app/creatmeetingflow", this::createFlow);
        t.put("app/findflow", r -> ok("", sorted(db.where("meetingflows", "mid", r.opt("mid")), "forder")));
        t.put("app/mytmeetinglist", this::upcoming);
        t.put("app/openmeetinglist", r -> ok("", slice(meetings(m -> Store.i(m, "isOpen") == 1 && Store.i(m, "status") != 4), r)));
        t.put("app/mymeetinglist", this::managed);
        t.put("app/hismeetinglist", this::history);
        t.put("app/delmeeting", this::deleteMeeting);
        t.put("app/joinmeeging", this::joinMeeting);
        t.put("app/changestatus", this::changeStatus);
        t.put("app/queryzmp", r -> ok("", db.where("meetingpeople", "mid", r.opt("mid"))));
    }

    // ---- groups ----

    /** Multipart: part "file" is the cover; query: uecode, type, kind, title, content, istask, status. */
    private Object createFriend(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        Request.Part cover = r.parts().get("file");
        if (r.opt("title") == null) return fail("请输入标题");
        JsonObject f = new JsonObject();
        f.addProperty("uid", Store.i(u, "id"));
        f.addProperty("istask", r.num("istask", 0));
        f.addProperty("type", r.num("type", 1));
        f.addProperty("kind", r.num("kind", 0));
        f.addProperty("title", r.opt("title"));
        f.addProperty("content", r.opt("content"));
        f.addProperty("status", r.num("status", 2));
        f.addProperty("filepath", "");
        if (cover != null && cover.data.length > 0) {
            String key = "friends/" + Store.newCode() + ".jpg";
            db.objects.put(server.ossBase().replaceAll(".*?//[^/]+/", "") + "/" + key, cover.data);
            f.addProperty("filepath", server.ossBase() + "/" + key);
        }
        db.insert("friends", f);
        addJoin(u, Store.i(f, "id"), 1);
        return ok("创建成功", friendView(f));
    }

    private void addJoin(JsonObject u, int fid, int kind) {
        JsonObject j = new JsonObject();
        j.addProperty("uid", Store.i(u, "id"));
        j.addProperty("fid", fid);
        j.addProperty("kind", kind);
        j.addProperty("joinTime", System.currentTimeMillis());
        db.insert("friendjoins", j);
    }

    private JsonObject membership(int uid, Object fid) {
        for (JsonObject j : db.where("friendjoins", "fid", fid))
            if (Store.i(j, "uid") == uid) return j;
        return null;
    }

    private JsonObject friendView(JsonObject f) {
        JsonObject v = f.deepCopy();
        v.addProperty("joincount", db.where("friendjoins", "fid", Store.i(f, "id")).size());
        return v;
    }

    /** Groups the user neither created nor joined; istask (0|1) filters when sent. */
    private Object notJoined(Request r) {
        int uid = Store.i(me(r), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : db.table("friends")) {
            if (membership(uid, Store.i(f, "id")) != null) continue;
            if (r.opt("istask") != null && Store.i(f, "istask") != r.num("istask", 0)) continue;
            rows.add(friendView(f));
        }
        return pageRows(rows, r);
    }

    /** kind 2 joins group fid, kind 3 leaves it. */
    private Object joinFriend(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject f = db.find("friends", "id", r.opt("fid"));
        if (f == null) return fail("伙会不存在");
        JsonObject j = membership(Store.i(u, "id"), Store.i(f, "id"));
        if (r.num("kind", 2) == 3) {
            if (j == null) return fail("您未加入该伙会");
            if (Store.i(j, "kind") == 1) return fail("创建者不能退出伙会");
            db.table("friendjoins").remove(j);
            return ok("已退出伙会", friendView(f));
        }
        if (j != null) return fail("您已加入该伙会");
        addJoin(u, Store.i(f, "id"), 2);
        return ok("加入成功", friendView(f));
    }

    /** The user's groups by membership kind: "2" joined, "1" created. */
    private Object myGroups(Request r, String kind) {
        JsonObject u = me(r);
        List<JsonObject> rows = new ArrayList<>();
        if (u != null)
            for (JsonObject j : db.where("friendjoins", "uid", Store.i(u, "id"))) {
                JsonObject f = db.find("friends", "id", Store.i(j, "fid"));
                if (f != null && kind.equals(Store.s(j, "kind"))) rows.add(friendView(f));
            }
        return pageRows(rows, r);
    }

    /** Members of group fid, with isfollow 0/1 and 3 for the user asking. */
    private Object members(Request r) {
        int me = Store.i(me(r), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : db.where("friendjoins", "fid", r.opt("fid"))) {
            JsonObject u = db.find("users", "id", Store.i(j, "uid"));
            if (u == null) continue;
            JsonObject v = j.deepCopy();
            v.addProperty("headimg", Store.s(u, "headimg"));
            v.addProperty("name", Store.s(u, "name"));
            v.addProperty("isfollow", Store.i(u, "id") == me ? 3 : followRow(me, Store.i(u, "id")) != null ? 1 : 0);
            rows.add(v);
        }
        return pageRows(rows, r);
    }

    /** The group's videos; ordertype 2 most watched first, otherwise newest first. */
    private Object groupVideos(Request r) {
        List<JsonObject> rows = db.where("videos", "fid", r.opt("fid"));
        rows.sort(Comparator.comparingLong((JsonObject v) -> (long) num(v, r.num("ordertype", 1) == 2 ? "clickNum" : "createdTime")).reversed());
        return ok("", slice(rows, r));
    }

    /** The task relay: the group's videos in the order they were published, as FriendTaskBean rows. */
    private Object taskVideos(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonObject v : sorted(db.where("videos", "fid", r.opt("fid")), "createdTime")) {
            JsonObject t = new JsonObject();
            t.addProperty("vid", Store.i(v, "id"));
            t.addProperty("uid", Store.i(v, "uid"));
            t.addProperty("vecode", Store.s(v, "ecode"));
            t.addProperty("fid", Store.i(v, "fid"));
            for (String k : new String[]{"title", "content", "picPath", "filePath", "name", "headimg"})
                t.addProperty(k, Store.s(v, k));
            t.addProperty("creatTime", (long) num(v, "createdTime"));
            t.addProperty("creatTimeS", fmt.format(new Date((long) num(v, "createdTime"))));
            t.addProperty("clickNum", Store.i(v, "clickNum"));
            t.addProperty("status", Store.i(v, "status"));
            rows.add(t);
        }
        return pageRows(rows, r);
    }

    /**
     * The user's state in task group fid: status 0 not taken part, 1 taking part (to publish),
     * 2 handed on by another member (flag 0 to accept, 1 accepted, 2 to publish), 3/4 done.
     */
    private JsonObject taskOf(Request r) {
        JsonObject u = me(r);
        for (JsonObject t : db.where("friendtasks", "fid", r.opt("fid")))
            if (Store.i(t, "uid") == Store.i(u, "id")) return t;
        JsonObject t = new JsonObject();
        t.addProperty("fid", r.num("fid", 0));
        t.addProperty("uid", Store.i(u, "id"));
        t.addProperty("status", 0);
        t.addProperty("flag", 0);
        return t;
    }

    private Object findTask(Request r) {
        if (me(r) == null) return fail("请先登录");
        if (db.find("friends", "id", r.opt("fid")) == null) return fail("伙会不存在");
        return ok("", taskOf(r));
    }

    private Object editTask(Request r) {
        if (me(r) == null) return fail("请先登录");
        JsonObject t = taskOf(r);
        t.addProperty("status", r.num("status", 1));
        t.addProperty("flag", r.num("flag", 1));
        t.addProperty("puid", r.num("puid", 0));
        if (!t.has("id")) db.insert("friendtasks", t);
        return ok("参与成功", t);
    }

    private JsonObject followRow(int uid, int fuid) {
        for (JsonObject f : db.where("follows", "uid", uid))
            if (Store.i(f, "fuid") == fuid) return f;
        return null;
    }

    /** Follows fuid, or unfollows when already following. */
    private Object follow(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        int fuid = r.num("fuid", 0);
        if (fuid == Store.i(u, "id") || db.find("users", "id", fuid) == null) return fail("不能关注该用户");
        JsonObject f = followRow(Store.i(u, "id"), fuid);
        JsonObject c = new JsonObject();
        if (f != null) {
            db.table("follows").remove(f);
        } else {
            f = new JsonObject();
            f.addProperty("uid", Store.i(u, "id"));
            f.addProperty("fuid", fuid);
            db.insert("follows", f);
        }
        c.addProperty("flag", followRow(Store.i(u, "id"), fuid) != null);
        c.addProperty("count", db.where("follows", "fuid", fuid).size());
        return ok(c.get("flag").getAsBoolean() ? "关注成功" : "已取消关注", c);
    }

    private Object isFollowed(Request r) {
        int fuid = r.num("fuid", 0);
        JsonObject c = new JsonObject();
        c.addProperty("flag", followRow(Store.i(me(r), "id"), fuid) != null);
        c.addProperty("count", db.where("follows", "fuid", fuid).size());
        return ok("", c);
    }

    // ---- meetings ----

    /** New meeting, or (with id) the same meeting changed; type 1 instant, 2 with groups and a flow. */
    private Object createMeeting(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        if (r.opt("title") == null) return fail("请输入会议标题");
        if (r.opt("password") == null) return fail("请输入会议密码");
        JsonObject m = r.opt("id") == null ? null : db.find("meetings", "id", r.opt("id"));
        if (m == null) {
            m = new JsonObject();
            m.addProperty("uid", Store.i(u, "id"));
            String code;
            do code = String.valueOf(100000000 + random.nextInt(900000000)); while (db.find("meetings", "code", code) != null);
            m.addProperty("code", code);
            m.addProperty("status", 1);
            db.insert("meetings", m);
        }
        m.addProperty("title", r.opt("title"));
        m.addProperty("content", r.opt("content") == null ? "" : r.opt("content"));
        m.addProperty("password", r.opt("password"));
        m.addProperty("peoNum", r.num("peoNum", 0));
        m.addProperty("reqFile", r.opt("reqFile"));
        m.addProperty("isOpen", r.num("isOpen", 0));
        m.addProperty("startTime", r.opt("startTime") != null ? r.opt("startTime") : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        m.addProperty("type", r.num("type", 1));
        return ok("创建成功", m);
    }

    /** data: URL-encoded JSON list of {gorder, name}; replaces the meeting's groups, numbered by position. */
    private Object createGroups(Request r) {
        JsonObject m = db.find("meetings", "id", r.opt("mid"));
        if (m == null) return fail("会议不存在");
        db.table("meetinggroups").removeAll(db.where("meetinggroups", "mid", Store.i(m, "id")));
        int n = 0;
        for (JsonElement e : JsonParser.parseString(r.decoded("data")).getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject();
            if (Store.s(g, "name") == null || Store.s(g, "name").trim().isEmpty()) continue;
            JsonObject row = new JsonObject();
            row.addProperty("mid", Store.i(m, "id"));
            row.addProperty("gorder", ++n);
            row.addProperty("name", Store.s(g, "name"));
            db.insert("meetinggroups", row);
        }
        return ok("保存成功", db.where("meetinggroups", "mid", Store.i(m, "id")));
    }

    /**
     * By mid or by code; each group carries the meeting's mid and reqFile. A meeting with no groups
     * (instant or one-step) has one, order 1, as QuickMeetingActivity joins it.
     */
    private Object findGroups(Request r) {
        JsonObject m = r.opt("code") != null ? db.find("meetings", "code", r.opt("code")) : db.find("meetings", "id", r.opt("mid"));
        if (m == null) return fail("会议室不存在!");
        JsonArray out = new JsonArray();
        List<JsonObject> groups = sorted(db.where("meetinggroups", "mid", Store.i(m, "id")), "gorder");
        if (groups.isEmpty()) {
            JsonObject one = new JsonObject();
            one.addProperty("mid", Store.i(m, "id"));
            one.addProperty("gorder", 1);
            one.addProperty("name", "参会人员");
            groups.add(one);
        }
        for (JsonObject g : groups) {
            JsonObject v = g.deepCopy();
            v.addProperty("reqFile", Store.s(m, "reqFile"));
            out.add(v);
        }
        return ok("", out);
    }

    private Object createFlow(Request r) {
        JsonObject m = db.find("meetings", "id", r.opt("mid"));
        if (m == null) return fail("会议不存在");
        db.table("meetingflows").removeAll(db.where("meetingflows", "mid", Store.i(m, "id")));
        int n = 0;
        for (JsonElement e : JsonParser.parseString(r.decoded("data")).getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            if (Store.s(f, "name") == null || Store.s(f, "name").trim().isEmpty()) continue;
            JsonObject row = new JsonObject();
            row.addProperty("mid", Store.i(m, "id"));
            row.addProperty("forder", ++n);
            row.addProperty("name", Store.s(f, "name"));
            row.addProperty("groupId", Store.s(f, "groupId") == null ? "" : Store.s(f, "groupId").replaceAll("^0,?", ""));
            db.insert("meetingflows", row);
        }
        return ok("创建成功", new JsonArray());
    }

    private boolean mine(JsonObject m, JsonObject u) {
        if (u == null) return false;
        if (Store.i(m, "uid") == Store.i(u, "id")) return true;
        for (JsonObject p : db.where("meetingpeople", "mid", Store.i(m, "id")))
            if (Store.i(p, "uid") == Store.i(u, "id")) return true;
        return false;
    }

    private List<JsonObject> meetings(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db.table("meetings")) if (test.test(m)) out.add(m);
        out.sort(Comparator.comparing((JsonObject m) -> Store.s(m, "startTime")).reversed());
        return out;
    }

    /** The banner: meetings the user created or joined that have not ended, soonest first. */
    private Object upcoming(Request r) {
        JsonObject u = me(r);
        List<JsonObject> rows = meetings(m -> mine(m, u) && Store.i(m, "status") != 4);
        java.util.Collections.reverse(rows);
        return ok("", rows);
    }

    private Object managed(Request r) {
        JsonObject u = me(r);
        String title = r.opt("title");
        return ok("", slice(meetings(m -> u != null && Store.i(m, "uid") == Store.i(u, "id")
                && (title == null || Store.s(m, "title").contains(title))), r));
    }

    private Object history(Request r) {
        JsonObject u = me(r);
        String code = r.opt("code");
        return ok("", slice(meetings(m -> mine(m, u) && (code == null || Store.s(m, "code").contains(code)
                || Store.s(m, "title").contains(code))), r));
    }

    private Object deleteMeeting(Request r) {
        JsonObject u = me(r);
        JsonObject m = db.find("meetings", "id", r.opt("id"));
        if (m == null) return fail("会议不存在");
        if (u == null || Store.i(m, "uid") != Store.i(u, "id")) return fail("只能删除自己创建的会议");
        db.table("meetings").remove(m);
        for (String t : new String[]{"meetinggroups", "meetingflows", "meetingpeople"})
            db.table(t).removeAll(db.where(t, "mid", Store.i(m, "id")));
        return ok("删除成功", null);
    }

    /** Checks code and password, records the person (name, phone, idCard, sex, group), mints the room token. */
    private Object joinMeeting(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject m = r.opt("code") != null ? db.find("meetings", "code", r.opt("code")) : db.find("meetings", "id", r.opt("mid"));
        if (m == null) return fail("会议室不存在!");
        if (!Store.s(m, "password").equals(r.opt("pwd"))) return fail("会议密码错误");
        JsonObject p = null;
        for (JsonObject q : db.where("meetingpeople", "mid", Store.i(m, "id")))
            if (Store.i(q, "uid") == Store.i(u, "id")) p = q;
        if (Store.i(m, "status") != 4) {
            if (p == null) {
                if (Store.i(m, "peoNum") > 0 && db.where("meetingpeople", "mid", Store.i(m, "id")).size() >= Store.i(m, "peoNum"))
                    return fail("参会人数已满");
                p = new JsonObject();
                p.addProperty("mid", Store.i(m, "id"));
                p.addProperty("uid", Store.i(u, "id"));
                p.addProperty("ecode", Store.s(u, "ecode"));
                p.addProperty("uname", Store.s(u, "name"));
                p.addProperty("headimg", Store.s(u, "headimg"));
                p.addProperty("pushStream", "rtmp://127.0.0.1/meeting/" + Store.s(m, "code") + "-" + Store.i(u, "id"));
                db.insert("meetingpeople", p);
            }
            p.addProperty("name", r.opt("name") != null ? r.opt("name") : Store.s(u, "name"));
            p.addProperty("phone", r.opt("phone"));
            p.addProperty("idCard", r.opt("idCard"));
            p.addProperty("sex", r.opt("sex"));
            p.addProperty("groupId", r.opt("groupId"));
        }
        String userId = Store.s(u, "ecode");
        JsonObject token = new JsonObject();
        token.addProperty("appId", r.opt("appId"));
        token.addProperty("roomName", "meeting-" + Store.s(m, "code"));
        token.addProperty("userId", userId);
        token.addProperty("permission", Store.i(m, "uid") == Store.i(u, "id") ? "admin" : "user");
        token.addProperty("expireAt", System.currentTimeMillis() / 1000 + 86400);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String body = b64.encodeToString(token.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.add("meet", m);
        data.add("peo", p);
        data.addProperty("mUserId", userId);
        // Unlike a Qiniu room token, whose middle part is the URL-safe Base64 of an HMAC-SHA1
        // signature over the encoded body keyed with the account's secret key, this middle part is
        // only a random code encoded in Base64, so a receiver that checks the signature would
        // reject the token.
        data.addProperty("roomtoken", "stubak:" + b64.encodeToString(Store.newCode().getBytes(StandardCharsets.UTF_8)) + ":" + body);
        return ok("", data);
    }

    private Object changeStatus(Request r) {
        JsonObject m = db.find("meetings", "id", r.opt("id"));
        if (m == null) return fail("会议不存在");
        int status = r.num("status", 0);
        if (status == 4 && Store.i(m, "uid") != Store.i(me(r), "id")) return fail("只有主持人可以结束会议");
        if (Store.i(m, "status") != 4) m.addProperty("status", status);
        return ok("", null);
    }

    // ---- helpers ----

    private static double num(JsonObject o, String field) {
        try {
            return Double.parseDouble(Store.s(o, field));
        } catch (Exception e) {
            return 0;
        }
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparingDouble(o -> num(o, field)));
        return rows;
    }

    /** One page: offset is the 1-based page number, limit the page size. */
    private static List<JsonObject> slice(List<JsonObject> rows, Request r) {
        int limit = r.num("limit", 20), page = Math.max(1, r.num("offset", 1));
        int from = Math.min(rows.size(), (page - 1) * limit);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private static JsonObject pageRows(List<JsonObject> rows, Request r) {
        return page(slice(rows, r), rows.size());
    }

}
