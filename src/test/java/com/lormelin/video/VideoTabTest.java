/*
 * One test covers the video grid on the home tab. It inserts 21 videos newer than the seed, then
 * checks that the first page holds 20, that scrolling to the end asks for more using the oldest
 * time shown, and that a pull-down refresh brings back a single 20-row page with the new video on
 * it. Finally a tap on a grid cell opens VideoPlayActivity for that video. video() builds the
 * store rows that SwipeFeedTest also uses.
 */
package com.lormelin.video;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fragment.video.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab's video sub-tab: the grid from the server, load-more by time, refresh, a tap opens the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTabTest {

    /**
     * A store row with uid 3, status 2 and zero clicks; the file is at seed/<ecode>.mp4, every row
     * shares one cover, and the content is the title with a fixed suffix, which the feed tests
     * assert on.
     */
    static JsonObject video(String ecode, String title, long time) {
        JsonObject v = new JsonObject();
        v.addProperty("ecode", ecode);
        v.addProperty("uid", 3);
        v.addProperty("uecode", "expertuser0003");
        v.addProperty("name", "王专家");
        v.addProperty("title", title);
        v.addProperty("content", title + "的介绍");
        v.addProperty("filePath", SERVER.ossBase() + "/seed/" + ecode + ".mp4");
        v.addProperty("picPath", SERVER.ossBase() + "/seed/video1.png");
        v.addProperty("filetype", 1);
        v.addProperty("clickNum", 0);
        v.addProperty("status", 2);
        v.addProperty("createdTime", time);
        return v;
    }

    @Test
    public void gridPagesByTimeRefreshesAndOpensTheFeed() {
        SERVER.reset();
        // 21 videos newer than the seeded ones, 20 a page
        for (int i = 1; i <= 21; i++) SERVER.store().insert("videos", video("vt" + i, "测试视频" + i, 1800000000000L + i * 1000));
        MenuActivity menu = Screen.signedIn("13800000001", 2);
        RecyclerView grid = menu.findViewById(R.id.xrv_videoList);
        // A page holds 20 rows, vt21 down to vt2.
        waitFor("the first page", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20);
        assertTrue(visibleTexts(grid).toString(), visibleTexts(grid).contains("测试视频21"));

        scrollToEnd(grid);
        pass(1000);
        waitFor("the second page", () -> grid.getAdapter().getItemCount() > 20);
        // Load-more sends the oldest time shown: vt2's 1800000000000 + 2*1000 = 1800000002000.
        assertTrue(Screen.asked("app/appvideolist", "createdTime=1800000002000"));
        // vt1 sits at index 20, so scrolling to 21 brings it on screen.
        grid.scrollToPosition(21);
        settle();
        assertTrue(visibleTexts(grid).toString(), visibleTexts(grid).contains("测试视频1"));

        // This row is newer than every other row, so a refresh puts it first.
        SERVER.store().insert("videos", video("vt99", "刚发布的视频", 1900000000000L));
        grid.scrollToPosition(0);
        settle();
        pullDown(grid);
        pass(1000);
        waitFor("the refresh", () -> visibleTexts(grid).contains("刚发布的视频"));
        // Refresh replaces the list with one page instead of adding to it.
        assertEquals(20, grid.getAdapter().getItemCount());

        tap(row(grid, "刚发布的视频"));
        VideoPlayActivity feed = next(VideoPlayActivity.class);
        assertTrue(visibleTexts(feed.getWindow().getDecorView()).contains("刚发布的视频的介绍"));
    }
}
