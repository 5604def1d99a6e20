// Stand-in for the app's backend: videos and live rooms (comments, follow, like / collect are
// HomeApi's generic paths). Tables: videos, lives (one room
// per anchor: uid, title, content, filePath = cover, kind, issave, appstream = room id, pushstream,
// pullstream, zbflag, lookNum), zbtypes {id, title}, lmusers {userId, lmstatus} (co-host right).
// A room is live (zbflag 1) from app/appstartlive until its anchor's socket closes; seeded rooms
// with zbflag 1 stay live. Audiences are the viewers connected to the room on the WebSocket.
// Room tokens have Qiniu's form "accessKey:sign:base64url({roomName, userId, permission})".
package com.lormelin.stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class VideoApi extends Api {

    /** SocketManager's connection kind for live rooms. */
    private static final String LIVE = "5";

    VideoApi(StubServer server) {
        super(server);
    }

    @Override
    protected void routes(Map<String, Route> t) {
        t.put("app/appvideolist", this::videoList);
        t.put("app/fileclick", this::fileClick);
        t.put("app/applivelist", r -> ok("", page(rooms(false), r)));
        t.put("app/apponlivelist", r -> ok("", page(rooms(true), r)));
        t.put("app/appuserlive", this::userLive);
        t.put("app/zbusergkpage", this::audience);
        t.put("app/getroomtoken", this::roomToken);
        t.put("app/appchecklm", this::checkLm);
        t.put("app/zbtypelist", r -> ok("", db.table("zbtypes")));
        t.put("app/userzbroom", this::savedRoom);
        t.put("app/appstartlive", this::startLive);
        t.put("app/finduserList", this::rtcUser);
        t.put("app/reportroom", this::report);
        t.put("app/cliuploadVideo", this::publishVideo);
    }

    // ---- videos ----

    /** {limit, createdTime?} -> ListBean<VideoBean>: the reviewed ones, newest first, only older than createdTime when given. */
    private Object videoList(Request r) {
        String before = r.opt("createdTime");
        List<JsonObject> all = new ArrayList<>(db.table("videos"));
        all.sort((a, b) -> Long.compare(l(b, "createdTime"), l(a, "createdTime")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : all) {
            if (Store.i(v, "status") != 2 || before != null && l(v, "createdTime") >= Long.parseLong(before)) continue;
            if (out.size() < r.num("limit", 20)) out.add(v);
        }
        return ok("", out);
    }

    /**
     * {uecode, title, content, fid?, picPath, filePath} (storage keys of the uploaded cover and video):
     * a new video of the user, under review (status 1).
     */
    private Object publishVideo(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        if (r.opt("title") == null || r.opt("filePath") == null) return fail("请填写视频标题");
        JsonObject v = new JsonObject();
        v.addProperty("ecode", Store.newCode());
        v.addProperty("uid", Store.i(u, "id"));
        v.addProperty("uecode", Store.s(u, "ecode"));
        v.addProperty("name", Store.s(u, "name"));
        v.addProperty("headimg", Store.s(u, "headimg"));
        v.addProperty("title", r.opt("title"));
        v.addProperty("content", r.opt("content") == null ? "" : r.opt("content"));
        if (r.opt("fid") != null) v.addProperty("fid", r.opt("fid"));
        v.addProperty("picPath", url(r.opt("picPath")));
        v.addProperty("filePath", url(r.opt("filePath")));
        v.addProperty("filetype", 1);
        v.addProperty("clickNum", 0);
        v.addProperty("status", 1);
        v.addProperty("isopen", 0);
        v.addProperty("createdTime", System.currentTimeMillis());
        db.insert("videos", v);
        return ok("发布成功，等待审核", null);
    }

    /** A storage key as the address the app loads it from. */
    private String url(String key) {
        return key == null || key.startsWith("http") ? key : server.ossBase() + "/" + key;
    }

    /** {fecode} -> one more view. */
    private Object fileClick(Request r) {
        JsonObject v = db.find("videos", "ecode", r.opt("fecode"));
        if (v == null) return fail("视频不存在");
        v.addProperty("clickNum", Store.i(v, "clickNum") + 1);
        return ok("", null);
    }

    // ---- live rooms ----

    /** The room as LiveBean, with the anchor's name and avatar and its live flag now. */
    private JsonObject roomView(JsonObject room) {
        JsonObject u = db.find("users", "id", Store.i(room, "uid"));
        JsonObject v = room.deepCopy();
        v.addProperty("uecode", Store.s(u, "ecode"));
        v.addProperty("name", Store.s(u, "name"));
        v.addProperty("headimg", Store.s(u, "headimg"));
        v.addProperty("zbflag", live(room) ? 1 : 0);
        v.addProperty("lookNum", Store.i(room, "lookNum") + server.hub().ecodesIn(LIVE, Store.s(room, "appstream")).size());
        return v;
    }

    private boolean live(JsonObject room) {
        if (Store.i(room, "zbflag") != 1) return false;
        if (room.has("started") && !server.hub().online(Store.s(db.find("users", "id", Store.i(room, "uid")), "ecode"), LIVE)) {
            room.addProperty("zbflag", 0);      // the anchor's socket has closed: the broadcast is over
            return false;
        }
        return true;
    }

    /** Every room, live ones first (app/applivelist), or only the live ones (app/apponlivelist, co-host targets). */
    private List<JsonObject> rooms(boolean onlyLive) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : db.table("lives")) {
            JsonObject v = roomView(room);
            if (Store.i(v, "zbflag") == 1) out.add(0, v);
            else if (!onlyLive) out.add(v);
        }
        return out;
    }

    /** {limit, offset = page from 1}: that page of rows. */
    private static List<JsonObject> page(List<JsonObject> rows, Request r) {
        int limit = r.num("limit", 10), from = (Math.max(r.num("offset", 1), 1) - 1) * limit;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size()));
    }

    /** {uid} -> Bean<LiveBean>: the anchor's room (a user without one gets zbflag 0 and the profile fields). */
    private Object userLive(Request r) {
        JsonObject room = db.find("lives", "uid", r.num("uid", 0));
        if (room != null) return ok("", roomView(room));
        JsonObject u = db.find("users", "id", r.num("uid", 0));
        if (u == null) return fail("用户不存在");
        JsonObject v = new JsonObject();
        v.addProperty("uid", Store.i(u, "id"));
        v.addProperty("uecode", Store.s(u, "ecode"));
        v.addProperty("name", Store.s(u, "name"));
        v.addProperty("headimg", Store.s(u, "headimg"));
        v.addProperty("title", "");
        v.addProperty("zbflag", 0);
        return ok("", v);
    }

    /** {sid} -> Bean<UserPage>: the viewers now in the room (not its anchor). */
    private Object audience(Request r) {
        JsonObject room = db.find("lives", "appstream", r.opt("sid"));
        List<JsonObject> rows = new ArrayList<>();
        for (String ecode : new java.util.LinkedHashSet<>(server.hub().ecodesIn(LIVE, r.opt("sid")))) {
            JsonObject u = db.user(ecode);
            if (u == null || room != null && Store.i(u, "id") == Store.i(room, "uid")) continue;
            JsonObject row = new JsonObject();
            row.addProperty("uid", Store.i(u, "id"));
            row.addProperty("name", Store.s(u, "name"));
            row.addProperty("headimg", Store.s(u, "headimg"));
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.add("rows", StubServer.GSON.toJsonTree(rows));
        return ok("", page);
    }

    /** {appId, roomName, userId, permission} -> the token as plain text. */
    private Object roomToken(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("appId", r.opt("appId"));
        o.addProperty("roomName", r.opt("roomName"));
        o.addProperty("userId", r.opt("userId"));
        o.addProperty("permission", r.opt("permission"));
        o.addProperty("expireAt", System.currentTimeMillis() / 1000 + 3600);
        String json = Base64.getUrlEncoder().withoutPadding().encodeToString(o.toString().getBytes(StandardCharsets.UTF_8));
        return "stubAccessKey:" + Store.newCode().substring(0, 16) + ":" + json;
    }

    /** {uecode} -> Bean<UsersZb>: lmstatus 1 may co-host / take voice calls (0 pending, 2 refused). */
    private Object checkLm(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject lm = db.find("lmusers", "userId", Store.i(u, "id"));
        if (lm == null) return fail("您还没有连麦权限");
        JsonObject v = lm.deepCopy();
        v.addProperty("ecode", Store.s(u, "ecode"));
        return ok("", v);
    }

    /** {uecode} -> Bean<Users_zbroom>: the values the anchor saved last time. */
    private Object savedRoom(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject room = db.find("lives", "uid", Store.i(u, "id"));
        return room == null ? fail("没有保存的直播间") : ok("", room);
    }

    /**
     * {uecode, title, content, kind, issave 1|2, saveimg} (+ part "file" = new cover) -> Bean<Users_zbmsg>:
     * the anchor's room, now live.
     */
    private Object startLive(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        if (r.opt("title") == null) return fail("请输入直播标题");
        JsonObject room = db.find("lives", "uid", Store.i(u, "id"));
        if (room == null) {
            room = new JsonObject();
            room.addProperty("uid", Store.i(u, "id"));
            String sid = "room" + Store.i(u, "id");
            room.addProperty("appname", "lormelin");
            room.addProperty("appstream", sid);
            room.addProperty("pushstream", "rtmp://127.0.0.1/lormelin/" + sid);
            room.addProperty("pullstream", "rtmp://127.0.0.1/lormelin/" + sid);
            room.addProperty("lookNum", 0);
            db.insert("lives", room);
        }
        Request.Part cover = r.parts().get("file");
        if (cover != null && cover.data.length > 0) {
            String key = "live/" + Store.newCode() + ".jpg";
            db.objects.put(server.ossBase().replaceAll(".*?//[^/]+/", "") + "/" + key, cover.data);
            room.addProperty("filePath", server.ossBase() + "/" + key);
        } else if (!room.has("filePath")) {
            return fail("请选择封面");
        }
        room.addProperty("title", r.opt("title"));
        room.addProperty("content", r.opt("content") == null ? "" : r.opt("content"));
        room.addProperty("kind", r.num("kind", 0));
        room.addProperty("issave", r.num("issave", 2));
        room.addProperty("createdTime", System.currentTimeMillis());
        room.addProperty("zbflag", 1);
        room.addProperty("started", true);
        return ok("开播成功", room);
    }

    /** {zbuid = "user" + uid (an RTC user id)} -> Bean<UserBean>. */
    private Object rtcUser(Request r) {
        String id = String.valueOf(r.opt("zbuid")).replaceFirst("^user", "");
        JsonObject u = db.find("users", "id", id);
        if (u == null) return fail("用户不存在");
        JsonObject v = new JsonObject();
        v.addProperty("uid", Store.i(u, "id"));
        v.addProperty("name", Store.s(u, "name"));
        v.addProperty("headimg", Store.s(u, "headimg"));
        return ok("", v);
    }

    /** {uecode, fid = room id, type, content = reason}: a report on a live room, kept in table reports. */
    private Object report(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject rep = new JsonObject();
        rep.addProperty("uid", Store.i(u, "id"));
        rep.addProperty("fid", r.opt("fid"));
        rep.addProperty("type", r.num("type", 0));
        rep.addProperty("content", r.opt("content"));
        rep.addProperty("createdTime", System.currentTimeMillis());
        db.insert("reports", rep);
        return ok("举报成功", null);
    }

    private static long l(JsonObject o, String field) {
        try {
            return Long.parseLong(Store.s(o, field));
        } catch (Exception e) {
            return 0;
        }
    }
}
