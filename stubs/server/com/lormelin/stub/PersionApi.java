// Stand-in for the app's backend: the personal area's paths - the trade
// and company-type pickers, real-name / expert / company certification, expert fees, inviting an
// expert, company staff, my comments, wallet and top-up orders, my invitations, feedback.
// Customers and invited experts (app/showCompanyPersion) are HomeApi's: an invited expert's resume
// gets the company's cid. Comments (table "comments", written by HomeApi) are listed here.
// Certification: an application waits for review (resume / company status 0); a second one while
// it waits is answered "under review". Payment is an outside service: pay/alipay only records an
// unpaid order (table "payorders") and hands back its order string; the SDK's stand-in answers unpaid.
package com.lormelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PersionApi extends Api {

    PersionApi(StubServer server) {
        super(server);
    }

    @Override
    protected void routes(Map<String, Route> t) {
        t.put("app/selecttags", this::tradeTree);
        t.put("app/selectTagsNew", r -> ok("", db.table("cotypes")));
        t.put("app/checkidcard", this::checkIdCard);
        t.put("app/appResumeAuthentication", this::expertCert);
        t.put("app/authenticationCompany", this::companyCert);
        t.put("app/eidtResumeMoney", this::setCost);
        t.put("app/inviteResumeList", this::expertsByTrade);
        t.put("app/appResumeCostMsg", this::expertCost);
        final Route pay = t.get("pay/alipay");   // another area's orders (goods) stay theirs
        t.put("pay/alipay", r -> pay == null || "4".equals(r.opt("paytype")) || "5".equals(r.opt("paytype")) ? payOrder(r) : pay.handle(r));
        t.put("app/inviteResume", this::inviteExpert);
        t.put("app/findCompanyUsersList", this::companyUsers);
        t.put("app/addCompanyUsers", this::addCompanyUsers);
        t.put("app/appmycomment", this::myComments);
        t.put("app/delusercomment", this::deleteComment);
        t.put("app/appfindaccount", this::account);
        t.put("app/getInviteList", this::invited);
        t.put("app/feedback", this::feedback);
        // app/updateuser is the account area's; param=companyid (take a user out of the company) is answered here
        final Route update = t.get("app/updateuser");
        t.put("app/updateuser", r -> "companyid".equals(r.opt("param")) || update == null ? leaveCompany(r) : update.handle(r));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JsonObject status(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return ok(msg, o);
    }

    /** The trade tree {id, value, list:[{id, value}]} from the "trades" table (parentid 0 = trade). */
    private Object tradeTree(Request r) {
        JsonArray tree = new JsonArray();
        for (JsonObject trade : db.where("trades", "parentid", 0)) {
            JsonObject node = trade.deepCopy();
            JsonArray list = new JsonArray();
            for (JsonObject major : db.where("trades", "parentid", Store.i(trade, "id"))) list.add(major);
            node.add("list", list);
            tree.add(node);
        }
        return ok("", tree);
    }

    /** Names of trade ids "3,7" (a trade id stands for itself); unknown ids are dropped. */
    private List<String> tradeNames(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject tag = db.find("trades", "id", id.trim());
            if (tag != null) names.add(Store.s(tag, "value"));
        }
        return names;
    }

    private Object checkIdCard(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        String name = r.opt("name"), id = r.opt("idCard");
        if (name == null || id == null || !id.matches("\\d{17}[\\dXx]")) return fail("姓名或身份证号不正确");
        u.addProperty("realname", name);
        u.addProperty("idcard", id.toUpperCase(Locale.ROOT));
        return ok("实名认证成功", userView(u));
    }

    /** A first application is taken ("0") and waits for review; while one waits, "1". */
    private Object expertCert(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject res = db.find("resumes", "userid", Store.i(u, "id"));
        if (res != null && Store.i(res, "status") == 0) return status("1", "专家认证正在审核中");
        List<String> majors = tradeNames(r.opt("professional"));
        if (r.opt("realname") == null || majors.isEmpty() || r.opt("certificate") == null || r.opt("idcardphoto") == null)
            return fail("请填写完整的认证信息");
        if (res == null) {
            res = new JsonObject();
            res.addProperty("userid", Store.i(u, "id"));
            res.addProperty("cid", Store.i(u, "companyid"));
            res.addProperty("resumephoto", Store.s(u, "headimg"));
            res.addProperty("introduction", "");
            res.addProperty("level", 0);
            for (String cost : new String[]{"hourCost", "dayCost", "monthCost", "yearCost"}) res.addProperty(cost, 0.0);
            res.addProperty("createdat", now());
            db.insert("resumes", res);
        }
        res.addProperty("realname", r.opt("realname"));
        res.addProperty("phone", r.opt("phone"));
        res.addProperty("sex", r.num("sex", 1));
        res.addProperty("workage", r.num("workage", 0));
        res.addProperty("isopen", r.num("isopen", 0));
        res.addProperty("professional", String.join(",", majors));
        res.addProperty("professionalIds", r.opt("professional"));
        res.addProperty("certificate", r.opt("certificate"));
        res.addProperty("idcardphoto", r.opt("idcardphoto"));
        res.addProperty("status", 0);
        u.addProperty("expertState", 1);
        return status("0", "专家认证提交成功");
    }

    /** A company application waits for review ("0" when taken, "1" while one waits). */
    private Object companyCert(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        for (JsonObject co : db.where("companies", "userid", Store.i(u, "id")))
            if (Store.i(co, "status") == 0) return status("1", "企业认证正在审核中");
        String code = r.opt("creditcode");
        if (r.opt("name") == null || code == null || code.length() != 18) return fail("请填写正确的企业信息");
        if (db.find("companies", "creditcode", code) != null) return fail("该企业已认证");
        JsonObject co = new JsonObject();
        co.addProperty("userid", Store.i(u, "id"));
        co.addProperty("name", r.opt("name"));
        co.addProperty("shortName", r.opt("shortName"));
        co.addProperty("operation", r.opt("operation"));
        co.addProperty("creditcode", code);
        co.addProperty("img", r.opt("img"));
        co.addProperty("idcardimg", r.opt("idcardimg"));
        co.addProperty("status", 0);
        co.addProperty("coInviteCode", Store.newCode().substring(0, 6).toUpperCase(Locale.ROOT));
        co.addProperty("createdat", now());
        db.insert("companies", co);
        return status("0", "企业认证提交成功");
    }

    private Object setCost(Request r) {
        JsonObject u = me(r);
        JsonObject res = u == null ? null : db.find("resumes", "userid", Store.i(u, "id"));
        if (res == null) return fail("您还不是认证专家");
        res.addProperty("introduction", r.opt("introduction"));
        for (String cost : new String[]{"hourCost", "dayCost", "monthCost", "yearCost"})
            res.addProperty(cost, (double) r.num(cost, 0));
        return ok("设置成功", null);
    }

    /** Accepted experts (status 1) with the trade or major professionalid (a trade covers its majors). */
    private Object expertsByTrade(Request r) {
        String id = r.opt("professionalid");
        List<String> wanted = tradeNames(id);
        for (JsonObject major : db.where("trades", "parentid", id)) wanted.add(Store.s(major, "value"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : db.where("resumes", "status", 1)) {
            boolean match = false;
            for (String p : String.valueOf(Store.s(res, "professional")).split(",")) match |= wanted.contains(p);
            if (match) out.add(res);
        }
        return ok("", out);
    }

    private Object expertCost(Request r) {
        JsonObject res = db.find("resumes", "id", r.opt("id"));
        return res == null ? fail("没有该专家") : ok("", res);
    }

    /** Records an unpaid order and answers its order string in msg (for the payment SDK). */
    private Object payOrder(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        double fee;
        try {
            fee = Double.parseDouble(r.opt("totalfee"));
        } catch (Exception e) {
            fee = 0;
        }
        if (fee <= 0) return fail("金额不正确");
        JsonObject order = new JsonObject();
        order.addProperty("tradeno", "ZB" + System.currentTimeMillis() + Store.newCode().substring(0, 4));
        order.addProperty("uid", Store.i(u, "id"));
        order.addProperty("paytype", r.num("paytype", 0));
        order.addProperty("goodsid", r.opt("id"));
        order.addProperty("number", r.num("number", 1));
        order.addProperty("totalfee", fee);
        order.addProperty("status", 0);
        db.insert("payorders", order);
        // Unlike an order string signed by a server for Alipay's app payment, this one carries no
        // sign, sign_type, charset, timestamp or version parameters, and its biz_content is not
        // URL-encoded.
        String info = "app_id=stand-in&biz_content={\"out_trade_no\":\"" + Store.s(order, "tradeno")
                + "\",\"total_amount\":\"" + fee + "\",\"subject\":\"环保直播\"}&method=alipay.trade.app.pay";
        return ok(info, null);
    }

    /** {cid, persionid, type 2, starttime, endtime}: the company's invitation; the expert becomes the company's. */
    private Object inviteExpert(Request r) {
        JsonObject co = db.find("companies", "id", r.opt("cid"));
        JsonObject res = db.find("resumes", "id", r.opt("persionid"));
        if (co == null) return fail("请先认证企业");
        if (res == null) return fail("没有该专家");
        if (r.opt("starttime") == null || r.opt("endtime") == null) return fail("请选择邀请时间");
        if (Store.i(res, "cid") == Store.i(co, "id")) return fail("已邀请过该专家");
        JsonObject inv = new JsonObject();
        inv.addProperty("cid", Store.i(co, "id"));
        inv.addProperty("persionid", Store.i(res, "id"));
        inv.addProperty("type", r.num("type", 2));
        inv.addProperty("starttime", r.opt("starttime"));
        inv.addProperty("endtime", r.opt("endtime"));
        db.insert("invitations", inv);
        res.addProperty("cid", Store.i(co, "id"));
        return ok("邀请成功", null);
    }

    private JsonObject usersPage(List<JsonObject> users) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users) rows.add(userView(u));
        return page(rows, rows.size());
    }

    /** Staff of company cid: users whose companyid is cid. */
    private Object companyUsers(Request r) {
        if (db.find("companies", "id", r.opt("cid")) == null) return fail("没有该企业");
        return ok("", usersPage(db.where("users", "companyid", r.opt("cid"))));
    }

    /** {data: URL-encoded JSON array of {name, phone}, cid}: known phones join, new phones get an account. */
    private Object addCompanyUsers(Request r) {
        JsonObject co = db.find("companies", "id", r.opt("cid"));
        if (co == null) return fail("没有该企业");
        JsonArray list;
        try {
            list = JsonParser.parseString(r.decoded("data")).getAsJsonArray();
        } catch (Exception e) {
            return fail("数据格式错误");
        }
        for (JsonElement e : list) {
            String phone = Store.s(e.getAsJsonObject(), "phone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号不正确: " + phone);
        }
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            JsonObject u = db.find("users", "phone", Store.s(in, "phone"));
            if (u == null) {
                u = new JsonObject();
                u.addProperty("ecode", Store.newCode());
                u.addProperty("phone", Store.s(in, "phone"));
                u.addProperty("name", Store.s(in, "name"));
                u.addProperty("nickname", "");
                u.addProperty("headimg", "");
                u.addProperty("account", 0);
                u.addProperty("onLineFlag", 0);
                u.addProperty("expertId", 0);
                u.addProperty("expertState", -1);
                u.addProperty("inviteCode", Store.newCode().substring(0, 6).toUpperCase(Locale.ROOT));
                db.insert("users", u);
            }
            u.addProperty("companyid", Store.i(co, "id"));
            u.addProperty("level", 1);
        }
        return ok("添加成功", null);
    }

    /** app/updateuser param=companyid value=0: the user (uecode) leaves the company. */
    private Object leaveCompany(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("没有该用户");
        u.addProperty("companyid", r.num("value", 0));
        if (r.num("value", 0) == 0) u.addProperty("level", Store.arr(u, "companies").size() > 0 ? 2 : 0);
        return ok("删除成功", userView(u));
    }

    private static long time(JsonObject c) {
        String t = Store.s(c, "createdTime");
        return t == null ? 0 : (long) Double.parseDouble(t);
    }

    /**
     * The user's comments, newest first, each joined with what it was made on (its fileecode):
     * type 2 a forum item (by id), 3 an expert question (by ecode), else a video (by ecode; type 1).
     */
    private Object myComments(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        List<JsonObject> mine = new ArrayList<>(db.where("comments", "uid", Store.i(u, "id")));
        mine.sort((a, b) -> Long.compare(time(b), time(a)));
        int limit = r.num("limit", 20), from = (Math.max(r.num("offset", 1), 1) - 1) * limit;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mine.subList(Math.min(from, mine.size()), Math.min(from + limit, mine.size()))) {
            int type = Store.i(c, "type") == 2 || Store.i(c, "type") == 3 ? Store.i(c, "type") : 1;
            JsonObject item = type == 2 ? db.find("tribunes", "id", Store.s(c, "fileecode"))
                    : db.find(type == 3 ? "questions" : "videos", "ecode", Store.s(c, "fileecode"));
            if (item == null) continue;
            JsonObject v = c.deepCopy();
            v.addProperty("type", type);
            v.addProperty("name", Store.s(u, "name"));
            v.addProperty("headimg", Store.s(u, "headimg"));
            v.addProperty("createdTimeS", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time(c))));
            v.addProperty("fileid", Store.i(item, "id"));
            v.addProperty("fecode", Store.s(item, "ecode"));
            v.addProperty("ftitle", Store.s(item, "title"));
            v.addProperty("fcontent", Store.s(item, "content"));
            if (type == 1) {
                v.addProperty("fuid", Store.i(item, "uid"));
                v.addProperty("fname", Store.s(item, "name"));
                v.addProperty("fheadimg", Store.s(item, "headimg"));
                v.addProperty("picPath", Store.s(item, "picPath"));
                v.addProperty("filePath", Store.s(item, "filePath"));
            } else if (type == 2) {
                v.addProperty("picPath", Store.s(item, "picUrl"));
                v.addProperty("filePath", Store.s(item, "fileUrl"));
            } else {
                for (String f : new String[]{"ask", "question", "rid", "ruid", "rname", "rheadimg", "uid"}) v.add(f, item.get(f));
            }
            out.add(v);
        }
        return ok("", out);
    }

    private Object deleteComment(Request r) {
        JsonObject c = db.find("comments", "id", r.opt("id"));
        if (c == null) return fail("评论不存在");
        db.table("comments").remove(c);
        return ok("删除成功", "");
    }

    private Object account(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject a = new JsonObject();
        a.addProperty("uid", Store.i(u, "id"));
        a.addProperty("balance", (int) Math.round(u.get("account").getAsDouble()));
        return ok("", a);
    }

    /** Users who signed up or logged in with my invite code. */
    private Object invited(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : db.where("users", "inviter", Store.i(u, "id"))) rows.add(userView(o));
        return ok("", rows);
    }

    private Object feedback(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        if (r.opt("question") == null || r.opt("question").trim().isEmpty()) return fail("请输入反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("uid", Store.i(u, "id"));
        f.addProperty("question", r.opt("question"));
        f.addProperty("contact", r.opt("deviceId"));
        f.addProperty("createdat", now());
        db.insert("feedbacks", f);
        return ok("反馈成功", null);
    }
}
