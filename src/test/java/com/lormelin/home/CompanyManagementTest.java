/*
 * Covers what a company manager (user 13800000002) can change: news, carousel images, invited
 * customers and experts, and videos. Each test resets the server, opens a management screen from
 * the floating menu or the personal tab, and changes data through the list rows and their confirm
 * dialogs. It then checks both the screen and the server store, for example the "articles",
 * "companies", "users", "resumes" and "videos" records.
 */
package com.lormelin.home;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fragment.corporate.AddCoNewsActivity;
import com.lormelin.fragment.corporate.BannerManagerActivity;
import com.lormelin.fragment.corporate.CoCustomerActivity;
import com.lormelin.fragment.corporate.CoNewsManagerActivity;
import com.lormelin.fragment.corporate.CoVideoManagerActivity;
import com.lormelin.fragment.corporate.CustomerManagerFragment;
import com.lormelin.fragment.corporate.ExpertManagerFragment;
import com.lormelin.msginfo.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A company manager's news, carousel, invited customers and experts. */
@RunWith(RobolectricTestRunner.class)
public class CompanyManagementTest {

    /**
     * Gives the stored article with that title, or null once it is deleted.
     */
    private static JsonObject article(String title) {
        return SERVER.store().find("articles", "title", title);
    }

    @Test
    public void managerSearchesDeletesAndAddsNews() throws Exception {
        SERVER.reset();
        MenuActivity menu = signedIn("13800000002");
        // The floating menu's entries are picked by index: 1 opens the carousel, 2 the news, 3 the
        // videos.
        floatMenu(menu, 2);
        CoNewsManagerActivity manager = next(CoNewsManagerActivity.class);
        View screen = manager.getWindow().getDecorView();
        waitFor("the news", () -> text(screen, "绿源环保获评优秀服务商") != null && text(screen, "绿源环保完成新厂区建设") != null);

        EditText search = manager.findViewById(R.id.et_search_co_news);
        // Searching for "新厂区" leaves only the matching article. Clearing the field, sending a
        // delete key and settling brings the full list back.
        type(search, "新厂区");
        tap(manager.findViewById(R.id.mb_search_cor_user));
        assertNull(text(screen, "绿源环保获评优秀服务商"));
        type(search, "");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        settle();

        // delete from the restored list
        RecyclerView list = manager.findViewById(R.id.src_co_news);
        View row = text(list, "绿源环保获评优秀服务商");
        while (row.getParent() != list) row = (View) row.getParent();
        tap(row.findViewById(R.id.tv_delete_news));
        confirm();
        waitFor("the deletion", () -> text(screen, "绿源环保获评优秀服务商") == null);
        assertNull(article("绿源环保获评优秀服务商"));

        // add with a cover
        tap(manager.findViewById(R.id.iv_share));
        AddCoNewsActivity add = next(AddCoNewsActivity.class);
        // The add screen checks the title first and the cover second, so the cover refusal only
        // appears once the text fields are filled.
        tap(add.findViewById(R.id.mb_add_coNews));
        assertEquals("请输入新闻的标题", ShadowToast.getTextOfLatestToast());
        type((EditText) add.findViewById(R.id.et_add_coNews_title), "绿源环保开放日");
        type((EditText) add.findViewById(R.id.et_add_coNews_synopsis), "欢迎参观");
        type((EditText) add.findViewById(R.id.et_add_coNews_content), "五月开放日欢迎参观");
        tap(add.findViewById(R.id.mb_add_coNews));
        assertEquals("请选择新闻的封面", ShadowToast.getTextOfLatestToast());
        tap(add.findViewById(R.id.iv_add_news_cover));
        pickImage(add, Color.RED);
        tapAndWaitFor(add.findViewById(R.id.mb_add_coNews), "app/editArticle");
        assertEquals("添加新闻成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = article("绿源环保开放日");
        // The article's source and cid come from the manager's company, not from any field on the
        // screen. Its cover is stored as a key under "coNews/".
        assertEquals("绿源环保科技有限公司", added.get("source").getAsString());
        assertEquals(1, added.get("cid").getAsInt());
        assertTrue(added.get("cover").getAsString().startsWith("coNews/"));
    }

    @Test
    public void managerAddsAndDeletesCarouselImages() throws Exception {
        SERVER.reset();
        MenuActivity menu = signedIn("13800000002");
        floatMenu(menu, 1);
        BannerManagerActivity banners = next(BannerManagerActivity.class);
        RecyclerView list = banners.findViewById(R.id.rcv_banner);
        // The company starts with one carousel image.
        waitFor("the carousel", () -> list.getAdapter().getItemCount() == 1);

        tap(banners.findViewById(R.id.iv_share));
        tapText(dialog(), "相册");
        album(banners, Color.BLUE, 100);     // small: Luban hands back the picture itself
        next(LoadingActivity.class);
        waitFor("the upload", () -> list.getAdapter().getItemCount() == 2);
        // Saving writes the image keys joined by commas. The existing key stays first and the new
        // upload is second.
        tapAndWaitFor(banners.findViewById(R.id.mb_save_banner), "app/editCompany");
        String[] keys = SERVER.store().find("companies", "id", 1).get("carouselimg").getAsString().split(",");
        assertEquals("seed/co1banner.png", keys[0]);
        assertEquals(2, keys.length);

        // Settling lays out the rows, so getChildAt(0) is the first image's row.
        settle();
        tap(list.getChildAt(0).findViewById(R.id.iv_delete_banner));
        confirm();
        // Deleting the first image saves at once, without the save button, leaving only the second
        // key.
        waitFor("the deletion", () -> SERVER.store().find("companies", "id", 1).get("carouselimg").getAsString().equals(keys[1]));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void managerRemovesInvitedCustomersAndExperts() {
        SERVER.reset();
        MenuActivity menu = signedIn("13800000002");
        tap(menu.findViewById(R.id.menu_persion));
        tap(row(menu.getWindow().getDecorView(), "客户管理"));
        CoCustomerActivity host = next(CoCustomerActivity.class);
        View customers = page(host, CustomerManagerFragment.class);
        // Names are shown with a "用户名:" label and two spaces, so lookups use that exact text.
        waitFor("customers", () -> text(customers, "用户名:  王专家") != null && text(customers, "用户名:  孙主管") != null);

        for (String name : new String[]{"王专家", "孙主管"}) {
            remove(customers, name);
            waitFor(name + " removed", () -> text(customers, "用户名:  " + name) == null);
        }
        assertEquals(0, SERVER.store().find("users", "id", 3).getAsJsonArray("companies").size());
        // Removing from this company only drops company 1: user 3 is left with no companies, and
        // user 4 keeps company 2.
        assertEquals("[2]", SERVER.store().find("users", "id", 4).getAsJsonArray("companies").toString());

        // Switches to the second tab, the experts page.
        tabs(host, 1);
        View experts = page(host, ExpertManagerFragment.class);
        waitFor("experts", () -> text(experts, "用户名:  王专家") != null);
        remove(experts, "王专家");
        // Removing an expert clears the cid on their resume to 0 rather than deleting the resume.
        waitFor("expert removed", () -> SERVER.store().find("resumes", "id", 1).get("cid").getAsInt() == 0);
    }

    @Test
    public void managerDeletesACompanyVideo() {
        SERVER.reset();
        MenuActivity menu = signedIn("13800000002");
        floatMenu(menu, 3);
        CoVideoManagerActivity videos = next(CoVideoManagerActivity.class);
        View screen = videos.getWindow().getDecorView();
        waitFor("the videos", () -> text(screen, "绿源环保企业介绍") != null);
        View row = text(screen, "绿源环保企业介绍");
        while (row.findViewById(R.id.iv_coVideo_delete) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.iv_coVideo_delete));
        confirm();
        waitFor("the deletion", () -> text(screen, "绿源环保企业介绍") == null);
        assertNull(SERVER.store().find("videos", "ecode", "video0002"));
    }

    /**
     * Finds the fragment of the given class among the host's current fragments and gives its view.
     * It fails with the class name if that page isn't attached.
     */
    private static View page(CoCustomerActivity host, Class<?> cls) {
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Climbs from the user's name to the row holding the delete button, taps it and confirms the
     * dialog.
     */
    private static void remove(View list, String name) {
        View row = text(list, "用户名:  " + name);
        while (row.findViewById(R.id.tv_delete) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.tv_delete));
        confirm();
    }
}
