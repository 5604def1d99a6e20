/*
 * Walks one viewer through a single video under Robolectric against SERVER. The path runs from the
 * live tab to an anchor's page and into QnVideoPlay. There the test goes through play and pause,
 * follow, like, collect, comment and share, then returns to the uploader's page. Each step taps a
 * view, then waits on the request path it should send or the text the screen shows. Some steps
 * also read SERVER's store to check the row the request wrote.
 */
package com.lormelin.video;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.R;
import com.lormelin.fragment.video.QnVideoPlay;
import com.lormelin.manager.AnchorDetailActivity;
import com.lormelin.stub.Store;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** One video (QnVideoPlay), reached from an anchor's page: play / pause, comments, follow, like, collect, share, views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchVideoTest {

    @Test
    public void playsCommentsFollowsLikesCollectsSharesAndCountsTheView() {
        SERVER.reset();
        // the live tab: 李经理's room is not live, his page opens with his videos
        RecyclerView rooms = Screen.signedIn("13800000001", 3).findViewById(R.id.xrv_liveList);
        waitFor("the rooms", () -> text(rooms, "绿源环保厂区参观") != null);
        // The room is not live, so its row opens the anchor's page through app/appuserlive instead
        // of a player.
        tapAndWaitFor(row(rooms, "绿源环保厂区参观"), "app/appuserlive");
        RecyclerView videos = next(AnchorDetailActivity.class).findViewById(R.id.xrv_videoList);
        waitFor("his videos", () -> text(videos, "绿源环保企业介绍") != null);
        tap(row(videos, "绿源环保企业介绍"));
        QnVideoPlay play = next(QnVideoPlay.class);
        assertTrue(visibleTexts(play.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("李经理", "公司宣传片")));
        // Opening the video sends app/fileclick for video0002, and afterwards the stored clickNum
        // must read 6.
        waitFor("the view count", () -> Screen.asked("app/fileclick", "fecode=video0002"));
        assertEquals(6, Store.i(SERVER.store().find("videos", "ecode", "video0002"), "clickNum"));

        PLVideoTextureView player = play.findViewById(R.id.qnvideo_play);
        waitFor("playback", player::isPlaying);
        // itemvideoplay toggles playback: the first tap pauses and shows videostateLL, and the
        // second resumes.
        tap(play.findViewById(R.id.itemvideoplay));
        assertFalse(player.isPlaying());
        assertTrue(play.findViewById(R.id.videostateLL).isShown());
        tap(play.findViewById(R.id.itemvideoplay));
        assertTrue(player.isPlaying());

        assertEquals("关注", text(play, R.id.followBtn));
        tapAndWaitFor(play.findViewById(R.id.followBtn), "app/userfollow");
        waitFor("followed", () -> "已关注".equals(text(play, R.id.followBtn)) && "1".equals(text(play, R.id.followNum)));
        // Following writes a follows row from uid 1 to fuid 2, and the screen's follower count
        // reads 1.
        assertTrue(SERVER.store().where("follows", "uid", 1).stream().anyMatch(f -> Store.i(f, "fuid") == 2));
        tapAndWaitFor(play.findViewById(R.id.thumbBtn), "app/userfabulous");
        waitFor("liked", () -> "1".equals(text(play, R.id.thumbNum)));
        // Like and collect both send app/userfabulous, so each is checked by its own counter on
        // screen.
        tapAndWaitFor(play.findViewById(R.id.collectBtn), "app/userfabulous");
        waitFor("collected", () -> "1".equals(text(play, R.id.collectNum)));

        assertEquals("0条评论", text(play, R.id.commonCount));
        tap(play.findViewById(R.id.commentBtn));
        // The comment is posted through commentClick2, after which the list shows the commenter
        // and the count goes from 0 to 1.
        Screen.comment(play, R.id.commentClick2, "宣传片不错");
        assertTrue(visibleTexts(play.findViewById(R.id.commentXRV)).contains("张三"));
        assertEquals("1条评论", text(play, R.id.commonCount));
        tap(play.findViewById(R.id.commentClose));

        tap(play.findViewById(R.id.shareBtn));
        // Sharing starts a chooser, and the ACTION_SEND inside it must carry text beginning with
        // the uploader's name and the video title joined by a colon.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("李经理:公司宣传片"));

        // the uploader is not live: his avatar opens his page
        tapAndWaitFor(play.findViewById(R.id.videoheadimg), "app/appuserlive");
        assertTrue(visibleTexts(next(AnchorDetailActivity.class).getWindow().getDecorView()).contains("李经理"));
    }
}
