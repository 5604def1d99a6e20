/*
 * Two tests page through the full-screen video feeds. The first seeds two videos, stores a
 * 5000-byte file for the second one with an HTTP PUT, and opens the feed from the video grid. It
 * then swipes to page two and checks the view request, follow, like, collect and comments there,
 * and saves the video into DCIM/Camera with a long press. The second trims the video table, opens
 * the company feed from the company page, and pages to the last video. It checks that the feed
 * asks for older videos and stays open. swipe smooth-scrolls and then lets the looper run for a
 * second.
 */
package com.lormelin.video;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;

import android.os.Environment;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fragment.video.VideoJzPlayActivity;
import com.lormelin.fragment.video.VideoPlayActivity;
import com.lormelin.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The vertical feeds (VideoPlayActivity, VideoJzPlayActivity): page to the next video, its buttons, comments, save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SwipeFeedTest {

    /** A swipe up to the next page; then the page on screen. */
    static View swipe(RecyclerView pages, int to) {
        // A smooth scroll animates, so pass(1000) gives it time before the page is read.
        pages.smoothScrollToPosition(to);
        pass(1000);
        // The first attached child is taken as the page on screen.
        return pages.getChildAt(0);
    }

    @Test
    public void pagesToTheNextVideoFollowsLikesCommentsAndSavesIt() throws Exception {
        SERVER.reset();
        // sw1 has the larger createdTime (…2000 against …1000), so it comes before sw2.
        SERVER.store().insert("videos", VideoTabTest.video("sw1", "滑动视频一", 1900000002000L));
        JsonObject two = VideoTabTest.video("sw2", "滑动视频二", 1900000001000L);
        // The owner is changed from 3 to 2, and uid 1 follows 3 in the seed, so sw2's follow
        // button starts unfollowed.
        two.addProperty("uid", 2);
        SERVER.store().insert("videos", two);
        // the second video's file on the storage
        HttpURLConnection put = (HttpURLConnection) new URL(Store.s(two, "filePath")).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(new byte[5000]);
        }
        assertEquals(200, put.getResponseCode());

        RecyclerView grid = Screen.signedIn("13800000001", 2).findViewById(R.id.xrv_videoList);
        waitFor("the grid", () -> text(grid, "滑动视频一") != null);
        tap(row(grid, "滑动视频一"));
        VideoPlayActivity feed = next(VideoPlayActivity.class);
        RecyclerView pages = feed.findViewById(R.id.rcv_video);
        // The feed loads the following videos after it opens, so the list grows past 1.
        waitFor("the next videos", () -> pages.getAdapter().getItemCount() > 1);
        assertEquals("滑动视频一的介绍", text(pages.getChildAt(0), R.id.videocontent));
        // Showing a page reports a view through app/fileclick with that video's ecode.
        waitFor("the first view", () -> Screen.asked("app/fileclick", "fecode=sw1"));

        View p = swipe(pages, 1);
        assertEquals("滑动视频二的介绍", text(p, R.id.videocontent));
        waitFor("the second view", () -> Screen.asked("app/fileclick", "fecode=sw2"));
        assertEquals("关注", text(p, R.id.followBtn));
        // Follow, like and collect each start at zero for sw2 and each send their own request.
        tapAndWaitFor(p.findViewById(R.id.followBtn), "app/userfollow");
        waitFor("followed", () -> "已关注".equals(text(p, R.id.followBtn)));
        tapAndWaitFor(p.findViewById(R.id.thumbBtn), "app/userfabulous");
        waitFor("liked", () -> "1".equals(text(p, R.id.thumbNum)));
        tapAndWaitFor(p.findViewById(R.id.collectBtn), "app/userfabulous");
        waitFor("collected", () -> "1".equals(text(p, R.id.collectNum)));

        // Opening the comments requests app/usercommentlist; sw2 has no comments yet.
        tapAndWaitFor(p.findViewById(R.id.commentBtn), "app/usercommentlist");
        assertEquals("0条评论", text(feed, R.id.commonCount));
        Screen.comment(feed, R.id.commentClick, "第二个视频的评论");
        assertEquals("1条评论", text(feed, R.id.commonCount));
        // The page's own comment counter updates as well as the panel header.
        assertEquals("1", text(p, R.id.commentNum));
        // The comment panel is closed before the long press.
        tap(feed.findViewById(R.id.commentClose));

        // a long press saves the video into the album
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // DCIM is created so that the save has a folder to write into; the file is named after the
        // ecode.
        camera.getParentFile().mkdirs();
        p.performLongClick();
        tap(popup().getContentView().findViewById(R.id.saveBtn));
        waitFor("saved", () -> {
            // Advancing 100 ms on each poll lets the download progress between checks.
            pass(100);
            return "已经保存到相册,快去分享吧！".equals(ShadowToast.getTextOfLatestToast());
        });
        // The saved file has the 5000 bytes that were PUT.
        assertEquals(5000, new File(camera, "sw2.mp4").length());
        // The download indicator is hidden once saving ends.
        assertFalse(feed.findViewById(R.id.downLoadLL).isShown());
    }

    @Test
    public void companyVideoFeedPagesCommentsAndStaysOpenAtTheEnd() {
        SERVER.reset();
        // the company's video is followed by one older video only
        SERVER.store().table("videos").removeIf(v -> Store.s(v, "ecode").startsWith("fvideo") || "video0003".equals(Store.s(v, "ecode")));
        SERVER.store().insert("videos", VideoTabTest.video("old1", "更早的视频", 1700000000000L));
        MenuActivity menu = Screen.signedIn("13800000002", 0);
        RecyclerView company = menu.findViewById(R.id.rcv_corporate);
        waitFor("the company page", () -> company.getAdapter() != null && company.getAdapter().getItemCount() > 0);
        // The list is scrolled to its end; the search below looks only at attached rows.
        company.scrollToPosition(company.getAdapter().getItemCount() - 1);
        // A one-slot array lets the lambda hand the found list back to the test.
        RecyclerView[] videos = new RecyclerView[1];
        waitFor("the company's videos", () -> {
            for (int i = 0; i < company.getChildCount(); i++) {
                videos[0] = company.getChildAt(i).findViewById(R.id.rcv_co_videos);
                // The first rcv_co_videos that is shown and has items is used.
                if (videos[0].isShown() && videos[0].getChildCount() > 0) return true;
            }
            return false;
        });
        tap(videos[0].getChildAt(0));
        VideoJzPlayActivity feed = next(VideoJzPlayActivity.class);
        RecyclerView pages = feed.findViewById(R.id.rcv_video);
        // Exactly two pages: the company video and old1.
        waitFor("the next video", () -> pages.getAdapter().getItemCount() == 2);
        assertEquals("公司宣传片", text(pages.getChildAt(0), R.id.videocontent));
        waitFor("the view", () -> Screen.asked("app/fileclick", "fecode=video0002"));

        View p = swipe(pages, 1);
        assertEquals("更早的视频的介绍", text(p, R.id.videocontent));
        waitFor("its view", () -> Screen.asked("app/fileclick", "fecode=old1"));
        // nothing older: the feed asks again and stays open
        waitFor("asked for more", () -> Screen.asked("app/appvideolist", "createdTime=1700000000000"));
        assertFalse(feed.isFinishing());

        tapAndWaitFor(p.findViewById(R.id.commentBtn), "app/usercommentlist");
        Screen.comment(feed, R.id.commentClick, "老视频也不错");
        assertEquals("1条评论", text(feed, R.id.commonCount));
    }
}
