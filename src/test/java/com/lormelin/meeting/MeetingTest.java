/*
 * Drives the meeting screens end to end under Robolectric, against a local server whose request
 * log and data store the tests read back. Each test signs in afresh, then enters the hub from the
 * menu's meeting entry. From there it taps, types and waits through the AppDriver helpers, and
 * checks both what the screens show and what rows landed in the server's tables. signIn stores the
 * log length in mark, so asked counts only the requests a test made after login. Screens supplies
 * row titles, the date and time wheels, and a second participant joining the room.
 */
package com.lormelin.meeting;

import static com.lormelin.AppDriver.SERVER;
import static com.lormelin.AppDriver.home;
import static com.lormelin.AppDriver.login;
import static com.lormelin.AppDriver.next;
import static com.lormelin.AppDriver.nextStarted;
import static com.lormelin.AppDriver.pass;
import static com.lormelin.AppDriver.rowOf;
import static com.lormelin.AppDriver.settle;
import static com.lormelin.AppDriver.tap;
import static com.lormelin.AppDriver.tapAndWaitFor;
import static com.lormelin.AppDriver.turn;
import static com.lormelin.AppDriver.type;
import static com.lormelin.AppDriver.visibleTexts;
import static com.lormelin.AppDriver.waitFor;
import static com.lormelin.meeting.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.stub.Store;
import com.lormelin.meeting.view.UserTrackView;
import com.lormelin.msginfo.LoadingActivity;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Meetings, from the personal tab: the hub, scheduling, instant meetings, joining, the room, managing, history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeetingTest {

    /**
     * The home screen opened in signIn; every test navigates from it.
     */
    private MenuActivity menu;
    /**
     * Static, but rewritten before each test. It holds the request-log size right after login, so
     * asked skips sign-in traffic: if login left 5 entries, asked scans from index 5 on.
     */
    private static int mark;

    @Before
    public void signIn() {
        // Resetting first gives every test the same seeded meetings; otherwise records made by an
        // earlier test, such as a scheduled meeting, would change the lists asserted below.
        SERVER.reset();
        menu = home();
        login(menu, "13800000001", "123456");
        // Taken after login, not before, so that sign-in requests never count toward asked.
        mark = SERVER.requestLog().size();
    }

    private MeetingActivity hub() {
        tap(menu.findViewById(R.id.meetingRel));
        MeetingActivity hub = next(MeetingActivity.class);
        // The banner and the open-meeting list fill in separately. Waiting until both have content
        // keeps the assertions from reading an empty view.
        waitFor("the hub", () -> visibleTexts(hub.findViewById(R.id.vBannerView)).size() > 0
                && ((RecyclerView) hub.findViewById(R.id.openMeetingRC)).getChildCount() > 0);
        return hub;
    }

    /** Requests to the path since this test signed in. */
    private static long asked(String path) {
        List<String> log = SERVER.requestLog();
        // The match is by substring, so asked("app/creatmeeting") also counts
        // app/creatmeetinggroup and app/creatmeetingflow requests.
        return log.subList(mark, log.size()).stream().filter(l -> l.contains(path)).count();
    }

    @Test
    public void theHubShowsMyNextMeetingAndTheOpenOnesAndLeadsToEachPart() {
        MeetingActivity hub = hub();
        // The banner shows the signed-in user's next meeting as title, status and start time, in
        // view order.
        assertEquals(Arrays.asList("季度工作例会", "待开始", "14:30"), visibleTexts(hub.findViewById(R.id.vBannerView)));
        assertEquals("my meetings asked once", 1, asked("app/mytmeetinglist"));
        RecyclerView open = hub.findViewById(R.id.openMeetingRC);
        assertEquals(Arrays.asList("标题：污水厂验收评审会"), titles(open, R.id.title));

        // Tapping the banner opens the join screen with that meeting's code and password already
        // filled in. Finishing it puts the hub back on top for the taps below.
        tap(rowOf(hub.findViewById(R.id.vBannerView), "季度工作例会"));
        JoinMeetingActivity join = next(JoinMeetingActivity.class);
        assertEquals("100000002", ((EditText) join.findViewById(R.id.et_join_code)).getText().toString());
        assertEquals("1234", ((EditText) join.findViewById(R.id.et_join_pwd)).getText().toString());
        join.finish();

        // Parallel arrays: tapping the i-th entry must start the i-th class. Only the started
        // intent's component is checked.
        int[] entries = {R.id.ordermeetLL, R.id.joinmeetLL, R.id.managermeetLL, R.id.qutitmeetLL, R.id.historymeetLL};
        Class<?>[] screens = {CreateMeetingActivity.class, JoinMeetingActivity.class, MeetingManagerActivity.class,
                QuickMeetingActivity.class, HistoryMeetingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(hub.findViewById(entries[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void aMeetingIsScheduledInThreeSteps() throws Exception {
        MeetingActivity hub = hub();
        tap(hub.findViewById(R.id.ordermeetLL));
        CreateMeetingActivity create = next(CreateMeetingActivity.class);
        View page = create.findViewById(R.id.frameLayout);
        type(page.findViewById(R.id.title), "环评公示会");
        type(page.findViewById(R.id.pwd), "6666");
        type(page.findViewById(R.id.content), "公示环评结果");
        type(page.findViewById(R.id.peoNum), "30");
        // Ticking name and idcard is what the stored reqFile "name,idcard" reflects; isopen gives
        // isOpen 1.
        tap(page.findViewById(R.id.name));
        tap(page.findViewById(R.id.idcard));
        tap(page.findViewById(R.id.isopen));
        ((Spinner) page.findViewById(R.id.meetType)).setSelection(1);
        settle();
        Button nextBtn = page.findViewById(R.id.nextBtn);
        assertEquals("下一步", nextBtn.getText().toString());
        // the meeting's file goes to storage
        tap(page.findViewById(R.id.selFile));
        Intent chooser = nextStarted();
        // A real temporary file is needed so the app can read it through its file Uri. Its
        // generated name is how the upload is recognised in the log.
        File doc = File.createTempFile("agenda", ".txt");
        Files.write(doc.toPath(), "议程".getBytes(StandardCharsets.UTF_8));
        // Returns the file as the chooser's result, as if the person had picked it.
        shadowOf(create).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        // Waits for a PUT under /lormelin/meeting/ whose line names this file.
        waitFor("the upload", () -> SERVER.requestLog().stream().anyMatch(l -> l.contains("PUT /lormelin/meeting/") && l.contains(doc.getName())));
        settle();
        // the start: 2030-08-15 09:30
        tap(page.findViewById(R.id.starttimeTV));
        // The month is passed 1-based; pickDateTime converts it for the DatePicker.
        Screens.pickDateTime(2030, 8, 15, 9, 30);
        assertEquals("2030-08-15 09:30", ((TextView) page.findViewById(R.id.starttimeTV)).getText().toString());
        tapAndWaitFor(nextBtn, "app/creatmeeting");

        // The saved record is read back by its title, and each form field is checked against it.
        JsonObject made = SERVER.store().find("meetings", "title", "环评公示会");
        assertEquals("2030-08-15 09:30", Store.s(made, "startTime"));
        assertEquals("name,idcard", Store.s(made, "reqFile"));
        assertEquals(1, Store.i(made, "isOpen"));
        assertEquals(2, Store.i(made, "type"));

        // step 2: groups; the second is renamed
        RecyclerView groups = create.findViewById(R.id.groupRV);
        assertEquals(4, groups.getChildCount());
        EditText second = groups.getChildAt(1).findViewById(R.id.groupname);
        // Focus is given before typing, as on a real device, so the row's text field is the one
        // edited.
        second.requestFocus();
        type(second, "设计院");
        tapAndWaitFor(create.findViewById(R.id.nextBtn), "app/creatmeetinggroup");
        // names orders rows by gorder, so the list compares by position: the second group carries
        // the new name.
        assertEquals(Arrays.asList("项目单位", "设计院", "专家组", "监管单位"), names("meetinggroups", made, "gorder"));

        // step 3: the flow; the first step is given the second group
        RecyclerView flow = create.findViewById(R.id.flowRV);
        assertEquals(7, flow.getChildCount());
        // Tapping the first flow row's group picker fetches the meeting's groups and opens a
        // popup; the latest popup is that picker.
        tapAndWaitFor(flow.getChildAt(0).findViewById(R.id.groupsel), "app/findmeetinggroup");
        PopupWindow pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(rowOf((RecyclerView) pick.getContentView().findViewById(R.id.groupRV), "设计院").findViewById(R.id.selgroup));
        // The popup is closed so the following tap reaches sureBtn on the activity.
        pick.dismiss();
        tapAndWaitFor(create.findViewById(R.id.sureBtn), "app/creatmeetingflow");
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7, names("meetingflows", made, "forder").size());
        // The first flow row stored for this meeting is expected to hold the chosen group as
        // groupId "2".
        assertEquals("2", Store.s(SERVER.store().where("meetingflows", "mid", Store.i(made, "id")).get(0), "groupId"));
        assertTrue(create.isFinishing());
        // A successful create closes the form and opens the history, where the new meeting's code
        // must appear.
        HistoryMeetingActivity history = next(HistoryMeetingActivity.class);
        waitFor("history", () -> titles(history.findViewById(R.id.meetingRV), R.id.title).size() > 0);
        assertTrue(visibleTexts(history.findViewById(R.id.meetingRV)).contains(Store.s(made, "code")));
    }

    /**
     * Reads every row of the table whose mid equals the meeting's id, sorts them by the numeric
     * column named in order, and returns their name fields; with no rows it returns an empty list.
     */
    private static List<String> names(String table, JsonObject meeting, String order) {
        List<String> out = new ArrayList<>();
        SERVER.store().where(table, "mid", Store.i(meeting, "id")).stream()
                .sorted(Comparator.comparingInt(r -> Store.i(r, order))).forEach(r -> out.add(Store.s(r, "name")));
        return out;
    }

    @Test
    public void anInstantMeetingIsOpenedAndAMeetingIsJoinedByItsCode() {
        MeetingActivity hub = hub();
        tap(hub.findViewById(R.id.qutitmeetLL));
        QuickMeetingActivity quick = next(QuickMeetingActivity.class);
        type(quick.findViewById(R.id.et_title), "临时协调会");
        type(quick.findViewById(R.id.pwd), "5555");
        tapAndWaitFor(quick.findViewById(R.id.nextBtn), "app/creatmeeting");
        // After the create call, a popup asks for the joiner's details, prefilled with the
        // signed-in phone number.
        View who = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("13800000001", ((EditText) who.findViewById(R.id.phoneET)).getText().toString());
        tapAndWaitFor(who.findViewById(R.id.sureBtn), "app/joinmeeging");
        JsonObject made = SERVER.store().find("meetings", "title", "临时协调会");
        assertEquals(1, Store.i(made, "type"));
        // A loading screen may start before the room; startedAfter skips it.
        Intent room = startedAfter(LoadingActivity.class);
        assertEquals(StartMeetingActivity.class.getName(), room.getComponent().getClassName());
        // The room receives the user's code, not the phone number used to sign in.
        assertEquals("plainuser0001", room.getStringExtra("mUserId"));
        assertTrue(quick.isFinishing());

        // join by code: the meeting asks for name and ID card
        tap(hub.findViewById(R.id.joinmeetLL));
        JoinMeetingActivity join = next(JoinMeetingActivity.class);
        EditText code = join.findViewById(R.id.et_join_code);
        // The code field is focused, then focus moves to the password field. The test relies on
        // that move to start the meeting lookup that fills the group list.
        code.requestFocus();
        type(code, "100000001");
        // Marks the log so the check below sees only the join attempt that follows.
        int before = SERVER.requestLog().size();
        join.findViewById(R.id.et_join_pwd).requestFocus();
        waitFor("the meeting's groups", () -> ((RadioGroup) join.findViewById(R.id.groupRG)).getChildCount() == 2);
        // Meeting 100000001 requires a name and an ID card, but not a phone number.
        assertTrue(join.findViewById(R.id.nameflag).isShown());
        assertTrue(join.findViewById(R.id.idcardflag).isShown());
        assertTrue(!join.findViewById(R.id.phoneflag).isShown());
        type(join.findViewById(R.id.et_join_pwd), "8888");
        tap(join.findViewById(R.id.joinBtn));
        assertEquals("必填字段为空", ShadowToast.getTextOfLatestToast());
        // The missing ID card is caught on the screen, so no join request reaches the server.
        assertEquals(0, SERVER.requestLog().subList(before, SERVER.requestLog().size()).stream().filter(l -> l.contains("joinmeeging")).count());
        type(join.findViewById(R.id.et_join_idCard), "110101199001011234");
        // Choosing the group 专家组 is expected to be stored as groupId "2".
        tap(rowOf((RadioGroup) join.findViewById(R.id.groupRG), "专家组"));
        tapAndWaitFor(join.findViewById(R.id.joinBtn), "app/joinmeeging");
        Intent entered = nextStarted();
        assertEquals("plainuser0001", entered.getStringExtra("mUserId"));
        // Meeting id 1 is the one with code 100000001. Its first people row is expected to be this
        // join.
        JsonObject me = SERVER.store().where("meetingpeople", "mid", 1).get(0);
        assertEquals("110101199001011234", Store.s(me, "idCard"));
        assertEquals("2", Store.s(me, "groupId"));
    }

    /** The next started screen after any of the given kind (e.g. a loading screen). */
    private static Intent startedAfter(Class<?> skip) {
        // Takes started intents until one is not of the skipped class. The loop also stops on null
        // or on an intent without a component, and returns that value.
        Intent i = nextStarted();
        while (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(skip.getName())) i = nextStarted();
        return i;
    }

    @Test
    public void theMeetingRoomShowsEveryoneAndItsFlowMutesAndLeaves() throws Exception {
        MeetingActivity hub = hub();
        tap(hub.findViewById(R.id.joinmeetLL));
        JoinMeetingActivity join = next(JoinMeetingActivity.class);
        EditText code = join.findViewById(R.id.et_join_code);
        code.requestFocus();
        type(code, "100000001");
        join.findViewById(R.id.et_join_pwd).requestFocus();
        waitFor("the meeting's groups", () -> ((RadioGroup) join.findViewById(R.id.groupRG)).getChildCount() == 2);
        type(join.findViewById(R.id.et_join_pwd), "8888");
        type(join.findViewById(R.id.et_join_idCard), "110101199001011234");
        tapAndWaitFor(join.findViewById(R.id.joinBtn), "app/joinmeeging");
        StartMeetingActivity room = next(StartMeetingActivity.class);
        assertEquals("100000001", ((TextView) room.findViewById(R.id.meetingCode)).getText().toString());
        UserTrackView full = room.findViewById(R.id.track_window_full_screen);
        // The full-screen window is expected to take the person's own stream first.
        waitFor("my own window", () -> "plainuser0001".equals(full.getUserId()));
        // Joining is expected to set the meeting's status to 3.
        assertEquals(3, Store.i(SERVER.store().find("meetings", "id", 1), "status"));

        // the host joins from another phone: a small window shows the host
        QNRTCEngine host = Screens.otherPhoneJoins("comanager0002", "100000001", "8888");
        UserTrackView small = room.findViewById(R.id.track_window_a);
        waitFor("the host's window", () -> "comanager0002".equals(small.getUserId()));
        assertTrue(visibleTexts(small).contains("comanager0002"));

        // the people and the flow
        tap(room.findViewById(R.id.meetpeople));
        assertTrue(room.findViewById(R.id.metuserLL).isShown());
        assertTrue(visibleTexts(room.findViewById(R.id.mUserXRC)).contains("张三"));
        tap(room.findViewById(R.id.closeMpBtn));
        tap(room.findViewById(R.id.flowBtn));
        assertEquals(Arrays.asList("开启会议", "评审讨论"), titles(room.findViewById(R.id.flowXRV), R.id.fname));

        // mute my microphone: my window shows it
        tap(room.findViewById(R.id.micphone_button));
        // Muting shows the mute icon inside the person's own window.
        assertTrue(full.findViewById(R.id.track_mic_mute).isShown());

        // leave
        room.onBackPressed();
        View leave = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(leave.findViewById(R.id.leaveMetTV));
        assertTrue(room.isFinishing());
        // The second engine is destroyed so it does not outlive the test.
        host.destroy();
    }

    @Test
    public void myMeetingsAreManagedAndTheHistoryShowsThem() {
        MeetingActivity hub = hub();
        tap(hub.findViewById(R.id.historymeetLL));
        HistoryMeetingActivity history = next(HistoryMeetingActivity.class);
        RecyclerView past = history.findViewById(R.id.meetingRV);
        // Waits until exactly two rows are shown before comparing.
        waitFor("history", () -> titles(past, R.id.title).size() == 2);
        assertEquals(Arrays.asList("季度工作例会", "年度总结会"), titles(past, R.id.title));
        assertEquals("100000003", ((TextView) rowOf(past, "年度总结会").findViewById(R.id.code)).getText().toString());
        // The search keeps only rows whose title matches the typed text, leaving one of the two.
        type(history.findViewById(R.id.et_search), "年度");
        tap(history.findViewById(R.id.search_btn));
        assertEquals(Arrays.asList("年度总结会"), titles(past, R.id.title));
        history.finish();

        tap(hub.findViewById(R.id.managermeetLL));
        MeetingManagerActivity manager = next(MeetingManagerActivity.class);
        RecyclerView mine = manager.findViewById(R.id.meetingRV);
        waitFor("my meetings", () -> titles(mine, R.id.title).size() == 2);
        assertEquals(Arrays.asList("会议标题：季度工作例会", "会议标题：年度总结会"), titles(mine, R.id.title));
        assertEquals("已结束", ((TextView) rowOf(mine, "会议标题：年度总结会").findViewById(R.id.metStatus)).getText().toString());
        // share the code and password
        tap(rowOf(mine, "会议标题：季度工作例会").findViewById(R.id.shareBtn));
        // Sharing goes through a chooser; the real share intent travels in its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("会议编码：100000002\n加入密码：1234"));
        // start: the join screen with the meeting filled in
        tap(rowOf(mine, "会议标题：季度工作例会").findViewById(R.id.startBtn));
        // Start opens the join screen and passes the meeting code as the "code" extra.
        Intent start = nextStarted();
        assertEquals("100000002", start.getStringExtra("code"));
        // delete
        tapAndWaitFor(rowOf(mine, "会议标题：年度总结会").findViewById(R.id.delBtn), "app/delmeeting");
        // Gives the list time to refresh after the deletion before it is read again.
        pass(1000);
        assertEquals(Arrays.asList("会议标题：季度工作例会"), titles(mine, R.id.title));
        // The deleted meeting must also be gone from the server's table, not just from the list.
        assertEquals(null, SERVER.store().find("meetings", "code", "100000003"));
    }

    @Test
    public void deletingTheFirstOfMyMeetingsLeavesTheOtherShown() {
        MeetingActivity hub = hub();
        tap(hub.findViewById(R.id.managermeetLL));
        MeetingManagerActivity manager = next(MeetingManagerActivity.class);
        RecyclerView mine = manager.findViewById(R.id.meetingRV);
        waitFor("my meetings", () -> titles(mine, R.id.title).size() == 2);
        // Deleting the first row checks that the remaining row shifts up and stays both listed and
        // visible.
        tapAndWaitFor(rowOf(mine, "会议标题：季度工作例会").findViewById(R.id.delBtn), "app/delmeeting");
        pass(1000);
        assertEquals(Arrays.asList("会议标题：年度总结会"), titles(mine, R.id.title));
        assertTrue(visibleTexts(mine).contains("会议标题：年度总结会"));
    }

    @Test
    public void theMeetingFormsCheckWhatIsTyped() {
        MeetingActivity hub = hub();
        // scheduling, on a turned screen: each empty or wrong field in turn, nothing sent
        tap(hub.findViewById(R.id.ordermeetLL));
        // The form is checked after the screen is turned, so its page is the recreated one.
        View page = turn(next(CreateMeetingActivity.class)).findViewById(R.id.frameLayout);
        View nextBtn = page.findViewById(R.id.nextBtn);
        // Each step optionally types value into the field named key, then taps next and expects
        // the toast for the first field still wrong. The order matters: after "peoNum=200" the
        // error is the 100-person limit, and the last step fails only on the missing time.
        String[][] steps = {{null, "会议名称不能为空"}, {"title=周会", "加入密码不能为空"}, {"pwd=1", "参会人数不能为空"},
                {"peoNum=200", "参会人数最多支持100人"}, {null, "时间不能为空"}};
        for (String[] step : steps) {
            if (step[0] != null) {
                String[] kv = step[0].split("=");
                // The view id is looked up by name in the app's package, so each key must match an
                // id name.
                type(page.findViewById(page.getResources().getIdentifier(kv[0], "id", "com.lormelin")), kv[1]);
            }
            tap(nextBtn);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        // After the step that typed 200, the count field is expected to read 100.
        assertEquals("100", ((EditText) page.findViewById(R.id.peoNum)).getText().toString());
        // an instant meeting needs a title
        tap(hub.findViewById(R.id.qutitmeetLL));
        QuickMeetingActivity quick = next(QuickMeetingActivity.class);
        tap(quick.findViewById(R.id.nextBtn));
        // An empty title is reported through the field's hint rather than a toast.
        assertEquals("会议名称不能为空", ((EditText) quick.findViewById(R.id.et_title)).getHint().toString());
        // Because asked matches by substring, zero here means no create request of any kind was
        // sent.
        assertEquals(0, asked("app/creatmeeting"));

        // joining: an unknown code, then a wrong password
        tap(hub.findViewById(R.id.joinmeetLL));
        JoinMeetingActivity join = next(JoinMeetingActivity.class);
        EditText code = join.findViewById(R.id.et_join_code);
        code.requestFocus();
        type(code, "999999999");
        join.findViewById(R.id.et_join_pwd).requestFocus();
        // An unknown code is reported during the lookup with a trailing "!", and again on the join
        // tap without it.
        waitFor("the lookup", () -> "会议室不存在!".equals(ShadowToast.getTextOfLatestToast()));
        type(join.findViewById(R.id.et_join_pwd), "8888");
        tap(join.findViewById(R.id.joinBtn));
        assertEquals("会议室不存在", ShadowToast.getTextOfLatestToast());
        code.requestFocus();
        type(code, "100000002");
        join.findViewById(R.id.et_join_pwd).requestFocus();
        // Two lookups since sign-in: the unknown code and then 100000002.
        waitFor("the lookup", () -> asked("app/findmeetinggroup") == 2);
        settle();
        // 8888 is still in the password field, but meeting 100000002 expects 1234, so the server
        // refuses the join.
        tapAndWaitFor(join.findViewById(R.id.joinBtn), "app/joinmeeging");
        assertEquals("会议密码错误", ShadowToast.getTextOfLatestToast());
    }
}
