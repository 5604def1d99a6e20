/*
 * Covers three flows reached from the home screen: keyword search with its stored history and
 * paging, the followers list with follow-back, and the follow list with unfollow. Each test resets
 * SERVER and drives real taps. Where the order of replies matters, it marks the request log, waits
 * until a request is logged, and then calls AppDriver.settle so the main thread handles the reply.
 * The unfollow test deliberately lets a reply sit unhandled on the main thread while the next tap
 * is made, which shows that each row's reply removes that row and no other.
 */
package com.lormelin.shop;

import static com.lormelin.AppDriver.SERVER;
import static com.lormelin.AppDriver.home;
import static com.lormelin.AppDriver.login;
import static com.lormelin.AppDriver.next;
import static com.lormelin.AppDriver.tap;
import static com.lormelin.AppDriver.tapAndWaitFor;
import static com.lormelin.AppDriver.type;
import static com.lormelin.AppDriver.visibleTexts;
import static com.lormelin.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.AppDriver;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.follow.FollowActivity;
import com.lormelin.message.MessageActivity;
import com.lormelin.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search with its keyword history, my messages (follow back), my follows (unfollow). */
@RunWith(RobolectricTestRunner.class)
public class SearchMessagesFollowsTest {

    /**
     * Every call opens a fresh SearchActivity, so the history list reflects whatever was stored by
     * earlier searches.
     */
    private static SearchActivity openSearch(MenuActivity menu) {
        tap(menu.findViewById(R.id.iv_search));
        return next(SearchActivity.class);
    }

    /**
     * Gives the search field focus, types the text and presses Enter. It then waits until an
     * appkeyfilelist request sent after the Enter key appears in the log, and settles so the
     * results are on screen when it returns.
     */
    private static void enter(SearchActivity search, String text) {
        EditText field = search.findViewById(R.id.et_search);
        field.requestFocus();
        org.robolectric.Shadows.shadowOf(search).setCurrentFocus(field);   // Robolectric does not track the window's focus
        type(field, text);
        // Only requests logged after this mark count, so an earlier search's request cannot end
        // the wait early.
        int before = SERVER.requestLog().size();
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("the results", () -> SERVER.requestLog().subList(before, SERVER.requestLog().size()).stream().anyMatch(l -> l.contains("/app/appkeyfilelist")));
        com.lormelin.AppDriver.settle();
    }

    private static int results(SearchActivity search) {
        RecyclerView list = search.findViewById(R.id.xRecyclerView);
        return list.getAdapter() == null ? 0 : list.getChildCount();
    }

