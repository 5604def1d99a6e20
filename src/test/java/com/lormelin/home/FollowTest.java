/*
 * Signs in, opens home sub-tab 0 and waits for the follow feed to hold at least two rows. It then
 * taps a video row, a question row and the followed expert's head image. It checks each started
 * intent's target class and extras rather than running those screens.
 */
package com.lormelin.home;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.fragment.follow.FollowFragment;
import com.lormelin.fragment.live.QnLivePlay;
import com.lormelin.fragment.video.VideoPlayActivity;
import com.lormelin.manager.AnchorDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The follow sub-tab: followed experts and their videos and questions. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Test
    public void userSeesFollowedExpertsAndTheirFeed() {
        SERVER.reset();
        MenuActivity menu = signedIn("13800000001");
        tabs(menu, 0);
        View page = Home.tab(menu, FollowFragment.class).getView();
        RecyclerView feed = page.findViewById(R.id.xrv_followlist);
        waitFor("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 2);
        assertNotNull(text(page, "王专家"));

        tap(row(feed, "污水处理工艺简介"));
        Intent video = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());

        tap(row(feed, "出水COD长期偏高"));
        Intent question = nextStarted();
        assertEquals(ShowFile.class.getName(), question.getComponent().getClassName());
        assertEquals("question0001", ((FileBean) question.getParcelableExtra("bean")).ecode);

        // The feed goes back to position 0 and is settled, so the expert's row is laid out before
        // text() looks for it.
        feed.scrollToPosition(0);
        settle();
        View expert = text(page, "王专家");
        tapAndWaitFor(((View) expert.getParent()).findViewById(R.id.fheadimg), "app/appuserlive");
        Intent live = nextStarted();
        String cls = live.getComponent().getClassName();
        // The head-image tap may start either the live player or the expert's detail screen. Each
        // puts the expert's id under a different extra: uid for the player and fuid for the detail
        // screen.
        assertTrue(cls, cls.equals(QnLivePlay.class.getName()) || cls.equals(AnchorDetailActivity.class.getName()));
        assertEquals("3", cls.equals(QnLivePlay.class.getName()) ? live.getStringExtra("uid") : live.getStringExtra("fuid"));
    }
}
