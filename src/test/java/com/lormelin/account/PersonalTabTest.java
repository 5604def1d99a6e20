/*
 * The personal tab in both states. Signed out, it shows the login block, hides the user block,
 * never asks for counts, and sends a wallet tap to LoginActivity with a toast. Signed in, bringing
 * the home screen back to the front makes it request the user's counts. The tab then shows the
 * name, follow and fan numbers and its tool list, and its views open their screens.
 */
package com.lormelin.account;

import static com.lormelin.AppDriver.*;
import static com.lormelin.account.Account.*;
import static org.junit.Assert.*;

import android.view.View;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.persion.AboutXZActivity;
import com.lormelin.persion.LoginActivity;
import com.lormelin.persion.MoneyActivity;
import com.lormelin.persion.UserMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The personal tab, signed out and signed in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    @Test
    public void signedOutTheTabOffersLoginAndSendsTheWalletToLogin() {
        // Requests before this mark come from earlier tests, so only this start's requests are
        // searched for the count request.
        int before = SERVER.requestLog().size();
        MenuActivity menu = home();
        tap(menu.findViewById(R.id.menu_persion));
        assertTrue(menu.findViewById(R.id.loginBtn).isShown());
        assertEquals(View.GONE, menu.findViewById(R.id.usermsgTop).getVisibility());
        assertFalse(SERVER.requestLog().subList(before, SERVER.requestLog().size()).stream().anyMatch(l -> l.contains("app/followconut")));

        tap(menu.findViewById(R.id.moneyImg));
        assertEquals("请先登录后再钱包", toast());
        // The wallet tap must start LoginActivity as the next screen.
        next(LoginActivity.class);
    }

    @Test
    public void signedInTheTabShowsTheUserAndCountsAndOpensTheirScreens() {
        // Resetting the server first means the counts below are read against its starting data.
        SERVER.reset();
        MenuActivity menu = home();
        login(menu, "13800000003", "123456");
        // back() pauses and resumes the home screen, as when the login screen closes over it; the
        // count request follows that resume.
        back(menu);
        waitFor("the counts", () -> SERVER.requestLog().stream().anyMatch(l -> l.contains("app/followconut?uecode=expertuser0003")));
        // The request being logged is not enough, so settle lets the reply reach the views before
        // they are read.
        settle();
        assertEquals(View.GONE, menu.findViewById(R.id.loginTop).getVisibility());
        assertEquals("王专家", text(personal(menu), R.id.name));
        // This user follows 0 accounts and has 2 fans.
        assertEquals("0", text(personal(menu), R.id.gznum));
        assertEquals("2", text(personal(menu), R.id.fsnum));
        assertTrue(visibleTexts(personal(menu).findViewById(R.id.rcv_myUtil)).contains("计费标准"));

        // Each open taps a view and fails unless that exact screen starts next; row picks the list
        // row by its text.
        open(personal(menu).findViewById(R.id.moneyImg), MoneyActivity.class);
        open(row(personal(menu).findViewById(R.id.rcv_myUtil), "关于"), AboutXZActivity.class);
        open(personal(menu).findViewById(R.id.headimg), UserMsgActivity.class);
    }
}
