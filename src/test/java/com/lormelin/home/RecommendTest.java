/*
 * Opens the recommend sub-tab as a visitor and waits for at least four feed rows. It then checks
 * three kinds of item: an article opens ArticleActivity showing its title and body. A video from
 * the nested horizontal strip and a question are checked through the started intents and the
 * parcelable beans they carry.
 */
package com.lormelin.home;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.fragment.recommend.ArticleActivity;
import com.lormelin.fragment.recommend.RecommendFragment;
import com.lormelin.fragment.video.VideoPlayActivity;
import com.lormelin.fragment.video.bean.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recommend sub-tab's mixed feed: an article, a video, a question. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Test
    public void visitorOpensAnArticleAVideoAndAQuestion() {
        SERVER.reset();
        MenuActivity menu = home();
        tabs(menu, 1);
        View page = Home.tab(menu, RecommendFragment.class).getView();
        RecyclerView feed = page.findViewById(R.id.xrv_follow);
        waitFor("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 4);

        tap(row(feed, "新版排放标准解读"));
        ArticleActivity article = next(ArticleActivity.class);
        assertTrue(visibleTexts(article.getWindow().getDecorView()).contains("新版排放标准解读"));
        assertTrue(visibleTexts(article.getWindow().getDecorView()).toString().contains("新版排放标准的主要变化。"));

        RecyclerView videos = videoStrip(feed);
        // The title is read from the strip's first laid-out item before the tap, so the assertion
        // matches whichever video the strip shows first.
        String title = ((android.widget.TextView) videos.getChildAt(0).findViewById(R.id.videotitle)).getText().toString();
        tap(videos.getChildAt(0));
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(title, ((VideoBean) video.getParcelableExtra("bean")).title);

        tap(row(feed, "出水COD长期偏高"));
        Intent question = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowFile.class.getName(), question.getComponent().getClassName());
        assertEquals("question0001", ((FileBean) question.getParcelableExtra("bean")).ecode);
    }

    /** The feed's horizontal strip of videos, scrolled into view. */
    private static RecyclerView videoStrip(RecyclerView feed) {
        // Scrolls the outer feed one position at a time. After each scroll it searches the
        // laid-out children for a commonRV that uses RecVideoAdapter and already has child views.
        // The bound runs two positions past the item count.
        for (int i = 0; i < feed.getAdapter().getItemCount() + 2; i++) {
            Home.scroll(feed, i);
            for (int c = 0; c < feed.getChildCount(); c++) {
                RecyclerView inner = feed.getChildAt(c).findViewById(R.id.commonRV);
                if (inner != null && inner.getAdapter() instanceof com.lormelin.fragment.recommend.adapter.RecVideoAdapter && inner.getChildCount() > 0)
                    return inner;
            }
        }
        // Reached only when no scroll position yielded a populated video strip.
        throw new AssertionError("no videos");
    }
}
