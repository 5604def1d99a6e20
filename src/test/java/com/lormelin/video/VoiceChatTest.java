/*
 * Runs two voice-chat scenarios under Robolectric against SERVER, with the app driven by taps and
 * the far phone played by a Peer and an RtcPeer. The Peer reads and sends chat messages, and the
 * RtcPeer sits in the RTC room. In the first scenario a viewer in QnLivePlay asks the anchor to
 * talk, and the anchor refuses, then accepts, then leaves. The viewer is then rotated in the
 * middle of a talk. In the second, an anchor in QnLiveActivity co-hosts with a second anchor, then
 * accepts and kicks a viewer. Each test begins with SERVER.reset() and sets zbflag to 1 on the
 * lives row with uid 2 before any screen opens.
 */
package com.lormelin.video;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lormelin.R;
import com.lormelin.fragment.live.LivePlayFrag;
import com.lormelin.fragment.live.RtcVoiceFrag;
import com.lormelin.fragment.live.QnLivePlay;
import com.lormelin.live.QnLiveActivity;
import com.lormelin.live.RtcRecordFrag;
import com.lormelin.live.SetLiveActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Voice chat between a viewer and the anchor, and co-hosting between two anchors (the other side is another phone). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoiceChatTest {

    /**
     * Builds the payload a Peer sends for voice chat. In these calls zsid is the room, zuid the
     * anchor's uid, yuid the viewer's uid and uecode the viewer's code. The waits after each send
     * show what statues does: 1 opens a request, 2 accepts and 3 refuses.
     */
    static JsonObject voice(String sid, String zuid, String yuid, String uecode, int statues) {
        JsonObject v = new JsonObject();
        v.addProperty("zsid", sid);
        v.addProperty("zuid", zuid);
        v.addProperty("yuid", yuid);
        v.addProperty("uecode", uecode);
        v.addProperty("statues", statues);
        return v;
    }

    /**
     * Checks only the last LivePlayFrag found in the fragment list, so an earlier one still listed
     * is ignored. It gives false when there is no such fragment or its view is not created yet.
     */
    private static boolean livePlaying(QnLivePlay play) {
        Fragment last = null;
        for (Fragment f : play.getSupportFragmentManager().getFragments()) if (f instanceof LivePlayFrag) last = f;
        return last != null && last.getView() != null && ((PLVideoTextureView) last.getView().findViewById(R.id.qnlive_play)).isPlaying();
    }

    @Test
    public void viewerAsksTheAnchorToTalkJoinsTheRoomAndReturnsToTheStream() throws Exception {
        SERVER.reset();
        SERVER.store().find("lives", "uid", 2).addProperty("zbflag", 1);
        Peer anchor = new Peer("comanager0002");
        // Signs in with the viewer's number and opens the room by its title. The layer dialog is
        // where the talk button ll_lian_mai lives.
        QnLivePlay play = Screen.room("13800000001", "绿源环保厂区参观");
        Dialog layer = Screen.layer(play);
        waitFor("the stream", () -> livePlaying(play));

        // the anchor refuses the first request and takes the second
        tap(layer.findViewById(R.id.ll_lian_mai));
        // The request has reached the anchor once a received message contains yuid.
        waitFor("the request", () -> anchor.got("yuid"));
        // With statues 3 the test expects the refusal toast.
        anchor.say(6, "room2", "李经理", voice("room2", "2", "1", "plainuser0001", 3));
        waitFor("refused", () -> "主播拒绝了跟您的语音聊天".equals(ShadowToast.getTextOfLatestToast()));
        // Without this clear, got("yuid") would still match the first request, and the next wait
        // would pass before a new one is sent.
        anchor.received.clear();
        tap(layer.findViewById(R.id.ll_lian_mai));
        waitFor("the request", () -> anchor.got("yuid"));
        // The anchor is in room2 as user2 before accepting, so user1 can be seen arriving.
        RtcPeer anchorRtc = new RtcPeer(Screen.token("room2", "user2"));
        anchor.say(6, "room2", "李经理", voice("room2", "2", "1", "plainuser0001", 2));
        // The acceptance makes the viewer ask for a token for room2 as user1.
        waitFor("the token", () -> Screen.asked("app/getroomtoken", "roomName=room2", "userId=user1"));
        waitFor("in the room", () -> anchorRtc.users().contains("user1"));
        // While the viewer is in the RTC room, the live player must be stopped.
        assertFalse(livePlaying(play));
        assertEquals("聊天模式启动成功", ShadowToast.getTextOfLatestToast());

        // the anchor ends the talk: back to the stream, and a new request can be made
        anchorRtc.leave();
        // Nothing is tapped here: the anchor leaving alone must bring the stream back.
        waitFor("the stream again", () -> livePlaying(play));
        settle();
        // After the talk exactly one LivePlayFrag must remain and no RtcVoiceFrag, so a talk
        // leaves no extra fragments behind.
        assertEquals("one player", 1, play.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LivePlayFrag).count());
        assertTrue(play.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof RtcVoiceFrag));
        anchor.received.clear();
        tap(layer.findViewById(R.id.ll_lian_mai));
        waitFor("a new request", () -> anchor.got("yuid"));

        // the screen turns during a talk: the talk ends and the turned room plays the stream
        RtcPeer again = new RtcPeer(Screen.token("room2", "user2"));
        anchor.say(6, "room2", "李经理", voice("room2", "2", "1", "plainuser0001", 2));
        waitFor("in the room again", () -> again.users().contains("user1"));
        QnLivePlay turned = turn(play);
        // The wait needs both the stream playing in the rotated instance and user1 gone from the
        // RTC room.
        waitFor("the stream after the turn", () -> livePlaying(turned) && !again.users().contains("user1"));
        anchor.received.clear();
        // The layer is fetched from the rotated instance, because the old dialog belongs to the
        // old activity.
        tap(Screen.layer(turned).findViewById(R.id.ll_lian_mai));
        waitFor("a request after the turn", () -> anchor.got("yuid"));
        anchor.close();
    }

    @Test
    public void anchorCoHostsWithAnotherAnchorThenTalksWithAViewer() throws Exception {
        SERVER.reset();
        SERVER.store().find("lives", "uid", 2).addProperty("zbflag", 1);
        Peer li = new Peer("comanager0002");
        // The wait makes sure the saved room type has loaded before creatbtn starts the live.
        SetLiveActivity set = BroadcastTest.prepare("13800000003");
        waitFor("the saved room", () -> "#水处理".equals(text(set, R.id.zbtype)));
        tapAndWaitFor(set.findViewById(R.id.creatbtn), "app/appstartlive");
        QnLiveActivity live = next(QnLiveActivity.class);
        pass(4000);

        // invite 李经理, who accepts: both join the inviter's RTC room
        tapAndWaitFor(live.findViewById(R.id.btnInvite), "app/apponlivelist");
        RecyclerView online = live.findViewById(R.id.zbuserRV);
        waitFor("online anchors", () -> text(online, "李经理") != null);
        tap(row(online, "李经理"));
        tap(live.findViewById(R.id.sureBtn));
        // The invitation has reached the second anchor once a message carries iuid.
        waitFor("the invitation", () -> li.got("iuid"));
        // msid and muid are the inviter's room and uid (room3, 3), isid and iuid are the invited
        // anchor's (room2, 2), and statues 2 accepts.
        JsonObject yes = new JsonObject();
        yes.addProperty("msid", "room3");
        yes.addProperty("muid", 3);
        yes.addProperty("isid", "room2");
        yes.addProperty("iuid", 2);
        yes.addProperty("statues", 2);
        // The invited anchor joins the inviter's room3, which is where the inviter is expected to
        // appear as user3.
        RtcPeer liRtc = new RtcPeer(Screen.token("room3", "user2"));
        li.say(5, "room2", "李经理", yes);
        waitFor("co-hosting", () -> liRtc.users().contains("user3"));
        assertTrue(live.getSupportFragmentManager().findFragmentById(R.id.fl_root) instanceof RtcRecordFrag);
        // A second tap on btnInvite ends co-hosting, which the test sees as user3 leaving the RTC
        // room.
        tap(live.findViewById(R.id.btnInvite));
        waitFor("back to plain live", () -> !liRtc.users().contains("user3"));
        liRtc.leave();
        li.close();

        // a viewer asks to talk; the anchor takes it, sees him in a slot, then kicks him out
        Peer zhang = new Peer("plainuser0001");
        // The viewer's request has statues 1. Its yuid is null, which Gson's addProperty stores as
        // JsonNull.
        zhang.say(6, "room3", "张三", voice("room3", "3", null, "plainuser0001", 1));
        waitFor("the prompt", () -> live.findViewById(R.id.inviteTipLL).isShown());
        assertEquals("语音聊天", text(live, R.id.yqtipMsg));
        // joinBtn accepts the request and makes the anchor ask for an RTC token.
        tapAndWaitFor(live.findViewById(R.id.joinBtn), "app/getroomtoken");
        waitFor("he is told", () -> zhang.got("\\\"statues\\\":2"));
        RtcPeer zhangRtc = new RtcPeer(Screen.token("room3", "user1"));
        waitFor("his slot", () -> "张三".equals(text(live, R.id.gzVoiceName)));
        tap(live.findViewById(R.id.voiceHideImg));
        tap(live.findViewById(R.id.closeVoiceBtn));
        // closeVoiceBtn removes the viewer, and the test sees this as the viewer's RtcPeer being
        // kicked.
        waitFor("kicked", () -> zhangRtc.kicked);
        zhangRtc.leave();
        zhang.close();
    }
}
