/*
 * Two Robolectric tests drive the live tab against the test server, and each starts with
 * SERVER.reset() so that follows, reports and rooms begin from the seed. The first checks the list
 * order and the live badge, then checks that a tap opens the anchor's page for a room that is not
 * live and the player for a live one. The second opens a live room, rotates it, and joins a Peer
 * socket client to the same room. With it the test checks the audience count, chat in both
 * directions, gifts, unfollow, report and the more-rooms jump. hasLine reads chat rows through the
 * adapter.
 */
package com.lormelin.video;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.R;
import com.lormelin.fragment.live.QnLivePlay;
import com.lormelin.manager.AnchorDetailActivity;
import com.lormelin.stub.Store;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The live tab and watching a room: stream, audience, chat and gifts over the socket, follow, report, more rooms, close. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveRoomTest {

    /** True when a chat line of the room's list holds part. */
    static boolean hasLine(ListView list, String part) {
        // Each row is built with adapter.getView and no recycled view, so lines that are not laid
        // out are checked too; only the tv_msg text is matched, as a substring.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (text(list.getAdapter().getView(i, null, list), R.id.tv_msg).contains(part)) return true;
        // An empty chat list gives false.
        return false;
    }

    @Test
    public void liveTabOpensALiveRoomOrTheAnchorsPage() {
        SERVER.reset();
        RecyclerView rooms = Screen.signedIn("13800000001", 3).findViewById(R.id.xrv_liveList);
        waitFor("the rooms", () -> text(rooms, "绿源环保厂区参观") != null);
        List<String> texts = visibleTexts(rooms);
        // The live room is listed before the room that is not live; the whole text list goes into
        // the failure message.
        assertTrue(texts.toString(), texts.indexOf("水处理答疑直播") < texts.indexOf("绿源环保厂区参观"));
        // The zbStatus badge shows only on the live room's row.
        assertTrue(row(rooms, "水处理答疑直播").findViewById(R.id.zbStatus).isShown());
        assertFalse(row(rooms, "绿源环保厂区参观").findViewById(R.id.zbStatus).isShown());

        // tapAndWaitFor returns after the app has requested app/appuserlive; for a room that is
        // not live, that request leads to the anchor's detail page.
        tapAndWaitFor(row(rooms, "绿源环保厂区参观"), "app/appuserlive");
        assertTrue(visibleTexts(next(AnchorDetailActivity.class).getWindow().getDecorView()).contains("李经理"));

        tapAndWaitFor(row(rooms, "水处理答疑直播"), "app/appuserlive");
        QnLivePlay play = next(QnLivePlay.class);
        // The stream counts as open only once the video view reports that it is playing.
        waitFor("the stream", () -> ((PLVideoTextureView) play.findViewById(R.id.qnlive_play)).isPlaying());
        // The close button lives in the overlay dialog, not in the activity's layout, so it is
        // looked up through Screen.layer.
        tap(Screen.layer(play).findViewById(R.id.ll_close_zb));
        assertTrue(play.isFinishing());
    }

    @Test
    public void watchesARoomChatsSendsGiftsFollowsReportsAndLeaves() throws Exception {
        SERVER.reset();
        // the room is turned as soon as it opens: one overlay comes back, and everything below runs on it
        QnLivePlay play = turn(Screen.room("13800000001", "水处理答疑直播"));
        // Every DialogFragment subtype is counted, so a copy left behind by the turn would make
        // this 2.
        assertEquals(1, play.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).count());
        Dialog layer = Screen.layer(play);
        ListView chat = layer.findViewById(R.id.lv_message);
        assertEquals("王专家", text(layer, R.id.name));
        // The name and the arrival text are checked separately, so they may sit in one line or in
        // two.
        waitFor("my arrival", () -> hasLine(chat, "张三") && hasLine(chat, "来了"));
        // gknum is the audience count; with only the signed-in user it reads "1".
        waitFor("the audience", () -> "1".equals(text(layer, R.id.gknum)));

        // another viewer comes in and says something
        Peer li = new Peer("comanager0002");
        // A kind-1 frame with the arrival body; the sid "room3" is the same id the report is
        // stored under below.
        li.say(1, "room3", "李经理", Peer.chart("room3", "李经理", "来了"));
        waitFor("two viewers", () -> "2".equals(text(layer, R.id.gknum)));
        // A kind-2 frame carries an ordinary chat line.
        li.say(2, "room3", "李经理", Peer.chart("room3", "李经理", "大家好"));
        waitFor("his line", () -> hasLine(chat, "大家好"));

        // my line goes to the room; an empty one is refused
        tap(layer.findViewById(R.id.tv_chat));
        // et_chat is still empty here, so sending only raises the toast.
        tap(layer.findViewById(R.id.tv_send));
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
        type((EditText) layer.findViewById(R.id.et_chat), "老师好");
        tap(layer.findViewById(R.id.tv_send));
        // The line must appear in the local list and also reach the peer through the server.
        waitFor("my line", () -> hasLine(chat, "老师好") && li.got("老师好"));

        tap(layer.findViewById(R.id.ll_gift));
        tap(layer.findViewById(R.id.btn_gift02));
        // The gift view is tagged with the gift id followed by the sender's ecode.
        waitFor("the gift", () -> layer.findViewById(R.id.ll_gift_group).findViewWithTag("gift02plainuser0001") != null);
        // This is checked once, without waiting, after the gift view has appeared.
        assertTrue(li.got("gift02"));

        // 张三 follows 王专家 in the seed: a tap unfollows
        waitFor("follow state", () -> "已关注".equals(text(layer, R.id.followBtn)));
        // The tap sends app/userfollow, and the button text then flips to the unfollowed label.
        tapAndWaitFor(layer.findViewById(R.id.followBtn), "app/userfollow");
        waitFor("unfollowed", () -> "关注".equals(text(layer, R.id.followBtn)));
        // No follows row from uid 1 to fuid 3 may remain in the store.
        assertTrue(SERVER.store().where("follows", "uid", 1).stream().noneMatch(f -> Store.i(f, "fuid") == 3));

        tap(layer.findViewById(R.id.ll_report));
        // A reason row in the rv_zb list sends app/reportroom with that reason as the content.
        tapAndWaitFor(row(layer.findViewById(R.id.rv_zb), "虚假广告"), "app/reportroom");
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals("虚假广告", Store.s(SERVER.store().find("reports", "fid", "room3"), "content"));

        // Closing the peer's socket makes the audience count drop back to 1.
        li.closeBlocking();
        waitFor("one viewer", () -> "1".equals(text(layer, R.id.gknum)));

        // more rooms: the other anchor is not live, his page opens and this room closes
        tapAndWaitFor(layer.findViewById(R.id.moreLive), "app/applivelist");
        RecyclerView more = layer.findViewById(R.id.moreLiveXRV);
        waitFor("more rooms", () -> text(more, "绿源环保厂区参观") != null);
        tapAndWaitFor(row(more, "绿源环保厂区参观"), "app/appuserlive");
        // Leaving for another anchor finishes this room, and the anchor page is the next activity
        // started.
        assertTrue(play.isFinishing());
        next(AnchorDetailActivity.class);
    }
}
