// Stand-in for the app's backend: a user's works and what others did with them. Questions a user
// asked (apprequelistbyuid) and those put to them as expert (apprequelistbyqid), the expert's reply
// (editRQ with fecode), liked / collected videos and questions (from HomeApi's fabulous table),
// the keyword search over videos and questions, and messages: who followed me.
// Shares three paths with other areas, extending them: editRQ (HomeApi asks with it; a call with
// fecode is the expert's reply), findfollowconut (MeetingApi's flag; without fuid it gives the named
// user's counts gnum / bgnum instead) and appmyvideolist (HomeApi's; pages after the first by page
// number here). So this area must come after those in StubServer.areas().
package com.lormelin.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WorksApi extends Api {

    WorksApi(StubServer server) {
        super(server);
    }

    @Override
    protected void routes(Map<String, Route> t) {
        t.put("app/apprequelistbyuid", r -> questions(r, "uid"));
        t.put("app/apprequelistbyqid", r -> questions(r, "ruid"));
        t.put("app/appmyfabvideolist", r -> fabulous(r, "videos"));
        t.put("app/appmyfabresumelist", r -> fabulous(r, "questions"));
        t.put("app/appkeyfilelist", this::search);
        t.put("app/messgelist", this::messages);
        final Route ask = t.get("app/editRQ");
        t.put("app/editRQ", r -> r.opt("fecode") != null ? reply(r) : ask.handle(r));
        // HomeApi pages a user's videos by createdTime; my works and a profile page by page number (offset)
        final Route videos = t.get("app/appmyvideolist");
        t.put("app/appmyvideolist", r -> r.opt("createdTime") == null && r.num("offset", 0) > 1 ? videoPage(r) : videos.handle(r));
        final Route followState = t.get("app/findfollowconut");
        t.put("app/findfollowconut", r -> r.param("fuid") != null ? followState.handle(r) : followCounts(r));
    }

    /** {uecode, limit, offset} -> ListBean<FileBean>: my questions (uid) or those put to me (ruid), newest first. */
    private Object questions(Request r, String who) {
        JsonObject u = me(r);
        List<JsonObject> rows = new ArrayList<>();
        if (u != null) for (JsonObject q : db.where("questions", who, Store.i(u, "id"))) rows.add(0, q);
        return ok("", ShopApi.slice(rows, r));
    }

    /** {uecode, kind (1 like, 2 collect), type (1 video, 3 question), limit, offset} -> ListBean of those files. */
    private Object fabulous(Request r, String table) {
        JsonObject u = me(r);
        List<JsonObject> rows = new ArrayList<>();
        if (u != null) for (JsonObject f : db.where("fabulous", "uid", Store.i(u, "id"))) {
            if (Store.i(f, "kind") != r.num("kind", 1) || Store.i(f, "type") != r.num("type", 1)) continue;
            JsonObject file = db.find(table, "ecode", Store.s(f, "fecode"));
            if (file != null) rows.add(0, file);
        }
        return ok("", ShopApi.slice(rows, r));
    }

    /** {uecode, limit, offset (page > 1)} -> ListBean<VideoBean>: that page of the user's videos, newest first. */
    private Object videoPage(Request r) {
        List<JsonObject> rows = new ArrayList<>(db.where("videos", "uecode", r.opt("uecode")));
        rows.sort((a, b) -> Double.compare(Double.parseDouble(Store.s(b, "createdTime")), Double.parseDouble(Store.s(a, "createdTime"))));
        return ok("", ShopApi.slice(rows, r));
    }

    /** {fecode, rid, question}: the expert's reply; the question counts as answered. */
    private Object reply(Request r) {
        JsonObject q = db.find("questions", "ecode", r.opt("fecode"));
        if (q == null) return fail("问题不存在");
        if (r.opt("question") == null) return fail("回复内容不能为空");
        q.addProperty("question", r.opt("question"));
        q.addProperty("status", 2);
        return ok("回复成功", new JsonObject());
    }

    /** {uecode} -> {data:{gnum: users they follow, bgnum: their followers}} (text, as FollowCount reads it). */
    private Object followCounts(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("用户不存在");
        JsonObject c = new JsonObject();
        c.addProperty("gnum", String.valueOf(db.where("follows", "uid", Store.i(u, "id")).size()));
        c.addProperty("bgnum", String.valueOf(db.where("follows", "fuid", Store.i(u, "id")).size()));
        return ok("", c);
    }

    /** {limit, offset, title} -> ListBean<AllFileBean>: videos (filetype 1) then questions (3) whose title or text holds the keyword. */
    private Object search(Request r) {
        String key = r.param("title") == null || r.param("title").equals("null") ? "" : r.param("title");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : db.table("videos"))
            if (has(v, "title", key) || has(v, "content", key)) rows.add(v);
        for (JsonObject q : db.table("questions")) {
            if (!has(q, "title", key) && !has(q, "ask", key)) continue;
            JsonObject v = q.deepCopy();
            v.addProperty("filetype", 3);
            v.addProperty("clickNum", Store.i(q, "clicknum"));
            v.addProperty("createdTime", Store.s(q, "createdat"));
            rows.add(v);
        }
        return ok("", ShopApi.slice(rows, r));
    }

    private static boolean has(JsonObject o, String field, String key) {
        String s = Store.s(o, field);
        return s != null && s.contains(key);
    }

    /** {limit, offset, ecode} -> ListBean<MessageBean>: one per follower of mine, with their counts. */
    private Object messages(Request r) {
        JsonObject u = me(r);
        List<JsonObject> rows = new ArrayList<>();
        if (u != null) for (JsonObject f : db.where("follows", "fuid", Store.i(u, "id"))) {
            JsonObject who = db.find("users", "id", Store.i(f, "uid"));
            if (who == null) continue;
            int id = Store.i(who, "id");
            JsonObject m = new JsonObject();
            m.addProperty("uid", id);
            m.addProperty("fuid", Store.i(u, "id"));
            m.addProperty("name", Store.s(who, "name"));
            m.addProperty("headImg", Store.s(who, "headimg"));
            m.addProperty("msg", "关注了你");
            m.addProperty("fnum", db.where("follows", "fuid", id).size());
            m.addProperty("vnum", db.where("videos", "uid", id).size());
            m.addProperty("qnum", db.where("questions", "uid", id).size());
            m.addProperty("islook", 0);
            rows.add(0, m);
        }
        return ok("", ShopApi.slice(rows, r));
    }
}
