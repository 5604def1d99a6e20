/*
 * Tests the broadcaster's path: SetLiveActivity prepares the room and QnLiveActivity runs it. The
 * first test restores a saved room, sets whitening with a simulated drag and changes the tag and
 * title. It then starts the broadcast and checks the store row and the arguments passed to the
 * LiveRecordFrag stream fragment. A Peer then joins the room, chats and sends a gift. The second
 * test shows the create button checking cover, tag and title in that order, and feeds an album
 * pick back through the shadow activity so the cover can be uploaded. The fixed screen qualifiers
 * set the view sizes from which the seek-bar drag position is computed.
 */
package com.lormelin.video;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lormelin.R;
import com.lormelin.live.LiveRecordFrag;
import com.lormelin.live.QnLiveActivity;
import com.lormelin.live.SetLiveActivity;
import com.lormelin.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Prepare a broadcast (SetLiveActivity) from the sector button, then broadcast (QnLiveActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BroadcastTest {

    /**
     * Screen.sector with index 2 leads to SetLiveActivity, which next() picks up; settle runs its
     * queued work before the caller reads the views.
     */
    static SetLiveActivity prepare(String phone) {
        Screen.sector(phone, 2);
        SetLiveActivity set = next(SetLiveActivity.class);
        settle();
        return set;
    }

    /**
     * The tag list loads only after appzbtypelist is requested, so the row is tapped only once
     * that request is logged; the list is inside the popup that is open at that moment.
     */
    static void pickTag(SetLiveActivity set, String tag) {
        tapAndWaitFor(set.findViewById(R.id.zbtype), "app/zbtypelist");
        tap(row(popup().getContentView().findViewById(R.id.zbtypeRV), tag));
    }

    @Test
    public void restoresTheSavedRoomSetsBeautyAndBroadcasts() throws Exception {
        SERVER.reset();
        SetLiveActivity set = prepare("13800000003");
        // User 3 has a saved room, whose tag, title and content are filled in when the screen
        // opens.
        waitFor("the saved room", () -> "#水处理".equals(text(set, R.id.zbtype)));
        assertEquals("水处理答疑直播", text(set, R.id.title));
        assertEquals("现场解答污水处理问题", text(set, R.id.content));

        // whitening: a finger drags the level to 80
        tap(set.findViewById(R.id.beautyIV));
        View beauty = popup().getContentView();
        tap(beauty.findViewById(R.id.mb));
        SeekBar bar = beauty.findViewById(R.id.faceSeekBar);
        // Puts x at 80% of the track between the paddings. For example, a width of 300 with 20 of
        // padding on each side gives 20 + 0.8 × 260 = 228.
        float x = bar.getPaddingLeft() + 0.8f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // Down, move and up all arrive at the same point and time, which is enough for the SeekBar
        // to take that position.
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, a, x, 5, 0));
        popup().dismiss();

        pickTag(set, "固废处置");
        assertEquals("#固废处置", text(set, R.id.zbtype));
        type((EditText) set.findViewById(R.id.title), "固废处置答疑");
        tapAndWaitFor(set.findViewById(R.id.creatbtn), "app/appstartlive");
        QnLiveActivity live = next(QnLiveActivity.class);
        JsonObject room = SERVER.store().find("lives", "uid", 3);
        assertEquals("固废处置答疑", Store.s(room, "title"));
        // The new tag is stored as kind 3, and zbflag is 1 once the broadcast has started.
        assertEquals(3, Store.i(room, "kind"));
        assertEquals(1, Store.i(room, "zbflag"));
        // the camera stream gets the push address and the three levels
        Bundle args = null;
        // The arguments are taken from the LiveRecordFrag among the activity's fragments; the two
        // levels left untouched stay at 0.2.
        for (Fragment f : live.getSupportFragmentManager().getFragments()) if (f instanceof LiveRecordFrag) args = f.getArguments();
        assertEquals("rtmp://127.0.0.1/lormelin/room3", args.getString("pushStream"));
        // The drag lands on a pixel, so the level is checked to within 0.02 of 0.8.
        assertEquals(0.8f, args.getFloat("faceWhite"), 0.02f);
        assertEquals(0.2f, args.getFloat("faceMp"), 0.001f);
        assertEquals(0.2f, args.getFloat("faceRed"), 0.001f);

        // a viewer comes in, chats, sends a gift and leaves
        pass(4000);
        ListView chat = live.findViewById(R.id.lv_message);
        // The Peer stands for the user with ecode plainuser0001 and numbers its messages 1, 2, 3.
        // Its first message brings the viewer count to 1 and puts his name in the chat.
        Peer zhang = new Peer("plainuser0001");
        zhang.say(1, "room3", "张三", Peer.chart("room3", "张三", "来了"));
        waitFor("the viewer", () -> "1".equals(text(live, R.id.gknum)) && LiveRoomTest.hasLine(chat, "张三"));
        zhang.say(2, "room3", "张三", Peer.chart("room3", "张三", "主播好"));
        waitFor("his line", () -> LiveRoomTest.hasLine(chat, "主播好"));
        JsonObject gift = Peer.chart("room3", "张三", "");
        gift.addProperty("uecode", "plainuser0001");
        gift.addProperty("gifttag", "gift03");
        zhang.say(3, "room3", "张三", gift);
        // The gift view is tagged with the gift tag followed by the sender's ecode, so this lookup
        // finds this one gift from this sender.
        waitFor("the gift", () -> live.findViewById(R.id.ll_gift_group).findViewWithTag("gift03plainuser0001") != null);
        // Closing the connection must bring the viewer count back to 0.
        zhang.closeBlocking();
        waitFor("no viewer", () -> "0".equals(text(live, R.id.gknum)));

        // landscape and back, the other camera, close
        tap(live.findViewById(R.id.closemicroBtn));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        tap(live.findViewById(R.id.closemicroBtn));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        tap(live.findViewById(R.id.switchBtn));
        tap(live.findViewById(R.id.closeBtn));
        assertTrue(live.isFinishing());
    }

    @Test
    public void createChecksCoverTagAndTitleThenUploadsTheCover() throws Exception {
        SERVER.reset();
        SetLiveActivity set = prepare("13800000001");
        // Without a cover the tap is refused with a toast.
        tap(set.findViewById(R.id.creatbtn));
        assertEquals("未上传封面图片", ShadowToast.getTextOfLatestToast());

        // a cover from the album
        File png = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(set.findViewById(R.id.selImage));
        // The shadow records the ACTION_PICK intent, and receiveResult returns the file's Uri as
        // if the user had chosen it.
        Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        tap(set.findViewById(R.id.creatbtn));
        assertEquals("请选择直播标签", ShadowToast.getTextOfLatestToast());

        pickTag(set, "大气治理");
        // Here the wait names appstartlive, and the missing title is reported by the toast checked
        // after it.
        tapAndWaitFor(set.findViewById(R.id.creatbtn), "app/appstartlive");
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());

        type((EditText) set.findViewById(R.id.title), "大气监测入门");
        tapAndWaitFor(set.findViewById(R.id.creatbtn), "app/appstartlive");
        // The started room's sid is room1, the room for uid 1. The stored filePath under
        // SERVER.ossBase() + "/live/" shows the cover was uploaded, and the chosen tag is stored
        // as kind 2.
        assertEquals("room1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sid"));
        JsonObject room = SERVER.store().find("lives", "uid", 1);
        assertEquals("大气监测入门", Store.s(room, "title"));
        assertEquals(2, Store.i(room, "kind"));
        assertTrue(Store.s(room, "filePath").startsWith(SERVER.ossBase() + "/live/"));
    }
}
