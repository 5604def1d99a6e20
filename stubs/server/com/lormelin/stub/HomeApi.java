// Stand-in for the app's backend: the home tab's paths. Company page (sections, users, chat
// history, introduction, carousel, news, invited customers / experts), the follow and recommend
// feeds, expert questions and answers, forum / training / interview items with purchase by the
// in-app balance. Also the generic per-file paths other areas share, keyed by the file's ecode and
// type (3 question, a video's filetype, ...): comments (usercomment / usercommentlist), like and
// collect (userfabulous / findfabulousconut, kind 1 like / 2 collect), view count (edlooknum),
// a user's videos (appmyvideolist / delVideo). Follow paths are MeetingApi's.
// Tables: companies, resumes, videos, articles, questions, tribunes, follows, comments, fabulous,
// tribunebuys, cochats (seed chat history; later messages are the SocketHub's).
package com.lormelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeApi extends Api {

    HomeApi(StubServer server) {
        super(server);
    }

    @Override
    protected void routes(Map<String, Route> t) {
        // company page
        t.put("app/findCompanyPage", this::companyPage);
        t.put("app/showCompanyUsers", this::companyUsers);
        t.put("app/chathistroy", this::chatHistory);
        t.put("app/findCompanyById", r -> ok("", companyView(db.find("companies", "id", r.opt("id")))));
        t.put("app/carouselImgList", r -> ok("", banners(db.find("companies", "id", r.opt("id")))));
        t.put("app/editCompany", this::editCompany);
        t.put("app/apparticlelist", this::articles);
        t.put("app/editArticle", this::editArticle);
        t.put("app/showCompanyPersion", this::companyPersons);
        t.put("app/editCompanyPersion", this::removeCompanyPerson);
        // a user's videos
        t.put("app/appmyvideolist", this::myVideos);
        t.put("app/delVideo", this::deleteVideo);
        // follow and recommend feeds
        t.put("app/findmyfollow", this::myFollows);
        t.put("app/appallfilelist", this::followFeed);
        t.put("app/apprecfiletypelist", this::recommend);
        // experts and questions
        t.put("app/apprequelist", this::questions);
        t.put("app/appresumelist", this::resumes);
        t.put("app/editRQ", this::ask);
        t.put("app/appanswer", this::answer);
        t.put("app/textAllStatus", this::fileStatus);
        // generic per-file paths
        t.put("app/usercomment", this::comment);
        t.put("app/usercommentlist", this::commentPage);
        t.put("app/findfabulousconut", this::fabulousState);
        t.put("app/userfabulous", this::toggleFabulous);
        t.put("app/edlooknum", this::look);
        // forum / training / interview
        t.put("app/tribuneList", this::tribunes);
        t.put("app/findtribune", this::findTribune);
        t.put("app/editTribuneBuy", this::buyTribune);
        t.put("app/tribunecmtList", this::tribuneComments);
        t.put("app/edittribunecmt", this::tribuneComment);
    }

    // ---- helpers ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A stored key ("seed/x.png") as the full storage URL; full URLs stay as they are. */
    private String url(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : server.ossBase() + "/" + key;
    }

    /** Page number offset (1-based) of size limit. */
    private static <T> List<T> page(List<T> rows, Request r, int defLimit) {
        int limit = r.num("limit", defLimit), offset = Math.max(1, r.num("offset", 1));
        int from = Math.min(rows.size(), (offset - 1) * limit);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    /** The company a user belongs to: the own one, else the first that invited them. */
    private int companyOf(JsonObject u) {
        if (u == null) return 0;
        if (Store.i(u, "companyid") != 0) return Store.i(u, "companyid");
        JsonArray list = Store.arr(u, "companies");
        return list.size() == 0 ? 0 : list.get(0).getAsInt();
    }

    private boolean memberOf(JsonObject u, int cid) {
        if (Store.i(u, "companyid") == cid) return true;
        for (JsonElement id : Store.arr(u, "companies")) if (id.getAsInt() == cid) return true;
        return false;
    }

    private JsonObject companyView(JsonObject co) {
        if (co == null) return null;
        JsonObject v = co.deepCopy();
        v.add("carouselList", StubServer.GSON.toJsonTree(banners(co)));
        return v;
    }

    private List<String> banners(JsonObject co) {
        List<String> out = new ArrayList<>();
        String keys = Store.s(co, "carouselimg");
        if (keys != null) for (String k : keys.split(",")) if (!k.trim().isEmpty()) out.add(url(k.trim()));
        return out;
    }

    private JsonObject resumeView(JsonObject resume) {
        JsonObject v = resume.deepCopy();
        JsonObject u = db.find("users", "id", Store.i(resume, "userid"));
        v.addProperty("zbFlag", u == null ? 0 : Store.i(u, "zbflag"));
        return v;
    }

    private JsonObject articleView(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.addProperty("cover", url(Store.s(a, "cover")));
        return v;
    }

    // ---- company page ----

    /** {id} -> Bean<CoBean>{company: banner URLs, resume, article, video}. */
    private Object companyPage(Request r) {
        JsonObject co = db.find("companies", "id", r.opt("id"));
        if (co == null) return fail("企业不存在");
        int cid = Store.i(co, "id");
        JsonObject page = new JsonObject();
        page.add("company", StubServer.GSON.toJsonTree(banners(co)));
        JsonArray resume = new JsonArray();
        for (JsonObject x : db.where("resumes", "cid", cid)) resume.add(resumeView(x));
        page.add("resume", resume);
        JsonArray article = new JsonArray();
        for (JsonObject a : newestFirst(db.where("articles", "cid", cid)))
            if (Store.i(a, "isopen") == 1 && article.size() < 3) article.add(articleView(a));
        page.add("article", article);
        JsonArray video = new JsonArray();
        for (JsonObject v : newestFirst(db.where("videos", "cid", cid))) video.add(v);
        page.add("video", video);
        return ok("", page);
    }

    /** {id} -> ListBean<Users>: the company's owner and members, with their online flag. */
    private Object companyUsers(Request r) {
        int cid = r.num("id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : db.table("users")) {
            if (cid == 0 || !memberOf(u, cid)) continue;
            JsonObject v = userView(u);
            v.addProperty("onLineFlag", server.hub().online(Store.s(u, "ecode"), null) ? 1 : 0);
            out.add(v);
        }
        return ok("", out);
    }

    /** {cid, limit, offset, uecode} -> ListBean<MessageBean>: page 1 the newest, each page oldest first. */
    private Object chatHistory(Request r) {
        String cid = r.opt("cid");
        List<JsonObject> all = new ArrayList<>(db.where("cochats", "sid", cid));
        synchronized (server.hub()) {
            List<JsonObject> live = server.hub().history.get("8:" + cid);
            if (live != null) all.addAll(live);
        }
        int limit = r.num("limit", 10), offset = Math.max(1, r.num("offset", 1));
        int to = Math.max(0, all.size() - (offset - 1) * limit);
        return ok("", new ArrayList<>(all.subList(Math.max(0, to - limit), to)));
    }

    /** {id, type 1, carouselimg "k1,k2"}: the company's carousel images. */
    private Object editCompany(Request r) {
        JsonObject co = db.find("companies", "id", r.opt("id"));
        if (co == null) return fail("企业不存在");
        co.addProperty("carouselimg", r.param("carouselimg") == null ? "" : r.param("carouselimg"));
        co.addProperty("updatedat", now());
        return ok("保存成功", null);
    }

    /**
     * {limit, offset, isopen}: isopen 0 = the public articles; isopen 1 = the articles of the
     * company cid, else of the company of the user uecode. -> ListBean<ArticleBean>, newest first.
     */
    private Object articles(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        int open = r.num("isopen", 0);
        int cid = open == 1 ? r.num("cid", companyOf(me(r))) : 0;
        for (JsonObject a : newestFirst(db.table("articles")))
            if (Store.i(a, "isopen") == open && (open == 0 || Store.i(a, "cid") == cid)) rows.add(articleView(a));
        return ok("", page(rows, r, 10));
    }

    /** Add {uecode, title, abstracts, content, source, cover (storage key), type 1} or delete {ecode, type 0}. */
    private Object editArticle(Request r) {
        if (r.num("type", 1) == 0) {
            JsonObject a = db.find("articles", "ecode", r.opt("ecode"));
            if (a == null) return fail("新闻不存在");
            db.table("articles").remove(a);
            return ok("删除成功", null);
        }
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        if (r.opt("title") == null || r.opt("content") == null) return fail("请填写标题和内容");
        JsonObject a = new JsonObject();
        a.addProperty("ecode", Store.newCode());
        a.addProperty("userid", Store.i(u, "id"));
        a.addProperty("cid", companyOf(u));
        a.addProperty("isopen", r.num("isopen", 1));
        for (String f : new String[]{"title", "abstracts", "content", "source", "cover"})
            a.addProperty(f, r.opt(f) == null ? "" : r.opt(f));
        a.addProperty("status", 1);
        a.addProperty("createdat", now());
        db.insert("articles", a);
        return ok("发布成功", null);
    }

    /** {id, type 1 customers | 2 experts} -> Bean<{total, rows}>. */
    private Object companyPersons(Request r) {
        int cid = r.num("id", 0);
        List<JsonObject> rows = new ArrayList<>();
        if (r.num("type", 1) == 2) {
            for (JsonObject x : db.where("resumes", "cid", cid)) rows.add(resumeView(x));
        } else {
            for (JsonObject u : db.table("users"))
                for (JsonElement id : Store.arr(u, "companies")) if (id.getAsInt() == cid) rows.add(userView(u));
        }
        return ok("", page(rows, rows.size()));
    }

    /** Customers {uecode, cid, type 1}: leave the company; experts {persionid, cid, type 2}: no longer the company's. */
    private Object removeCompanyPerson(Request r) {
        int cid = r.num("cid", 0);
        if (r.num("type", 1) == 2) {
            JsonObject x = db.find("resumes", "id", r.opt("persionid"));
            if (x == null || Store.i(x, "cid") != cid) return fail("专家不存在");
            x.addProperty("cid", 0);
            return ok("删除成功", null);
        }
        JsonObject u = db.user(r.opt("uecode"));
        if (u == null) return fail("客户不存在");
        for (Iterator<JsonElement> it = Store.arr(u, "companies").iterator(); it.hasNext(); )
            if (it.next().getAsInt() == cid) it.remove();
        return ok("删除成功", null);
    }

    // ---- a user's videos ----

    /** {uecode or cid, offset, limit, createdTime?} -> ListBean<VideoBean> of the user or company: newest first, older than createdTime. */
    private Object myVideos(Request r) {
        String before = r.opt("createdTime");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : r.opt("cid") != null ? db.where("videos", "cid", r.opt("cid")) : db.where("videos", "uecode", r.opt("uecode")))
            if (before == null || Double.parseDouble(Store.s(v, "createdTime")) < Double.parseDouble(before)) rows.add(v);
        rows.sort((a, b) -> Double.compare(Double.parseDouble(Store.s(b, "createdTime")), Double.parseDouble(Store.s(a, "createdTime"))));
        return ok("", rows.subList(0, Math.min(rows.size(), r.num("limit", 20))));
    }

    private Object deleteVideo(Request r) {
        JsonObject v = db.find("videos", "ecode", r.opt("fecode"));
        if (v == null) return fail("视频不存在");
        db.table("videos").remove(v);
        return ok("删除成功", null);
    }

    // ---- follow and recommend ----

    /** {uecode} -> ListBean<FollowBean{fuid, ecode, headimg, name}>. */
    private Object myFollows(Request r) {
        JsonObject u = me(r);
        List<JsonObject> out = new ArrayList<>();
        if (u == null) return ok("", out);
        for (JsonObject f : db.where("follows", "uid", Store.i(u, "id"))) {
            JsonObject who = db.find("users", "id", Store.i(f, "fuid"));
            if (who == null) continue;
            JsonObject v = new JsonObject();
            v.addProperty("fuid", Store.i(who, "id"));
            v.addProperty("ecode", Store.s(who, "ecode"));
            v.addProperty("headimg", Store.s(who, "headimg"));
            v.addProperty("name", Store.s(who, "name"));
            out.add(v);
        }
        return ok("", out);
    }

    /** {uecode, limit, offset} -> bare {total, rows:[AllFileBean]}: videos (filetype 1) and questions (3) of followed users. */
    private Object followFeed(Request r) {
        JsonObject u = me(r);
        List<Integer> followed = new ArrayList<>();
        if (u != null) for (JsonObject f : db.where("follows", "uid", Store.i(u, "id"))) followed.add(Store.i(f, "fuid"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : newestFirst(db.table("videos")))
            if (followed.contains(Store.i(v, "uid"))) rows.add(v.deepCopy());
        for (JsonObject q : newestFirst(db.table("questions"))) {
            if (!followed.contains(Store.i(q, "ruid"))) continue;
            JsonObject v = q.deepCopy();
            v.addProperty("filetype", 3);
            v.addProperty("clickNum", Store.i(q, "clicknum"));
            v.addProperty("createdTime", Store.s(q, "createdat"));
            rows.add(v);
        }
        return page(page(rows, r, 20), rows.size());
    }

    /** {aoffset, toffset, voffset, qoffset, isopen 0} -> Bean<AllMap>: a page of each kind (4 rows). */
    private Object recommend(Request r) {
        JsonObject map = new JsonObject();
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject a : newestFirst(db.table("articles"))) if (Store.i(a, "isopen") == 0) articles.add(articleView(a));
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject v : db.table("videos")) if (Store.i(v, "isopen") == 0) videos.add(v);
        videos.sort((a, b) -> Double.compare(Double.parseDouble(Store.s(b, "createdTime")), Double.parseDouble(Store.s(a, "createdTime"))));
        map.add("article", StubServer.GSON.toJsonTree(slice(articles, r.num("aoffset", 1))));
        map.add("tribune", StubServer.GSON.toJsonTree(slice(db.table("tribunes"), r.num("toffset", 1))));
        map.add("video", StubServer.GSON.toJsonTree(slice(videos, r.num("voffset", 1))));
        map.add("question", StubServer.GSON.toJsonTree(slice(newestFirst(db.table("questions")), r.num("qoffset", 1))));
        return ok("", map);
    }

    private static List<JsonObject> slice(List<JsonObject> rows, int pageNo) {
        int from = Math.min(rows.size(), (Math.max(1, pageNo) - 1) * 4);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 4)));
    }

    // ---- experts and questions ----

    /** {limit, offset, rid?} -> ListBean<FileBean>, newest first; rid here is the expert's user id (ResumeActivity sends résumé userid). */
    private Object questions(Request r) {
        String rid = r.opt("rid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : newestFirst(db.table("questions")))
            if (rid == null || rid.equals(Store.s(q, "ruid"))) rows.add(q);
        return ok("", page(rows, r, 30));
    }

    /** {offset, limit, id?} -> ListBean<ResumeAllBean> of the certified experts (status 1). */
    private Object resumes(Request r) {
        String id = r.opt("id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : db.table("resumes"))
            if (Store.i(x, "status") == 1 && (id == null || id.equals(Store.s(x, "id")))) rows.add(resumeView(x));
        return ok("", page(rows, r, 20));
    }

    /** {uecode, rid (résumé id), title, ask} -> Bean<CommonBean>: a new question to that expert. */
    private Object ask(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject x = db.find("resumes", "id", r.opt("rid"));
        if (x == null) return fail("请选择专家");
        if (r.opt("title") == null || r.opt("ask") == null) return fail("请填写标题和问题");
        JsonObject q = new JsonObject();
        q.addProperty("ecode", Store.newCode());
        q.addProperty("rid", Store.i(x, "id"));
        q.addProperty("uid", Store.i(u, "id"));
        q.addProperty("uname", Store.s(u, "name"));
        q.addProperty("uheadimg", Store.s(u, "headimg"));
        q.addProperty("ruid", Store.i(x, "userid"));
        q.addProperty("rname", Store.s(x, "realname"));
        q.addProperty("rheadimg", Store.s(x, "resumephoto"));
        q.addProperty("professional", Store.s(x, "professional"));
        q.addProperty("level", Store.i(x, "level"));
        q.addProperty("workage", Store.i(x, "workage"));
        q.addProperty("title", r.opt("title"));
        q.addProperty("ask", r.opt("ask"));
        q.addProperty("question", "");
        q.addProperty("status", 1);
        q.addProperty("clicknum", 0);
        q.addProperty("createdat", now());
        db.insert("questions", q);
        JsonObject data = new JsonObject();
        data.addProperty("flag", true);
        data.addProperty("count", 1);
        return ok("提问成功", data);
    }

    /** {uecode, fecode, question (the answer)}: answers the question, status 2. */
    private Object answer(Request r) {
        if (me(r) == null) return fail("请先登录");
        JsonObject q = db.find("questions", "ecode", r.opt("fecode"));
        if (q == null) return fail("问题不存在");
        if (r.opt("question") == null) return fail("请输入回答内容");
        q.addProperty("question", r.opt("question"));
        q.addProperty("status", 2);
        return ok("回答成功", null);
    }

    /** {uecode, type, fecode} -> Bean<QuestionAbout>{pl:{total, rows}, dz:{count, flag}, sc:{count, flag}}. */
    private Object fileStatus(Request r) {
        JsonObject o = new JsonObject();
        List<JsonObject> rows = comments(r.opt("fecode"), r.opt("type"));
        o.add("pl", page(rows, rows.size()));
        o.add("dz", fabulous(r, 1));
        o.add("sc", fabulous(r, 2));
        return ok("", o);
    }

    // ---- generic per-file paths ----

    private List<JsonObject> comments(String fileecode, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newestFirst(db.where("comments", "fileecode", fileecode)))
            if (type == null || type.equals(Store.s(c, "type"))) rows.add(c);
        return rows;
    }

    /** {uecode, content, type, fileecode}: a comment on a file. */
    private Object comment(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        String content = r.opt("content");
        if (content == null || content.trim().isEmpty()) return fail("评论内容不能为空");
        String file = r.opt("fileecode", "fecode", "fileid");
        JsonObject c = new JsonObject();
        c.addProperty("fileecode", file);
        c.addProperty("fileid", file);
        c.addProperty("type", r.num("type", 0));
        c.addProperty("uid", Store.i(u, "id"));
        c.addProperty("name", Store.s(u, "name"));
        c.addProperty("nickname", Store.s(u, "nickname"));
        c.addProperty("headimg", Store.s(u, "headimg"));
        c.addProperty("content", content);
        c.addProperty("createdTime", System.currentTimeMillis());
        c.addProperty("createdTimeS", now());
        db.insert("comments", c);
        return ok("评论成功", null);
    }

    /** {fileecode, type, limit, offset} -> bare PageRet {total, rows}. */
    private Object commentPage(Request r) {
        List<JsonObject> rows = comments(r.opt("fileecode", "fecode"), r.opt("type"));
        return page(page(rows, r, 10), rows.size());
    }

    private JsonObject fabulousRow(int uid, Request r, int kind) {
        for (JsonObject f : db.where("fabulous", "fecode", r.opt("fecode")))
            if (Store.i(f, "uid") == uid && Store.i(f, "kind") == kind && Store.s(f, "type").equals(String.valueOf(r.num("type", 0))))
                return f;
        return null;
    }

    /** {count, flag} of kind (1 like / 2 collect) on file fecode of type, flag for user uecode. */
    private JsonObject fabulous(Request r, int kind) {
        JsonObject u = me(r);
        int count = 0;
        for (JsonObject f : db.where("fabulous", "fecode", r.opt("fecode")))
            if (Store.i(f, "kind") == kind && Store.s(f, "type").equals(String.valueOf(r.num("type", 0)))) count++;
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.addProperty("flag", u != null && fabulousRow(Store.i(u, "id"), r, kind) != null);
        return o;
    }

    /** {uecode, fecode, type, kind} -> Bean<CommonBean>. */
    private Object fabulousState(Request r) {
        return ok("", fabulous(r, r.num("kind", 1)));
    }

    /** {uecode, fecode, type, kind}: likes / collects, or takes it back when already done. */
    private Object toggleFabulous(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        if (r.opt("fecode") == null) return fail("文件不存在");
        int kind = r.num("kind", 1);
        String what = kind == 2 ? "收藏" : "点赞";
        JsonObject f = fabulousRow(Store.i(u, "id"), r, kind);
        if (f != null) {
            db.table("fabulous").remove(f);
            return ok("已取消" + what, fabulous(r, kind));
        }
        f = new JsonObject();
        f.addProperty("uid", Store.i(u, "id"));
        f.addProperty("fecode", r.opt("fecode"));
        f.addProperty("type", r.num("type", 0));
        f.addProperty("kind", kind);
        db.insert("fabulous", f);
        return ok(what + "成功", fabulous(r, kind));
    }

    /** {fecode}: one more view of a question or video. */
    private Object look(Request r) {
        JsonObject q = db.find("questions", "ecode", r.opt("fecode"));
        if (q != null) q.addProperty("clicknum", Store.i(q, "clicknum") + 1);
        JsonObject v = db.find("videos", "ecode", r.opt("fecode"));
        if (v != null) v.addProperty("clickNum", Store.i(v, "clickNum") + 1);
        return ok("", null);
    }

    // ---- forum / training / interview ----

    /** {type, limit, offset} -> ListBean<Tribune>. */
    private Object tribunes(Request r) {
        return ok("", page(db.where("tribunes", "type", r.num("type", 1)), r, 10));
    }

    private boolean bought(JsonObject u, JsonObject t) {
        for (JsonObject b : db.where("tribunebuys", "tid", Store.i(t, "id")))
            if (u != null && Store.i(b, "uid") == Store.i(u, "id")) return true;
        return false;
    }

    /** {id, uecode?} -> Bean<Tribune>: success for a free item or one the user bought. */
    private Object findTribune(Request r) {
        JsonObject t = db.find("tribunes", "id", r.opt("id"));
        if (t == null) return fail("内容不存在");
        if (Store.i(t, "isFree") == 1 || bought(me(r), t)) return ok("", t);
        return fail("未购买");
    }

    /** {id, uecode} -> Bean<Tribune>: pays the price from the user's balance. */
    private Object buyTribune(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject t = db.find("tribunes", "id", r.opt("id"));
        if (t == null) return fail("内容不存在");
        if (!bought(u, t)) {
            double money = Double.parseDouble(Store.s(t, "money")), account = Double.parseDouble(Store.s(u, "account"));
            if (account < money) return fail("余额不足，请先充值");
            u.addProperty("account", account - money);
            JsonObject b = new JsonObject();
            b.addProperty("uid", Store.i(u, "id"));
            b.addProperty("tid", Store.i(t, "id"));
            b.addProperty("money", money);
            b.addProperty("createdat", now());
            db.insert("tribunebuys", b);
        }
        return ok("购买成功", t);
    }

    /** {fileid, type 2, limit, offset} -> ListBean<TribuneCmt>. */
    private Object tribuneComments(Request r) {
        return ok("", page(comments(r.opt("fileid"), r.opt("type") == null ? "2" : r.opt("type")), r, 10));
    }

    /** {uecode, content, fileid}: a comment on an item (type 2). */
    private Object tribuneComment(Request r) {
        r.params.put("type", "2");
        return comment(r);
    }
}
