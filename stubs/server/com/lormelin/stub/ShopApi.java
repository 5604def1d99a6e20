// Stand-in for the app's backend: the shop (goods kinds, goods pages, goods, shops), delivery
// addresses, orders with their payment order string, and the daily sign-in. Payment itself is an
// outside service (the Alipay stand-in answers unpaid), so an order made here stays 待付款 (status 1).
// Region names of an address come from the codes in the app's own src/main/assets/region.json.
package com.lormelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ShopApi extends Api {

    /** Region code -> name, from the app's region.json. */
    private final Map<String, String> regions = new HashMap<>();

    ShopApi(StubServer server) {
        super(server);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "src/main/assets/region.json");
            if (!f.isFile()) continue;
            try {
                readRegions(JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray());
            } catch (Exception e) {
                throw new IllegalStateException("bad " + f, e);
            }
            break;
        }
    }

    private void readRegions(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            regions.put(Store.s(o, "value"), Store.s(o, "label"));
            if (o.has("children")) readRegions(o.getAsJsonArray("children"));
        }
    }

    @Override
    protected void routes(Map<String, Route> t) {
        t.put("app/findtagsgoodssel", this::kinds);
        t.put("app/goodspage", this::goodsPage);
        t.put("app/findgoods", this::goods);
        t.put("app/findshop", this::shop);
        t.put("app/addresspage", this::addressPage);
        t.put("app/findaddress", this::findAddress);
        t.put("app/findfirstadr", this::firstAddress);
        t.put("app/editaddress", this::editAddress);
        t.put("app/deladdress", this::delAddress);
        t.put("app/updafaddress", this::defaultAddress);
        // the personal area's payments (expert fees, top-up) may share this path: other paytypes go to it
        final Route other = t.get("pay/alipay");
        t.put("pay/alipay", r -> "3".equals(r.opt("paytype")) ? payGoods(r)
                : other != null ? other.handle(r) : fail("不支持的支付方式"));
        t.put("app/goodsorderpage", this::orderPage);
        t.put("app/appfindsigned", this::findSigned);
        t.put("app/appeditsigned", this::sign);
    }

    // ---- goods ----

    /** {limit, offset, parentid} -> {success, data:[SelObj{id, value}]}. */
    private Object kinds(Request r) {
        List<JsonObject> rows = db.where("goodstags", "parentid", r.num("parentid", 0));
        return ok("", slice(rows, r));
    }

    /** {limit, offset (page), tparentid? (kind), shopid?, type? (1 service, 2 equipment; 0 all)} -> {total, rows}. */
    private Object goodsPage(Request r) {
        int kind = r.num("tparentid", 0), shop = r.num("shopid", 0), type = r.num("type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : db.table("goods")) {
            if (kind != 0 && Store.i(g, "tparentid") != kind) continue;
            if (shop != 0 && Store.i(g, "shopid") != shop) continue;
            if (type != 0 && Store.i(g, "type") != type) continue;
            rows.add(g);
        }
        return page(slice(rows, r), rows.size());
    }

    /** {id} -> Bean<GoodsBean>, with its shop's title and cover. */
    private Object goods(Request r) {
        JsonObject g = db.find("goods", "id", r.num("id", 0));
        if (g == null) return fail("商品不存在");
        JsonObject v = g.deepCopy();
        JsonObject shop = db.find("shops", "id", Store.i(g, "shopid"));
        v.addProperty("title", Store.s(shop, "title"));
        v.addProperty("shopcover", Store.s(shop, "coverurl"));
        return ok("", v);
    }

    /** {id} -> Bean<ShopBean>. */
    private Object shop(Request r) {
        JsonObject shop = db.find("shops", "id", r.num("id", 0));
        return shop == null ? fail("店铺不存在") : ok("", shop);
    }

    // ---- addresses ----

    private List<JsonObject> addresses(JsonObject u) {
        return db.where("addresses", "uid", Store.i(u, "id"));
    }

    /** {uecode} -> {total, rows:[UserAddressBean]}. */
    private Object addressPage(Request r) {
        JsonObject u = me(r);
        List<JsonObject> rows = u == null ? new ArrayList<JsonObject>() : addresses(u);
        return page(rows, rows.size());
    }

    /** {id} -> Bean<UserAddressBean>. */
    private Object findAddress(Request r) {
        JsonObject a = db.find("addresses", "id", r.num("id", 0));
        return a == null ? fail("地址不存在") : ok("", a);
    }

    /** {uecode, id?}: that address of mine, else my default one, else my first; none -> success false. */
    private Object firstAddress(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        List<JsonObject> mine = addresses(u);
        for (JsonObject a : mine) if (r.opt("id") != null && r.opt("id").equals(Store.s(a, "id"))) return ok("", a);
        for (JsonObject a : mine) if (Store.i(a, "aorder") == 1) return ok("", a);
        return mine.isEmpty() ? fail("没有收货地址") : ok("", mine.get(0));
    }

    /** {uecode, name, phone, province, city, district (region codes), address, id? (edit)}. */
    private Object editAddress(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        String name = r.opt("name"), phone = r.opt("phone"), address = r.opt("address");
        String province = r.opt("province"), city = r.opt("city"), district = r.opt("district");
        if (name == null || phone == null || address == null) return fail("请填写完整的收货信息");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (!regions.containsKey(province) || !regions.containsKey(city) || !regions.containsKey(district))
            return fail("请选择所在地区");
        JsonObject a;
        if (r.opt("id") != null) {
            a = db.find("addresses", "id", r.opt("id"));
            if (a == null || Store.i(a, "uid") != Store.i(u, "id")) return fail("地址不存在");
        } else {
            a = new JsonObject();
            a.addProperty("uid", Store.i(u, "id"));
            a.addProperty("aorder", addresses(u).isEmpty() ? 1 : 0);
            a.addProperty("createdat", now());
            db.insert("addresses", a);
        }
        a.addProperty("name", name);
        a.addProperty("phone", phone);
        a.addProperty("province", Integer.parseInt(province));
        a.addProperty("city", Integer.parseInt(city));
        a.addProperty("district", Integer.parseInt(district));
        a.addProperty("provinces", regions.get(province));
        a.addProperty("citys", regions.get(city));
        a.addProperty("districts", regions.get(district));
        a.addProperty("address", address);
        a.addProperty("updatedat", now());
        return ok("保存成功", a);
    }

    /** {id} -> deletes; a deleted default passes the mark to the next address. */
    private Object delAddress(Request r) {
        JsonObject a = db.find("addresses", "id", r.num("id", 0));
        if (a == null) return fail("地址不存在");
        db.table("addresses").remove(a);
        List<JsonObject> rest = db.where("addresses", "uid", Store.i(a, "uid"));
        if (Store.i(a, "aorder") == 1 && !rest.isEmpty()) rest.get(0).addProperty("aorder", 1);
        return ok("删除成功", null);
    }

    /** {id, uecode} -> that address becomes my only default. */
    private Object defaultAddress(Request r) {
        JsonObject u = me(r);
        JsonObject a = db.find("addresses", "id", r.num("id", 0));
        if (u == null || a == null || Store.i(a, "uid") != Store.i(u, "id")) return fail("地址不存在");
        for (JsonObject b : addresses(u)) b.addProperty("aorder", b == a ? 1 : 0);
        return ok("设置成功", null);
    }

    // ---- orders ----

    /**
     * {uecode, id (goods), paytype 3, number, totalfee, addresskey, leavemessage} -> a new unpaid
     * order; msg = the order string the payment SDK takes.
     */
    private Object payGoods(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject g = db.find("goods", "id", r.num("id", 0));
        if (g == null) return fail("商品不存在");
        JsonObject a = db.find("addresses", "id", r.num("addresskey", -1));
        if (a == null || Store.i(a, "uid") != Store.i(u, "id")) return fail("请选择收货地址");
        int number = r.num("number", 0);
        if (number < 1) return fail("请输入购买数量");
        BigDecimal price = g.get("price").getAsBigDecimal();
        BigDecimal total = price.multiply(new BigDecimal(number));
        JsonObject o = new JsonObject();
        o.addProperty("outtradeno", "GO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (db.table("goodsorders").size() + 1));
        o.addProperty("uid", Store.i(u, "id"));
        o.addProperty("goodsid", Store.i(g, "id"));
        o.addProperty("shopid", Store.i(g, "shopid"));
        o.addProperty("price", price);
        o.addProperty("number", number);
        o.addProperty("totalfee", total);
        o.addProperty("addresskey", Store.i(a, "id"));
        o.addProperty("leavemessage", r.opt("leavemessage") == null ? "" : r.opt("leavemessage"));
        o.addProperty("status", 1);
        o.addProperty("createdat", now());
        db.insert("goodsorders", o);
        // Unlike a real Alipay app-pay order string, this one has no sign or sign_type and puts
        // out_trade_no, total_amount and subject at the top level instead of inside a biz_content
        // JSON. The Alipay SDK could not start a real payment with it, so the order's status is
        // never moved past 1 here.
        String info = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + Store.s(o, "outtradeno")
                + "&total_amount=" + total.toPlainString() + "&subject=" + Store.s(g, "equipmentname");
        return ok(info, Store.s(o, "outtradeno"));
    }

    /** {limit, offset, uecode, status 0 all | 1 待付款 | 2 待发货 | 3 待收货 | 4 待评价} -> {total, rows}; rows null when none. */
    private Object orderPage(Request r) {
        JsonObject u = me(r);
        int status = r.num("status", 0);
        List<JsonObject> rows = new ArrayList<>();
        if (u != null) for (JsonObject o : db.where("goodsorders", "uid", Store.i(u, "id"))) {
            if (status != 0 && Store.i(o, "status") != status) continue;
            JsonObject v = o.deepCopy();
            JsonObject g = db.find("goods", "id", Store.i(o, "goodsid"));
            JsonObject shop = db.find("shops", "id", Store.i(o, "shopid"));
            v.addProperty("equipmentname", Store.s(g, "equipmentname"));
            v.addProperty("converurl", Store.s(g, "coverurl"));
            v.addProperty("title", Store.s(shop, "title"));
            v.addProperty("shopcover", Store.s(shop, "coverurl"));
            rows.add(0, v);      // newest first
        }
        List<JsonObject> pageRows = slice(rows, r);
        JsonObject p = page(pageRows, rows.size());
        if (pageRows.isEmpty()) p.remove("rows");
        return p;
    }

    // ---- daily sign-in ----

    /** {uecode} -> Bean<SignedBean>: balance, daynum (days in a row up to today or yesterday), ndaysigned, typelist (8). */
    private Object findSigned(Request r) {
        JsonObject u = me(r);
        return u == null ? fail("请先登录") : ok("", signedView(u));
    }

    /** {uecode} -> signs today, earning the reward of the day in the row; data null (with msg) if already signed. */
    private Object sign(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject before = signedView(u);
        if (before.get("ndaysigned").getAsBoolean()) return ok("今天已签到", null);
        List<JsonObject> rewards = db.table("signrewards");
        int day = before.get("daynum").getAsInt();
        int money = Store.i(rewards.get(Math.min(day, rewards.size() - 1)), "money");
        JsonObject s = new JsonObject();
        s.addProperty("uid", Store.i(u, "id"));
        s.addProperty("date", LocalDate.now().toString());
        s.addProperty("money", money);
        db.insert("signins", s);
        return ok("签到成功，+" + money, signedView(u));
    }

    private JsonObject signedView(JsonObject u) {
        Set<String> days = new HashSet<>();
        int balance = 0;
        for (JsonObject s : db.where("signins", "uid", Store.i(u, "id"))) {
            days.add(Store.s(s, "date"));
            balance += Store.i(s, "money");
        }
        LocalDate today = LocalDate.now();
        boolean signedToday = days.contains(today.toString());
        int run = 0;
        for (LocalDate d = signedToday ? today : today.minusDays(1); days.contains(d.toString()); d = d.minusDays(1)) run++;
        JsonObject v = new JsonObject();
        v.addProperty("uid", Store.i(u, "id"));
        v.addProperty("balance", balance);
        v.addProperty("daynum", run);
        v.addProperty("ndaysigned", signedToday);
        v.addProperty("ydaysigned", days.contains(today.minusDays(1).toString()));
        v.add("typelist", StubServer.GSON.toJsonTree(db.table("signrewards")));
        return v;
    }

    // ---- helpers ----

    /** One page: offset is the 1-based page number, limit its size. */
    static List<JsonObject> slice(List<JsonObject> rows, Request r) {
        int limit = Math.max(1, r.num("limit", 20)), pageNo = Math.max(1, r.num("offset", 1));
        int from = Math.min(rows.size(), (pageNo - 1) * limit);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
