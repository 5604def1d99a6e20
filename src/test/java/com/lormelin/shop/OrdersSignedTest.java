/*
 * Drives the app under Robolectric against the in-process SERVER stub, checking an order list by
 * state and the daily sign-in screen. Each test starts from SERVER.reset(), so it works from the
 * same seeded rows whatever order the tests run in. It then taps its way from the home
 * MenuActivity to a screen and polls the views with waitFor until the asynchronous replies have
 * landed. Screen.page supplies the ViewPager page currently shown, and SERVER.requestLog() is read
 * to prove which requests a tap did or did not send.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormelin.AppDriver;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.persion.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** My orders by state, and the daily sign-in with its week strip and the goods to redeem. */
@RunWith(RobolectricTestRunner.class)
public class OrdersSignedTest {

    /**
     * The sign-in test later counts stub rows under uid 2 for this login, so the phone number and
     * the reset go together.
     */
    private static MenuActivity signedIn() {
        SERVER.reset();
        MenuActivity menu = home();
        login(menu, "13800000002", "123456");
        return menu;
    }

    @Test
    public void myOrdersByStateOpenTheirShop() {
        MenuActivity menu = signedIn();
        tap(menu.findViewById(R.id.myshopImg));
        MyOrderActivity orders = next(MyOrderActivity.class);
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // The count is polled because the list fills only after its request returns; four is the
        // number of orders this user has on the first, all-orders page.
        waitFor("all orders", () -> ((RecyclerView) Screen.page(pager).findViewById(R.id.rcv_myOrder)).getAdapter().getItemCount() == 4);
        List<String> all = visibleTexts(Screen.page(pager));
        assertTrue(all.toString(), all.containsAll(Arrays.asList("超滤净水器", "待评价", "水质检测服务")));

        // Screen.page always reads the current page, so the wait requires both that page index 2
        // is current and that its own list holds one order; otherwise the previous page's list
        // could be read.
        AppDriver.tapText(orders.getWindow().getDecorView(), "待发货");
        waitFor("the orders to ship", () -> pager.getCurrentItem() == 2
                && ((RecyclerView) Screen.page(pager).findViewById(R.id.rcv_myOrder)).getAdapter().getItemCount() == 1);
        List<String> shipping = visibleTexts(Screen.page(pager));
        assertTrue(shipping.toString(), shipping.containsAll(Arrays.asList("清风大气治理", "布袋除尘器", "待发货", "x2", "￥31200.0")));
        // An item that does not belong to the one order on this page must be absent, which shows
        // the state filter was applied.
        assertFalse(shipping.contains("MBR膜组件"));

        // Tapping a product name in the row opens that order's shop, and the wait lasts until the
        // shop's text has loaded.
        AppDriver.tapText(Screen.page(pager), "布袋除尘器");
        ShopMsgActivity shop = next(ShopMsgActivity.class);
        waitFor("the order's shop", () -> visibleTexts(shop.getWindow().getDecorView()).contains("让天空更蓝"));
    }

    @Test
    public void signTodayThenRedeemableGoodsPage() {
        MenuActivity menu = signedIn();
        tap(menu.findViewById(R.id.signedImg));
        SignedActivity signed = next(SignedActivity.class);
        TextView balance = signed.findViewById(R.id.moneyCount);
        TextView first = signed.findViewById(R.id.signedIconOne);
        // A balance of "5" shows the stub's sign-in state has reached the screen. Before signing,
        // the first day cell shows its reward "+1" and the seventh shows "+7".
        waitFor("the sign-in state", () -> "5".equals(balance.getText().toString()));
        assertEquals("今天", ((TextView) signed.findViewById(R.id.signedDateOne)).getText().toString());
        assertEquals("+1", first.getText().toString());
        assertEquals("+7", ((TextView) signed.findViewById(R.id.signedIconSeven)).getText().toString());

        // tapAndWaitFor returns once the request is logged, but the views change only when the
        // reply is handled, so the balance is polled. Signing moves it from 5 to 6, turns the
        // first cell into a check mark and sets the day count to 1.
        tapAndWaitFor(signed.findViewById(R.id.signedBtn), "app/appeditsigned");
        waitFor("signed today", () -> "6".equals(balance.getText().toString()));
        assertEquals("✔", first.getText().toString());
        assertEquals("1", ((TextView) signed.findViewById(R.id.signedNmu)).getText().toString());
        // A second tap on the same day gets the toast, and the store must still hold exactly two
        // signins rows for uid 2.
        tapAndWaitFor(signed.findViewById(R.id.signedBtn), "app/appeditsigned");
        assertEquals("今天已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(2, SERVER.store().where("signins", "uid", 2).size());

        // the goods below: a full first page, then the second page on a pull up
        RecyclerView goods = signed.findViewById(R.id.rcv_green_shop);
        // The goods list pages by 20. A full first page of 20 lets a pull up at the end ask for
        // more, which brings the 2 remaining goods for a total of 22.
        waitFor("page 1", () -> goods.getAdapter().getItemCount() == 20);
        Screen.pull(signed.findViewById(R.id.sfl_green_shop), false);
        AppDriver.pass(1100);
        waitFor("page 2", () -> goods.getAdapter().getItemCount() == 22);
    }

    @Test
    public void signedOutSignInAsksToLogInFirst() {
        SERVER.reset();
        MenuActivity menu = home();
        tap(menu.findViewById(R.id.menu_persion));
        // The log size taken before the tap marks where this tap's requests start, so only those
        // requests are searched afterwards.
        int before = SERVER.requestLog().size();
        tap(menu.findViewById(R.id.signedImg));
        // Signed out, SignedActivity opens and then hands over to LoginActivity; the check proves
        // this happened without the sign-in state ever being requested.
        next(SignedActivity.class);
        next(LoginActivity.class);
        List<String> sent = SERVER.requestLog().subList(before, SERVER.requestLog().size());
        assertFalse(sent.toString(), sent.stream().anyMatch(l -> l.contains("app/appfindsigned")));
    }
}