    @Test
    public void searchKeepsAHistoryThatCanBeReusedAndCleared() {
        SERVER.reset();
        MenuActivity menu = home();
        SearchActivity search = openSearch(menu);
        enter(search, "COD");
        View list = search.findViewById(R.id.xRecyclerView);
        waitFor("a question found", () -> AppDriver.text(list, "出水COD长期偏高") != null);
        assertNull(AppDriver.text(list, "污水处理工艺简介"));
        // a search that finds nothing leaves no rows of the last one
        enter(search, "没有这个词");
        assertNull(AppDriver.text(list, "出水COD长期偏高"));
        // Finishing the screen lets the next openSearch start over and read the saved history.
        search.finish();

        // the keyword is in the history next time; tapping it searches again
        search = openSearch(menu);
        ListView history = search.findViewById(R.id.listView);
        assertTrue(visibleTexts(history).contains("COD"));
        int before = SERVER.requestLog().size();
        // Screen.pick clicks the history row; the repeat search must carry title=COD, the text of
        // that row.
        Screen.pick(history, "COD");
        waitFor("searched again", () -> SERVER.requestLog().subList(before, SERVER.requestLog().size()).stream().anyMatch(l -> l.contains("title=COD")));
        // The lambda needs an effectively final variable, and search is reassigned below, so a
        // copy is taken.
        SearchActivity again = search;
        waitFor("the question again", () -> AppDriver.text(again.findViewById(R.id.xRecyclerView), "出水COD长期偏高") != null);
        search.finish();

        search = openSearch(menu);
        tap(search.findViewById(R.id.tv_clear));
        // Clearing empties the history list at once, with a count of 0.
        assertEquals(0, ((ListView) search.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void searchResultsLoadTheNextPageAtTheEnd() {
        SERVER.reset();
        // The store is locked while the rows are built because the stub server also reads it. Each
        // row is a deep copy of video0001 with its id removed, a new ecode, and a title formatted
        // with %02d, giving the names 分页视频01 to 分页视频22.
        synchronized (SERVER.store()) {     // 22 videos of one series
            for (int i = 1; i <= 22; i++) {
                com.google.gson.JsonObject v = SERVER.store().find("videos", "ecode", "video0001").deepCopy();
                v.remove("id");
                v.addProperty("ecode", "series" + i);
                v.addProperty("title", String.format("分页视频%02d", i));
                SERVER.store().insert("videos", v);
            }
        }
        SearchActivity search = openSearch(home());
        enter(search, "分页视频");
        RecyclerView list = search.findViewById(R.id.xRecyclerView);
        waitFor("page 1", () -> AppDriver.text(list, "分页视频01") != null);
        AppDriver.scrollToEnd(list);
        // The first page holds 20 results, so 分页视频20 is its last row and scrolling to the end is
        // what asks for the rest.
        assertTrue(visibleTexts(list).contains("分页视频20"));
        AppDriver.pass(1100);
        // The second page is asked for with offset=2, a page number rather than a row position,
        // and it brings the last two videos.
        waitFor("page 2", () -> SERVER.requestLog().stream().anyMatch(l -> l.contains("/app/appkeyfilelist") && l.contains("offset=2")));
        com.lormelin.AppDriver.settle();
        AppDriver.scrollToEnd(list);
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("分页视频22"));
    }

    @Test
    public void myMessagesFollowBack() {
        SERVER.reset();
        MenuActivity menu = home();
        // Account 3 is followed by the two users this list waits for.
        login(menu, "13800000003", "123456");
        tap(menu.findViewById(R.id.menu_main));
        tap(menu.findViewById(R.id.messageimg));
        MessageActivity messages = next(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.messageXRV);
        waitFor("my followers", () -> AppDriver.text(list, "张三") != null && AppDriver.text(list, "李经理") != null);
        View zhang = AppDriver.rowOf(list, "张三");
        assertTrue(visibleTexts(zhang).contains("关注了你"));
        // Before following back, the row's button reads "关注".
        waitFor("not followed back", () -> visibleTexts(zhang).contains("关注"));
        tapAndWaitFor(zhang.findViewById(R.id.followBtn), "app/userfollow");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        waitFor("followed back", () -> visibleTexts(zhang).contains("互关注"));
        // The follow-back must leave exactly one follows row from uid 3 to uid 1, the user shown
        // as 张三.
        assertEquals(1, SERVER.store().where("follows", "uid", 3).stream().filter(f -> f.get("fuid").getAsInt() == 1).count());
    }

    @Test
    public void myFollowsUnfollow() throws Exception {
        SERVER.reset();
        // Alongside whatever follows the stub already holds, uid 1 now also follows uids 2 and 4.
        for (int fuid : new int[]{2, 4}) {      // 张三 follows 王专家, then 李经理 and 孙主管
            com.google.gson.JsonObject f = new com.google.gson.JsonObject();
            f.addProperty("uid", 1);
            f.addProperty("fuid", fuid);
            SERVER.store().insert("follows", f);
        }
        MenuActivity menu = home();
        login(menu, "13800000001", "123456");
        tap(menu.findViewById(R.id.followimg));
        FollowActivity follows = next(FollowActivity.class);
        RecyclerView list = follows.findViewById(R.id.xRecyclerView);
        waitFor("whom I follow", () -> AppDriver.text(list, "王专家") != null && AppDriver.text(list, "孙主管") != null);
        // The count is taken once the list has loaded, and the later checks count down from it:
        // one unfollow, then two.
        int rows = list.getAdapter().getItemCount();
        tapAndWaitFor(AppDriver.rowOf(list, "王专家").findViewById(R.id.cancelf), "app/userfollow");
        assertNull(AppDriver.text(list, "王专家"));
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        // Unfollowing 王专家 removes the follows row from uid 1 to uid 3.
        assertTrue(SERVER.store().where("follows", "uid", 1).stream().noneMatch(f -> f.get("fuid").getAsInt() == 3));

        // two unfollows tapped before the screen has the first reply: each drops its own row
        int before = SERVER.requestLog().size();
        // performClick is used instead of tap, so the reply is not processed here. The loop ends
        // when the request is logged, and the sleep leaves the reply waiting on the main thread
        // while the second row is clicked.
        AppDriver.rowOf(list, "李经理").findViewById(R.id.cancelf).performClick();
        while (SERVER.requestLog().size() == before) Thread.sleep(10);
        Thread.sleep(300);      // its reply is back, not yet taken on the main thread
        AppDriver.rowOf(list, "孙主管").findViewById(R.id.cancelf).performClick();
        // Both userfollow requests must be logged before settle hands the two replies to the
        // screen, after which three rows are gone and uid 1 has no follows left.
        waitFor("both unfollows", () -> SERVER.requestLog().subList(before, SERVER.requestLog().size()).stream().filter(l -> l.contains("app/userfollow")).count() == 2);
        com.lormelin.AppDriver.settle();
        assertEquals(rows - 3, list.getAdapter().getItemCount());
        assertTrue(SERVER.store().where("follows", "uid", 1).isEmpty());

        // following no one, the screen says so
        follows.finish();
        // The new mark limits the wait to the findmyfollow request of the reopened screen; with no
        // follows left, that screen shows the empty-state text.
        int mark = SERVER.requestLog().size();
        tap(menu.findViewById(R.id.followimg));
        FollowActivity none = next(FollowActivity.class);
        waitFor("my follows", () -> SERVER.requestLog().subList(mark, SERVER.requestLog().size()).stream().anyMatch(l -> l.contains("app/findmyfollow")));
        com.lormelin.AppDriver.settle();
        assertTrue(visibleTexts(none.getWindow().getDecorView()).contains("暂无数据"));
    }
}
