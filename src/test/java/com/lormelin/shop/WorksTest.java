/*
 * Exercises a signed-in user's own content screens against the SERVER stub: managing works and
 * replying to a question, consultations, likes and favourites, and another user's profile. Tabbed
 * screens are read through shownPage, which taps a tab title and then waits for a known text on
 * the current pager page. Stub rows are read under the store's lock because the server thread also
 * uses them. Two places deliberately hold a reply unhandled, using replyQueued between
 * performClick calls, so that a second delete starts before the first reply is processed. Two
 * tests recreate a screen with AppDriver.turn and check that the tab still shows the same filtered
 * content.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lormelin.AppDriver;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fabulous.Fabulous;
import com.lormelin.manager.AnchorDetailActivity;
import com.lormelin.manager.Manager;
import com.lormelin.message.MessageActivity;
import com.lormelin.requstion.HfFile;
import com.lormelin.requstion.ReQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My works (videos, questions, replies), my consultations, likes and favourites, another user's profile. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    /**
     * Resets the stub before the login so that each test sees the seeded rows for the given phone.
     */
    private static MenuActivity signedIn(String phone) {
        SERVER.reset();
        MenuActivity menu = home();
        login(menu, phone, "123456");
        return menu;
    }

    /**
     * The text passed in serves as the loaded signal: the wait ends only when it appears on the
     * page now current. The page returned is read again after that wait, so it belongs to the tab
     * just tapped.
     */
    private static View shownPage(android.app.Activity screen, String tab, String text) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        AppDriver.tapText(screen.findViewById(R.id.tab_layout), tab);
        waitFor(text + " under " + tab, () -> AppDriver.text(Screen.page(pager), text) != null);
        return Screen.page(pager);
    }

    /**
     * Returns null once the row is gone, which is how the deletes are confirmed.
     */
    private static JsonObject row(String table, String ecode) {
        synchronized (SERVER.store()) {
            return SERVER.store().find(table, "ecode", ecode);
        }
    }

    /** The question the user asked last: the first row of a newest-first list. */
    private static JsonObject newestAskedBy(int uid) {
        // Takes the last row where() returns for this uid; the tests read its ask text to find it
        // on screen.
        synchronized (SERVER.store()) {
            java.util.List<JsonObject> asked = SERVER.store().where("questions", "uid", uid);
            return asked.get(asked.size() - 1);
        }
    }

    /** Waits on the clock only (the app does not take replies meanwhile) until the server has answered about what. */
    private static void replyQueued(String what) throws InterruptedException {
        // Polls for at most 250 × 20 ms, that is 5 seconds, and then sleeps 300 ms more. The main
        // looper is never run, so the reply stays queued instead of being applied.
        for (int i = 0; i < 250 && SERVER.requestLog().stream().noneMatch(l -> l.contains(what)); i++) Thread.sleep(20);
        Thread.sleep(300);
    }

    @Test
    public void manageMyVideosAndReplyToAQuestion() throws InterruptedException {
        MenuActivity menu = signedIn("13800000003");
        // The entry is found by its text on the window that holds the person tab.
        AppDriver.tapText(menu.findViewById(R.id.menu_persion).getRootView(), "作品管理");
        Manager manager = next(Manager.class);
        View videos = shownPage(manager, "视频", "污水处理工艺简介");
        assertTrue(visibleTexts(videos).contains("审核通过"));
        View video = AppDriver.rowOf((ViewGroup) AppDriver.first(videos, RecyclerView.class), "污水处理工艺简介");
        // Deleting video0001 must remove both the row on screen and the row in the store.
        tapAndWaitFor(video.findViewById(R.id.deleteImg), "app/delVideo");
        assertNull(AppDriver.text(videos, "污水处理工艺简介"));
        assertNull(row("videos", "video0001"));
        // the two left deleted one after the other, the second tap before the first reply is taken
        RecyclerView grid = AppDriver.first(videos, RecyclerView.class);
        // Both rows are captured before any delete, so the second view is the one tapped even
        // while the first reply is still pending. The waits key on those two rows' ecodes,
        // fvideo0901 and fvideo0903.
        View first = AppDriver.rowOf(grid, "曝气池巡检"), second = AppDriver.rowOf(grid, "接力第一棒");
        first.findViewById(R.id.deleteImg).performClick();
        replyQueued("fvideo0901");
        second.findViewById(R.id.deleteImg).performClick();
        // The loop ends only when fvideo0903 is gone from the store; settle then applies both
        // replies before the screen is checked.
        waitFor("both deleted", () -> row("videos", "fvideo0903") == null);
        AppDriver.settle();
        assertNull(AppDriver.text(videos, "曝气池巡检"));
        assertNull(AppDriver.text(videos, "接力第一棒"));

        View replies = shownPage(manager, "回复", "出水COD长期偏高");
        // The question is still marked as not replied; the reply button on its row opens HfFile
        // with the question title filled in.
        assertTrue(visibleTexts(AppDriver.rowOf((ViewGroup) AppDriver.first(replies, RecyclerView.class), "出水COD长期偏高")).contains("未回复"));
        tap(AppDriver.rowOf((ViewGroup) AppDriver.first(replies, RecyclerView.class), "出水COD长期偏高").findViewById(R.id.zxbtn));
        HfFile reply = next(HfFile.class);
        assertEquals("污水COD超标怎么办", ((TextView) reply.findViewById(R.id.titleET)).getText().toString());
        // An empty reply is refused with a toast, before any request is sent.
        tap(reply.findViewById(R.id.submit));
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        type(reply.findViewById(R.id.questET), "先查进水负荷，再调曝气量");
        tapAndWaitFor(reply.findViewById(R.id.submit), "app/editRQ");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // A reply sets the question's status to 2 and stores the reply text in its question field.
        JsonObject q = row("questions", "question0001");
        assertEquals(2, q.get("status").getAsInt());
        assertEquals("先查进水负荷，再调曝气量", q.get("question").getAsString());
    }

    @Test
    public void myConsultationsListWhatIAsked() {
        MenuActivity menu = signedIn("13800000001");
        tap(menu.findViewById(R.id.questImage));
        ReQuestion consult = next(ReQuestion.class);
        // The screen must show the ask text and reply name of uid 1's last question, and the list
        // request must carry plainuser0001.
        JsonObject newest = newestAskedBy(1);
        View asked = shownPage(consult, "我的提问", newest.get("ask").getAsString());
        assertTrue(visibleTexts(asked).contains(newest.get("rname").getAsString()));
        assertTrue(SERVER.requestLog().stream().anyMatch(l -> l.contains("/app/apprequelistbyqid") && l.contains("plainuser0001")));
    }

    @Test
    public void myLikesAndFavourites() {
        MenuActivity menu = signedIn("13800000001");
        // Each row gives the content ecode, a type and a kind. The kind 1 row is expected on the
        // likes screen and the kind 2 rows on the favourites screen, which is why 绿源环保企业介绍 appears
        // only among the favourites.
        synchronized (SERVER.store()) {     // likes made earlier in the players
            String[][] likes = {{"video0001", "1", "1"}, {"video0002", "1", "2"}, {"question0001", "3", "2"}};
            for (String[] l : likes) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", 1);
                f.addProperty("fecode", l[0]);
                f.addProperty("type", Integer.parseInt(l[1]));
                f.addProperty("kind", Integer.parseInt(l[2]));
                SERVER.store().insert("fabulous", f);
            }
        }
        AppDriver.tapText(menu.findViewById(R.id.menu_persion).getRootView(), "我的点赞");
        Fabulous liked = next(Fabulous.class);
        View videos = shownPage(liked, "视频", "污水处理工艺简介");
        assertNull(AppDriver.text(videos, "绿源环保企业介绍"));
        View video = AppDriver.rowOf((ViewGroup) AppDriver.first(videos, RecyclerView.class), "污水处理工艺简介");
        tapAndWaitFor(video.findViewById(R.id.deleteImg), "app/userfabulous");
        assertNull(AppDriver.text(videos, "污水处理工艺简介"));
        // Of the three rows inserted, unliking one leaves 2 for uid 1.
        assertEquals(2, SERVER.store().where("fabulous", "uid", 1).size());
        liked.finish();

        tap(menu.findViewById(R.id.collectionimg));
        Fabulous kept = next(Fabulous.class);
        shownPage(kept, "视频", "绿源环保企业介绍");
        shownPage(kept, "专家答疑", "出水COD长期偏高");
        // turned, the question tab keeps its filter
        Fabulous turned = AppDriver.turn(kept);
        AppDriver.tapText(turned.findViewById(R.id.tab_layout), "专家答疑");
        waitFor("questions after the turn", () -> AppDriver.text(turned.getWindow().getDecorView(), "出水COD长期偏高") != null);
    }

    @Test
    public void anotherUsersProfileFromMyMessages() {
        MenuActivity menu = signedIn("13800000003");
        tap(menu.findViewById(R.id.menu_main));
        tap(menu.findViewById(R.id.messageimg));
        MessageActivity messages = next(MessageActivity.class);
        View list = messages.getWindow().getDecorView();
        waitFor("my followers", () -> AppDriver.text(list, "张三") != null);
        AppDriver.tapText(list, "张三");
        AnchorDetailActivity profile = next(AnchorDetailActivity.class);
        View root = profile.getWindow().getDecorView();
        TextView follow = profile.findViewById(R.id.followBtn), fans = profile.findViewById(R.id.fsTV);
        // These fields fill in from a reply, so the test polls until the button reads "关注" and the
        // fan count reads 0 before asserting the name and the following count of 1.
        waitFor("follow state and counts", () -> "关注".equals(follow.getText().toString()) && "0".equals(fans.getText().toString()));
        assertEquals("张三", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        assertEquals("1", ((TextView) profile.findViewById(R.id.gzTV)).getText().toString());
        shownPage(profile, "提问", newestAskedBy(1).get("ask").getAsString());

        tapAndWaitFor(follow, "app/userfollow");
        // Following flips the button to "已关注", raises the fan count to 1 and leaves one follows
        // row that points at uid 1.
        waitFor("followed", () -> "已关注".equals(follow.getText().toString()) && "1".equals(fans.getText().toString()));
        assertEquals(1, SERVER.store().where("follows", "fuid", 1).size());
        // turned, the tabs still show this user's questions
        String asked = newestAskedBy(1).get("ask").getAsString();
        AnchorDetailActivity turned = AppDriver.turn(profile);
        waitFor("the questions after a turn", () -> AppDriver.text(turned.getWindow().getDecorView(), asked) != null);
    }
}
