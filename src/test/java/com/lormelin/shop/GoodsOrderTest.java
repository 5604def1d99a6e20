/*
 * Tests buying from the shop tab: the goods detail, the order screen with its address choice,
 * count and total, the refused payment and the shop's own page. openGoods resets the server, signs
 * in with the given phone, opens the shop tab and the named goods, and returns once the details
 * are filled. orders reads the goods orders for goods id 2 while holding the store's lock. The
 * account on 13800000002 has one address; the one on 13800000001 has none, which the last test
 * uses.
 */
package com.lormelin.shop;

import static com.lormelin.AppDriver.SERVER;
import static com.lormelin.AppDriver.home;
import static com.lormelin.AppDriver.login;
import static com.lormelin.AppDriver.next;
import static com.lormelin.AppDriver.tap;
import static com.lormelin.AppDriver.tapAndWaitFor;
import static com.lormelin.AppDriver.visibleTexts;
import static com.lormelin.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lormelin.AppDriver;
import com.lormelin.MenuActivity;
import com.lormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Goods detail -> order -> pay (the payment stand-in answers unpaid), and the shop's page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderTest {

    private static GoodMsgActivity openGoods(String phone, String name) {
        SERVER.reset();
        MenuActivity menu = home();
        login(menu, phone, "123456");
        tap(menu.findViewById(R.id.menu_shop));
        View root = menu.findViewById(R.id.shopMsg).getRootView();
        // The goods list is searched from the root view, since the tapped name may sit outside the
        // shop view itself.
        waitFor("the goods", () -> AppDriver.text(root, name) != null);
        AppDriver.tapText(root, name);
        GoodMsgActivity goods = next(GoodMsgActivity.class);
        // The name field is non-empty only after the details have arrived.
        waitFor("the details", () -> ((TextView) goods.findViewById(R.id.equpmentnameTV)).getText().length() > 0);
        return goods;
    }

    private static List<JsonObject> orders() {
        synchronized (SERVER.store()) {
            return SERVER.store().where("goodsorders", "goodsid", 2);
        }
    }

    @Test
    public void goodsDetailOrderPayAndShopPage() {
        GoodMsgActivity goods = openGoods("13800000002", "一体化污水处理设备");
        List<String> texts = visibleTexts(goods.getWindow().getDecorView());
        // The detail shows the price 56000.0, the name and the sold count.
        assertTrue(texts.toString(), texts.contains("56000.0") && texts.contains("一体化污水处理设备") && texts.contains("已购14件"));

        tap(goods.findViewById(R.id.buybtn));
        OrderActivity order = next(OrderActivity.class);
        View oroot = order.getWindow().getDecorView();
        waitFor("address and goods", () -> visibleTexts(oroot).contains("绿源环保旗舰店"));
        // The order screen's address line joins province, city, district and street with spaces.
        assertTrue(visibleTexts(oroot).containsAll(java.util.Arrays.asList("李经理", "13800000002", "北京市 北京市 海淀区  中关村大街1号")));
        // choose the address on the address screen: the row picked comes back to the order
        tap(order.findViewById(R.id.addressLL));
        AddressActivity addresses = next(AddressActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = addresses.findViewById(R.id.addressRV);
        waitFor("my addresses", () -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.selAdrll));
        // Picking a row finishes the address screen with a result.
        assertTrue(addresses.isFinishing());
        org.robolectric.shadows.ShadowActivity picked = org.robolectric.Shadows.shadowOf(addresses);
        int before = SERVER.requestLog().size();
        // The finished screen's result code and intent are handed to the order screen by hand,
        // which calls its result handler.
        org.robolectric.Shadows.shadowOf(order).receiveResult(addresses.getIntent(), picked.getResultCode(), picked.getResultIntent());
        // The order screen reloads the chosen address by its id, 1, so this wait shows the result
        // was acted on.
        waitFor("the chosen address", () -> SERVER.requestLog().subList(before, SERVER.requestLog().size()).stream()
                .anyMatch(l -> l.contains("/app/findfirstadr") && l.contains("id=1")));
        AppDriver.settle();
        assertTrue(visibleTexts(oroot).contains("李经理"));

        tap(order.findViewById(R.id.addbtn));
        tap(order.findViewById(R.id.addbtn));
        tap(order.findViewById(R.id.minbtn));
        // From a count of 1, two adds and one minus give 2, and 2 × 56000 = 112000.0.
        assertEquals("112000.0", ((TextView) order.findViewById(R.id.allmoneyTV)).getText().toString());
        AppDriver.type(order.findViewById(R.id.leavemessageET), "尽快发货");
        tapAndWaitFor(order.findViewById(R.id.payLL), "pay/alipay");
        waitFor("the payment's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> made = orders();
        assertEquals(1, made.size());
        JsonObject o = made.get(0);
        assertEquals(1, o.get("status").getAsInt());
        assertEquals(2, o.get("number").getAsInt());
        // The order is stored with status 1, the count 2, the total 112000 and the typed message.
        assertEquals(112000, o.get("totalfee").getAsInt());
        assertEquals("尽快发货", o.get("leavemessage").getAsString());

        // the shop's page: its header and its goods by tab
        tap(order.findViewById(R.id.shopLL));
        ShopMsgActivity shop = next(ShopMsgActivity.class);
        View sroot = shop.getWindow().getDecorView();
        waitFor("the shop", () -> visibleTexts(sroot).contains("绿源环保旗舰店") && AppDriver.text(sroot, "一体化污水处理设备") != null);
        assertTrue(visibleTexts(sroot).contains("专注水处理二十年"));
        // The shop page's tab for services lists that shop's service goods.
        AppDriver.tapText(sroot, "服务");
        waitFor("the services", () -> AppDriver.text(sroot, "水质检测服务") != null);
    }

    @Test
    public void pickingAnAddressKeepsTheTotalOfTheCount() {
        GoodMsgActivity goods = openGoods("13800000002", "一体化污水处理设备");
        tap(goods.findViewById(R.id.buybtn));
        OrderActivity order = next(OrderActivity.class);
        waitFor("address and goods", () -> visibleTexts(order.getWindow().getDecorView()).contains("绿源环保旗舰店"));
        tap(order.findViewById(R.id.addbtn));
        // Two adds from a count of 1 make 3.
        tap(order.findViewById(R.id.addbtn));
        // the address picked afterwards reloads the address and the goods: the count's total stays
        tap(order.findViewById(R.id.addressLL));
        AddressActivity addresses = next(AddressActivity.class);
        RecyclerView rows = addresses.findViewById(R.id.addressRV);
        waitFor("my addresses", () -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.selAdrll));
        org.robolectric.shadows.ShadowActivity picked = org.robolectric.Shadows.shadowOf(addresses);
        int before = SERVER.requestLog().size();
        org.robolectric.Shadows.shadowOf(order).receiveResult(addresses.getIntent(), picked.getResultCode(), picked.getResultIntent());
        waitFor("the goods again", () -> SERVER.requestLog().subList(before, SERVER.requestLog().size()).stream()
                .anyMatch(l -> l.contains("/app/findgoods")));
        AppDriver.settle();
        // After the address result the count is still 3 and the total is 3 × 56000 = 168000.0.
        assertEquals("3", ((TextView) order.findViewById(R.id.goodnum)).getText().toString());
        assertEquals("168000.0", ((TextView) order.findViewById(R.id.allmoneyTV)).getText().toString());
        // The log size is taken before paying, so the payment request found below is this one.
        int paid = SERVER.requestLog().size();
        tapAndWaitFor(order.findViewById(R.id.payLL), "pay/alipay");
        String pay = SERVER.requestLog().subList(paid, SERVER.requestLog().size()).stream()
                .filter(l -> l.contains("pay/alipay")).findFirst().get();
        // The payment request carries the same count and total as the screen.
        assertTrue(pay, pay.contains("number=3") && pay.contains("totalfee=168000.0"));
    }

    @Test
    public void payingWithoutAnAddressIsRefused() {
        GoodMsgActivity goods = openGoods("13800000001", "一体化污水处理设备");
        tap(goods.findViewById(R.id.buybtn));
        OrderActivity order = next(OrderActivity.class);
        // The account on 13800000001 has no address, so the order screen shows its no-address
        // prompt.
        waitFor("no address", () -> visibleTexts(order.getWindow().getDecorView()).contains("没有收货地址，请设置您的收货地址"));
        tapAndWaitFor(order.findViewById(R.id.payLL), "pay/alipay");
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Paying without an address stores no order for these goods.
        assertTrue(orders().isEmpty());
    }
}
