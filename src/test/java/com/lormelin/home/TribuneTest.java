/*
 * Covers the forum, training and interview sub-tabs, which all use TribuneFragment and differ only
 * by the param argument. list() opens the matching sub-tab and waits for items. The tests then
 * open or buy items and check the user's balance, purchase rows and comments in SERVER's store.
 * They also check how TribuneMsgActivity looks after a turn.
 */
package com.lormelin.home;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fragment.tribune.TribuneFragment;
import com.lormelin.fragment.tribune.TribuneMsgActivity;
import com.lormelin.persion.LoginActivity;
import com.lormelin.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The forum, training and interview sub-tabs: lists, paid items bought with the balance, an item's detail. */
@RunWith(RobolectricTestRunner.class)
public class TribuneTest {

    /** Sub-tab 6, 7 or 8 (forum, training, interview) and its list once loaded. */
    private static RecyclerView list(MenuActivity menu, int type) {
        // Type 1, 2 or 3 maps to sub-tab 6, 7 or 8. The search below also matches param, because
        // all three sub-tabs share one fragment class.
        tabs(menu, 5 + type);
        Fragment main = menu.getSupportFragmentManager().findFragmentByTag("main");
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof TribuneFragment && f.getView() != null && f.getArguments().getInt("param") == type) {
                RecyclerView list = f.getView().findViewById(R.id.rcv_course);
                waitFor("the items", () -> list.getAdapter().getItemCount() > 0);
                return list;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void userBuysAForumItemWatchesCommentsAndShares() {
        SERVER.reset();
        // Sets the balance directly in the store so the purchase can succeed: 50 minus the listed
        // price of 30 leaves the 20 asserted below.
        SERVER.store().find("users", "id", 1).addProperty("account", 50.0);   // topped up (the stand-in's top-up answers unpaid)
        MenuActivity menu = signedIn("13800000001");
        RecyclerView forum = list(menu, 1);
        assertNotNull(text(forum, "付费: 30绿币"));
        tapAndWaitFor(row(forum, "论坛：工业废水零排放"), "app/findtribune");
        confirm();
        // The purchase is confirmed through the request log rather than the screen; settle lets
        // the app react before the balance is read.
        waitFor("the purchase", () -> SERVER.requestLog().stream().anyMatch(l -> l.contains("app/editTribuneBuy")));
        settle();
        assertEquals(20.0, SERVER.store().find("users", "id", 1).get("account").getAsDouble(), 0.001);

        TribuneMsgActivity item = next(TribuneMsgActivity.class);
        View screen = item.getWindow().getDecorView();
        assertEquals("行业论坛", ((android.widget.TextView) item.findViewById(R.id.title)).getText().toString());
        tap(item.findViewById(R.id.commentClick));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.tv_confirm));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        type((EditText) popup.getContentView().findViewById(R.id.et_discuss), "零排放成本怎么控制");
        tapAndWaitFor(popup.getContentView().findViewById(R.id.tv_confirm), "app/edittribunecmt");
        // Time is advanced by CommonUtils.refreshTime before the comment is looked for on the
        // screen.
        pass(com.lormelin.util.CommonUtils.refreshTime);
        waitFor("the comment", () -> text(screen, "零排放成本怎么控制") != null);

        tap(item.findViewById(R.id.iv_share));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        // bought once: opening it again goes straight in
        tapAndWaitFor(row(forum, "论坛：工业废水零排放"), "app/findtribune");
        next(TribuneMsgActivity.class);
        // Still one purchase row for user 1, so the second open did not buy again.
        assertEquals(1, SERVER.store().where("tribunebuys", "uid", 1).size());

        // turned, the item keeps its comments, and a new one still shows in its comment tab
        TribuneMsgActivity turned = turn(item);
        View again = turned.getWindow().getDecorView();
        waitFor("the comments", () -> text(again, "零排放成本怎么控制") != null);
        tap(turned.findViewById(R.id.commentClick));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        type((EditText) popup.getContentView().findViewById(R.id.et_discuss), "运行费用怎么算");
        tapAndWaitFor(popup.getContentView().findViewById(R.id.tv_confirm), "app/edittribunecmt");
        pass(com.lormelin.util.CommonUtils.refreshTime);
        waitFor("the new comment", () -> text(again, "运行费用怎么算") != null);

        // its comments deleted, a pull on the list ends its refresh
        String itemCode = Store.s(SERVER.store().find("comments", "content", "运行费用怎么算"), "fileecode");
        // The table is edited while holding the store's monitor, so the removal does not
        // interleave with other code synchronized on the same store.
        synchronized (SERVER.store()) {
            SERVER.store().table("comments").removeIf(c -> itemCode.equals(Store.s(c, "fileecode")));
        }
        View comments = turned.findViewById(R.id.tribuneCmtXRV);
        // The log size is taken before the pull; the wait needs at least one more request, so the
        // reload has run before the indicator text is checked.
        int before = SERVER.requestLog().size();
        pullDown(comments);
        pass(com.lormelin.util.CommonUtils.refreshTime);
        waitFor("the reload", () -> SERVER.requestLog().size() > before);
        settle();
        assertFalse(visibleTexts(comments).contains("正在刷新..."));
    }

    /**
     * An interview item opens straight to its detail. The description on its second tab is checked
     * both before and after a turn.
     */
    @Test
    public void freeInterviewOpensWithItsDescription() {
        SERVER.reset();
        RecyclerView interviews = list(home(), 3);
        tapAndWaitFor(row(interviews, "专访：环保企业的转型"), "app/findtribune");
        TribuneMsgActivity item = next(TribuneMsgActivity.class);
        assertEquals("行业专访", ((android.widget.TextView) item.findViewById(R.id.title)).getText().toString());
        tabs(item, 1);
        assertNotNull(text(item.getWindow().getDecorView(), "对话企业负责人"));

        // turned, the description comes back with it
        TribuneMsgActivity turned = turn(item);
        tabs(turned, 1);
        assertNotNull(text(turned.getWindow().getDecorView(), "对话企业负责人"));
    }

    /**
     * As a visitor, a paid training item leads to login after the confirm dialog. Signed in with a
     * zero balance, the purchase is refused with a toast, and the balance and purchase rows stay
     * unchanged.
     */
    @Test
    public void paidItemsAskForLoginAndEnoughBalance() {
        SERVER.reset();
        MenuActivity menu = home();
        RecyclerView training = list(menu, 2);
        tap(row(training, "培训：环评报告编写"));
        confirm();
        next(LoginActivity.class);

        training = list(signedIn("13800000001"), 2);
        tapAndWaitFor(row(training, "培训：环评报告编写"), "app/findtribune");
        confirm();
        waitFor("the refusal", () -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.0, SERVER.store().find("users", "id", 1).get("account").getAsDouble(), 0.001);
        assertTrue(SERVER.store().where("tribunebuys", "uid", 1).isEmpty());
    }
}
