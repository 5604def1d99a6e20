/*
 * Exercises the groups tab and the screens it opens, on a fixed 360x640dp screen. Each test starts
 * from signIn, which resets SERVER, logs user 1 in on the home screen and stores the request-log
 * length in mark. asked then counts only later requests, so groupsTab can wait for fresh list
 * loads and the paging check can count page-2 requests exactly. Tests tap through to the next
 * activity or popup, compare visible titles, and confirm each action in the friends, friendjoins
 * and follows tables.
 */
package com.lormelin.meeting;

import static com.lormelin.AppDriver.SERVER;
import static com.lormelin.AppDriver.album;
import static com.lormelin.AppDriver.home;
import static com.lormelin.AppDriver.login;
import static com.lormelin.AppDriver.next;
import static com.lormelin.AppDriver.nextStarted;
import static com.lormelin.AppDriver.pass;
import static com.lormelin.AppDriver.pullDown;
import static com.lormelin.AppDriver.rowOf;
import static com.lormelin.AppDriver.scrollToEnd;
import static com.lormelin.AppDriver.settle;
import static com.lormelin.AppDriver.tap;
import static com.lormelin.AppDriver.tapAndWaitFor;
import static com.lormelin.AppDriver.text;
import static com.lormelin.AppDriver.turn;
import static com.lormelin.AppDriver.type;
import static com.lormelin.AppDriver.visibleTexts;
import static com.lormelin.AppDriver.waitFor;
import static com.lormelin.meeting.Screens.onPage;
import static com.lormelin.meeting.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.stub.Store;

