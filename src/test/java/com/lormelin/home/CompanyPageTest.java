/*
 * Browses the company tab of signed-in company users and follows where each section leads. The
 * tab's list holds four sections, and Home.scroll brings each into view before its rows are
 * tapped. The second test signs in a member of two companies and switches company with the picker.
 * It then checks that the chat history, introduction, news and videos all follow the company
 * picked.
 */
package com.lormelin.home;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fragment.corporate.CoNewsActivity;
import com.lormelin.fragment.corporate.CoVideoManagerActivity;
import com.lormelin.fragment.corporate.CorporateDetailActivity;
import com.lormelin.fragment.corporate.CorporateFragment;
import com.lormelin.fragment.file.ResumeActivity;
import com.lormelin.fragment.recommend.ArticleActivity;
import com.lormelin.fragment.video.VideoJzPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The company page of a company user, its sections and where each leads. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPageTest {

    @Test
    public void managerBrowsesTheCompanyPage() {
        SERVER.reset();
        MenuActivity menu = signedIn("13800000002");
        View page = Home.tab(menu, CorporateFragment.class).getView();
        RecyclerView sections = page.findViewById(R.id.rcv_corporate);
        // The page's list has four sections, and its title joins a label and the company name with
        // "-".
        waitFor("the sections", () -> sections.getAdapter().getItemCount() == 4);
        assertEquals("环保服务-绿源环保科技有限公司", ((TextView) menu.findViewById(R.id.tv_company_name)).getText().toString());
        // Tapping an expert in the first section opens their resume.
        tap(row(page, "王专家"));
        assertTrue(visibleTexts(next(ResumeActivity.class).getWindow().getDecorView()).contains("简介：从事水污染治理十二年。"));

        // banner -> company introduction
        Home.scroll(sections, 1);
        // The banner view's first child is its pager, and the pager's first child is the first
        // slide. Tapping it opens the company introduction for id 1.
        ViewGroup pager = (ViewGroup) ((ViewGroup) page.findViewById(R.id.hb_co)).getChildAt(0);
        tap(pager.getChildAt(0));
        CorporateDetailActivity detail = next(CorporateDetailActivity.class);
        waitFor("the introduction", () -> SERVER.requestLog().stream().anyMatch(l -> l.contains("app/findCompanyById?id=1")));
        settle();
        // The introduction is loaded into the WebView as HTML data rather than a URL, so the
        // shadow's last loadDataWithBaseURL call is checked.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_co_detail)).getLastLoadDataWithBaseURL().data.contains("污水处理"));

        // news: a row opens the article, "更多" the company's news
        Home.scroll(sections, 2);
        tap(row(page, "绿源环保获评优秀服务商"));
        ArticleActivity article = next(ArticleActivity.class);
        assertTrue(visibleTexts(article.getWindow().getDecorView()).contains("绿源环保获评优秀服务商"));
        tap(row(page, "更多"));
        CoNewsActivity news = next(CoNewsActivity.class);
        waitFor("news", () -> text(news.getWindow().getDecorView(), "绿源环保完成新厂区建设") != null);
        // The "更多" list shows this company's news only. The second company's article is absent.
        assertNull(text(news.getWindow().getDecorView(), "清流水务扩建二期"));

        // videos: a row plays it, "更多" lists the company's videos
        Home.scroll(sections, 3);
        RecyclerView videos = page.findViewById(R.id.rcv_co_videos);
        tap(videos.getChildAt(0));
        // Tapping a video row starts the player. The intent is read from the application and
        // checked by the class it names.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoJzPlayActivity.class.getName(), play.getComponent().getClassName());
        tap(page.findViewById(R.id.rl_co_video).findViewById(R.id.tv_more_coVideo));
        CoVideoManagerActivity list = next(CoVideoManagerActivity.class);
        waitFor("videos", () -> text(list.getWindow().getDecorView(), "绿源环保企业介绍") != null);
    }

    @Test
    public void memberOfTwoCompaniesSwitchesCompanyAndDrillsDown() {
        SERVER.reset();
        MenuActivity menu = signedIn("13800000004");
        View page = Home.tab(menu, CorporateFragment.class).getView();
        TextView title = menu.findViewById(R.id.tv_company_name);
        waitFor("the first company", () -> title.getText().toString().equals("环保服务-绿源环保科技有限公司"));
        // A member of two companies starts on the first one, and its chat history is requested
        // with cid=1.
        waitFor("its chat", () -> SERVER.requestLog().stream().anyMatch(l -> l.contains("app/chathistroy") && l.contains("cid=1")));

        tap(page.findViewById(R.id.rl_select_co));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(picker.getContentView(), "清流水务有限公司"));
        // Picking the second company reloads the page: its people, its title and its chat history
        // with cid=2.
        waitFor("the second company", () -> text(page, "赵工") != null);
        assertEquals("水务运营-清流水务有限公司", title.getText().toString());
        assertTrue(SERVER.requestLog().stream().anyMatch(l -> l.contains("app/chathistroy") && l.contains("cid=2")));

        // the drill-down screens show the company picked, not the user's first one
        RecyclerView sections = page.findViewById(R.id.rcv_corporate);
        Home.scroll(sections, 1);
        tap(((ViewGroup) ((ViewGroup) page.findViewById(R.id.hb_co)).getChildAt(0)).getChildAt(0));
        CorporateDetailActivity detail = next(CorporateDetailActivity.class);
        waitFor("the introduction", () -> shadowOf((WebView) detail.findViewById(R.id.wv_co_detail)).getLastLoadDataWithBaseURL() != null);
        // The introduction, news and videos now come from the second company, each checked by text
        // only that company has.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_co_detail)).getLastLoadDataWithBaseURL().data.contains("城市供水"));
        Home.scroll(sections, 2);
        tap(row(page, "更多"));
        CoNewsActivity news = next(CoNewsActivity.class);
        waitFor("news", () -> text(news.getWindow().getDecorView(), "清流水务扩建二期") != null);
        assertNull(text(news.getWindow().getDecorView(), "绿源环保完成新厂区建设"));
        Home.scroll(sections, 3);
        tap(page.findViewById(R.id.rl_co_video).findViewById(R.id.tv_more_coVideo));
        CoVideoManagerActivity list = next(CoVideoManagerActivity.class);
        waitFor("videos", () -> text(list.getWindow().getDecorView(), "清流水厂巡礼") != null);
    }
}