import android.app.Activity;
import android.graphics.Color;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.fragment.video.VideoPlayActivity;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.friends.FriendMsgActivity;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lormelin.friends.CreateFriendsActivity;
import com.lormelin.friends.FriendTaskMsgActivity;
import com.lormelin.friends.JoinFriendsActivity;
import com.lormelin.friends.MyFriendsActivity;
import com.lormelin.release.RecorderActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The groups tab, creating a group, my groups, a group's detail and task groups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupsTest {

    /**
     * Reassigned after turn and after a second home(), so later lookups use the live activity.
     */
    private MenuActivity menu;
    /**
     * Request-log length just after sign-in; asked ignores everything before it, including the
     * login's own requests.
     */
    private int mark;

    @Before
    public void signIn() {
        SERVER.reset();
        menu = home();
        login(menu, "13800000001", "123456");
        mark = SERVER.requestLog().size();
    }

    /** Requests since this test signed in whose line has all the parts. */
    private long asked(String... parts) {
        List<String> log = SERVER.requestLog();
        // Counts log lines from mark onward that contain every part, in any order. For example,
        // asked("zbappfindnotjoinfriends", "offset=2") counts only page-2 loads of the not-joined
        // list.
        return log.subList(mark, log.size()).stream().filter(l -> Arrays.stream(parts).allMatch(l::contains)).count();
    }

    /** The groups tab, once its lists have loaded. */
    private View groupsTab() {
        // The count is taken before the tap, so the wait stays relative and still works when the
        // tab was already opened earlier in the same test.
        long before = asked("app/zbappfindnotjoinfriends");
        tap(menu.findViewById(R.id.menu_friend));
        // The tab counts as ready once two more of these requests are logged after the tap; settle
        // then lets the results lay out.
        waitFor("the lists", () -> asked("app/zbappfindnotjoinfriends") >= before + 2);
        settle();
        return menu.getSupportFragmentManager().findFragmentByTag("friend").getView();
    }

    /**
     * Walks the groups tab. The joined strip opens a group, the all-groups list pages in more
     * rows, search narrows the loaded rows, and joining updates both the button and the store. The
     * tab also survives a turn.
     */
    @Test
    public void groupsTabShowsMyGroupsAndTheListsAndJoinsAGroup() {
        View tab = groupsTab();
        // my joined strip; I created none, so that strip is hidden
        List<String> joined = visibleTexts(tab.findViewById(R.id.myjoinRV));
        assertTrue(joined.toString(), joined.containsAll(Arrays.asList("污水处理交流会", "蓝天接力倡议", "垃圾分类接力")));
        tap(rowOf(tab.findViewById(R.id.myjoinRV), "污水处理交流会"));
        assertEquals("污水处理交流会", next(FriendMsgActivity.class).getIntent().getStringExtra("title"));
        assertEquals(View.GONE, tab.findViewById(R.id.myfLL).getVisibility());

        ViewPager pager = tab.findViewById(R.id.view_pager);
        RecyclerView all = onPage(pager, 0, R.id.xrv_friendList);
        assertEquals("监测设备讨论组", titles(all, R.id.title).get(0));
        // load more: 23 groups I have not joined, 20 a page
        int shown = all.getLayoutManager().getItemCount();
        // shown is the count after page 1. With 23 groups at 20 a page, page 2 must add exactly 3,
        // so the check expects shown + 3. The wait also demands exactly one offset=2 request.
        scrollToEnd(all);
        pass(2000);
        waitFor("page 2", () -> asked("zbappfindnotjoinfriends", "offset=2") == 1);
        settle();
        assertEquals("the list is told of the 3 new rows", shown + 3, all.getLayoutManager().getItemCount());
        // Scrolling to the end again brings the last page-2 row into view for titles().
        scrollToEnd(all);
        assertTrue(titles(all, R.id.title).toString(), titles(all, R.id.title).contains("环保小组26"));

        // search the loaded rows
        EditText search = tab.findViewById(R.id.et_search_friend);
        type(search, "监测");
        // Searching fires the editor's search action after typing; afterwards only the one
        // matching loaded row remains in the list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(Arrays.asList("监测设备讨论组"), titles(all, R.id.title));

        // join it
        Button join = rowOf(all, "监测设备讨论组").findViewById(R.id.joinBtn);
        // Joining turns the button to its joined label and adds a friendjoins row linking group 4
        // to user 1.
        tapAndWaitFor(join, "app/zbappjoinfriends");
        assertEquals("已加入", join.getText().toString());
        assertNotNull(SERVER.store().where("friendjoins", "fid", 4).stream().filter(j -> Store.i(j, "uid") == 1).findFirst().orElse(null));

        // the task tab ("发起倡议") lists only task groups; a pull refreshes the list without the joined one
        pager.setCurrentItem(1);
        settle();
        RecyclerView tasks = onPage(pager, 1, R.id.xrv_friendList);
        assertTrue(onPage(pager, 1, R.id.ev_friend).isShown());   // both task groups are joined already
        pager.setCurrentItem(0);
        settle();
        // After a pull on the all-groups list, the group joined above is no longer listed;
        // pass(4000) lets the refresh finish before the titles are read.
        pullDown(all);
        pass(4000);
        assertTrue(!titles(all, R.id.title).contains("监测设备讨论组"));

        // turned, the home keeps the groups tab and its lists
        menu = turn(menu);
        View again = menu.getSupportFragmentManager().findFragmentByTag("friend").getView();
        waitFor("the groups after a turn", () -> text(again, "环保小组05") != null);
    }

    /**
     * Creates a task group through the form and checks its stored fields and the hand-off to the
     * recorder. It then reopens home to find the group under my created groups, lists my joined
     * groups and leaves one.
     */
    @Test
    public void createAGroupThenSeeMyGroupsAndLeaveOne() throws Exception {
        View tab = groupsTab();
        tap(tab.findViewById(R.id.createBtn));
        CreateFriendsActivity create = next(CreateFriendsActivity.class);
        RecyclerView kinds = create.findViewById(R.id.kindrv);
        // The kind list is ready once all four kinds are laid out as children.
        waitFor("the kinds", () -> kinds.getChildCount() == 4);
        View createBtn = create.findViewById(R.id.creatBtn);
        // the checks, in the screen's order
        tap(createBtn);
        // Each failing submit names the first field still missing, so the four toasts are asserted
        // one by one as the fields are filled.
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        tap(rowOf(kinds, "大气治理").findViewById(R.id.kindname));
        tap(createBtn);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(create.findViewById(R.id.et_friend_title), "河道保洁接力");
        tap(createBtn);
        assertEquals("请输入简介", ShadowToast.getTextOfLatestToast());
        type(create.findViewById(R.id.et_friend_content), "每周清理一段河道");
        tap(createBtn);
        assertEquals("请上传封面", ShadowToast.getTextOfLatestToast());

        // Ticking the task box reveals the task note and is stored as istask 1 below.
        tap(create.findViewById(R.id.istask));
        assertTrue(create.findViewById(R.id.tasknote).isShown());
        // Screens.grantAll runs before the picker is tapped; album then answers the picker with a
        // gray image for the cover.
        Screens.grantAll();
        tap(create.findViewById(R.id.selpic));
        album(create, Color.GRAY);
        tapAndWaitFor(createBtn, "app/zbappcreatefriends");

        JsonObject made = SERVER.store().find("friends", "title", "河道保洁接力");
        assertEquals(1, Store.i(made, "istask"));
        // The stored kind, 2, is the one tapped above. The cover path starts with
        // SERVER.ossBase(), showing the upload went through that storage.
        assertEquals(2, Store.i(made, "kind"));
        assertEquals("每周清理一段河道", Store.s(made, "content"));
        assertTrue(Store.s(made, "filepath").startsWith(SERVER.ossBase()));
        // A new task group goes straight on to the recorder, with the new group's id as the fid
        // extra.
        Intent recorder = nextStarted();
        assertEquals(RecorderActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals(String.valueOf(Store.i(made, "id")), recorder.getStringExtra("fid"));
        // Finishing the form and calling home() again gives a fresh home screen whose groups tab
        // reloads both strips.
        create.finish();

        // the app opened again: my created groups, my joined groups
        menu = home();
        tab = groupsTab();
        assertTrue(visibleTexts(tab.findViewById(R.id.myfRV)).contains("河道保洁接力"));
        tap(tab.findViewById(R.id.myAllTV));
        MyFriendsActivity mine = next(MyFriendsActivity.class);
        assertEquals(Arrays.asList("河道保洁接力"), titles(mine.findViewById(R.id.friendXV), R.id.title));
        mine.finish();
        tap(tab.findViewById(R.id.joinAllTV));
        JoinFriendsActivity joined = next(JoinFriendsActivity.class);
        RecyclerView list = joined.findViewById(R.id.friendXV);
        // Only the three seeded groups appear, in this order; the group just created is not among
        // the joined ones.
        assertEquals(Arrays.asList("污水处理交流会", "蓝天接力倡议", "垃圾分类接力"), titles(list, R.id.title));

        // leave a task group from its "more" menu
        tap(rowOf(list, "垃圾分类接力"));
        FriendTaskMsgActivity task = next(FriendTaskMsgActivity.class);
        tap(task.findViewById(R.id.moreBtn));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Leaving goes through the same request path as joining; afterwards no friendjoins row
        // links user 1 to group 3.
        tapAndWaitFor(more.getContentView().findViewById(R.id.quitFriend), "app/zbappjoinfriends");
        assertEquals("已退出伙会", ShadowToast.getTextOfLatestToast());
        assertTrue(SERVER.store().where("friendjoins", "fid", 3).stream().noneMatch(j -> Store.i(j, "uid") == 1));
    }

    /**
     * Selects tab i of the screen's TabLayout, then lets a second pass so that page's list can
     * load.
     */
    private static void selectTab(Activity screen, int i) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(i).select();
        pass(1000);
    }

    /**
     * Opens a group from my joined list and checks its header, its two video orders and its
     * members' follow buttons. It then opens two task groups whose button either takes part or
     * publishes.
     */
    @Test
    public void aGroupShowsItsVideosAndMembersAndATaskGroupIsTakenPart() {
        View tab = groupsTab();
        tap(tab.findViewById(R.id.joinAllTV));
        JoinFriendsActivity joined = next(JoinFriendsActivity.class);
        tap(rowOf(joined.findViewById(R.id.friendXV), "污水处理交流会"));
        FriendMsgActivity group = next(FriendMsgActivity.class);
        assertEquals("共3人加入", ((TextView) group.findViewById(R.id.friendnum)).getText().toString());
        assertEquals("简介:交流污水处理经验", ((TextView) group.findViewById(R.id.contentTV)).getText().toString());
        ViewPager pager = group.findViewById(R.id.view_pager);
        // 热门 by views, 最新 by time
        assertEquals(Arrays.asList("曝气池巡检", "污泥脱水演示"), titles(onPage(pager, 0, R.id.xrv_videoList), R.id.videotitle));
        selectTab(group, 1);
        RecyclerView newest = onPage(pager, 1, R.id.xrv_videoList);
        assertEquals(Arrays.asList("污泥脱水演示", "曝气池巡检"), titles(newest, R.id.videotitle));
        tap(rowOf(newest, "污泥脱水演示"));
        assertEquals("污泥脱水演示", ((VideoBean) next(VideoPlayActivity.class).getIntent().getParcelableExtra("bean")).title);

        // members: follow one; a second tap does not unfollow
        selectTab(group, 3);
        RecyclerView members = onPage(pager, 3, R.id.xrv_friendList);
        // The member button shows one label for the signed-in user, another for someone already
        // followed, and the plain follow label for others.
        assertEquals("自己", ((Button) rowOf(members, "张三").findViewById(R.id.cancelf)).getText().toString());
        assertEquals("已关注", ((Button) rowOf(members, "王专家").findViewById(R.id.cancelf)).getText().toString());
        Button follow = rowOf(members, "李经理").findViewById(R.id.cancelf);
        assertEquals("关注", follow.getText().toString());
        tapAndWaitFor(follow, "app/findfollowconut");
        assertEquals("已关注", follow.getText().toString());
        // After the repeat tap and a second of time, the store must still hold the follow row from
        // user 1 to user 2.
        tap(follow);
        pass(1000);
        assertTrue(SERVER.store().where("follows", "uid", 1).stream().anyMatch(r -> Store.i(r, "fuid") == 2));
        group.finish();

        // a task group: take part, then publish by recording
        tap(rowOf(joined.findViewById(R.id.friendXV), "蓝天接力倡议"));
        FriendTaskMsgActivity task = next(FriendTaskMsgActivity.class);
        TextView action = task.findViewById(R.id.teskBtnTv);
        assertEquals("参与", action.getText().toString());
        // Taking part is confirmed by the label changing to publish; the next tap then opens the
        // recorder for group 2.
        tapAndWaitFor(task.findViewById(R.id.teskBtnImg), "app/editfriendstask");
        waitFor("the task again", () -> "发布".equals(action.getText().toString()));
        Screens.grantAll();
        tap(task.findViewById(R.id.teskBtnImg));
        assertEquals("2", next(RecorderActivity.class).getIntent().getStringExtra("fid"));
        // the relay's videos, in turn, each opening with its cover
        RecyclerView relay = onPage((ViewPager) task.findViewById(R.id.view_pager), 0, R.id.xrv_videoList);
        assertEquals(Arrays.asList("接力第一棒", "接力第二棒"), titles(relay, R.id.videotitle));
        assertEquals("2", ((TextView) rowOf(relay, "接力第二棒").findViewById(R.id.stempnum)).getText().toString());
        tap(rowOf(relay, "接力第二棒"));
        VideoBean played = nextStarted().getParcelableExtra("bean");
        // The played bean's picPath is the seeded cover under SERVER.ossBase(), which ties the
        // tapped row to its video's image.
        assertEquals(SERVER.ossBase() + "/seed/video1.png", played.picPath);
        // turned, the relay comes back with its videos
        FriendTaskMsgActivity turned = turn(task);
        waitFor("the relay after a turn", () -> text(turned.getWindow().getDecorView(), "接力第一棒") != null);
        turned.finish();

        // handed on to me in another relay (status 2, flag 2): the button publishes
        tap(rowOf(joined.findViewById(R.id.friendXV), "垃圾分类接力"));
        FriendTaskMsgActivity handed = next(FriendTaskMsgActivity.class);
        // This group's seeded state already hands the task to user 1, so the button starts at
        // publish and the recorder opens for group 3.
        assertEquals("发布", ((TextView) handed.findViewById(R.id.teskBtnTv)).getText().toString());
        tap(handed.findViewById(R.id.teskBtnImg));
        assertEquals("3", next(RecorderActivity.class).getIntent().getStringExtra("fid"));
    }
}
