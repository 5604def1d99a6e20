package com.lormelin.shop;

import static com.lormelin.AppDriver.SERVER;
import static com.lormelin.AppDriver.home;
import static com.lormelin.AppDriver.tap;
import static com.lormelin.AppDriver.visibleTexts;
import static com.lormelin.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.AppDriver;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop tab: kinds from the server, goods pages with refresh and load-more, a kind's goods, the local search. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

    private static long goodsPageCalls() {
        return SERVER.requestLog().stream().filter(l -> l.contains("/app/goodspage")).count();
    }

    @Test
    public void kindsPagesRefreshLoadMoreAndSearch() {
        SERVER.reset();
        MenuActivity menu = home();
        tap(menu.findViewById(R.id.menu_shop));
        View root = menu.findViewById(R.id.sfl_shop).getRootView();
        RecyclerView grid = menu.findViewById(R.id.shopMsg);
        waitFor("the kinds and the first page", () -> AppDriver.text(root, "检测服务") != null && grid.getAdapter().getItemCount() == 20);
        assertNotNull(AppDriver.text(root, "格栅除污机"));
        assertNotNull("the price, not the province", AppDriver.text(root, "12800.0"));
        assertNull(AppDriver.text(root, "110000"));

        // a full page: pulling up at the end loads page 2 (the last two goods)
        SmartRefreshLayout pull = menu.findViewById(R.id.sfl_shop);
        Screen.pull(pull, false);
        AppDriver.pass(1100);
        waitFor("page 2", () -> grid.getAdapter().getItemCount() == 22);
        assertTrue(SERVER.requestLog().stream().anyMatch(l -> l.contains("/app/goodspage") && l.contains("offset=2")));
        // a short page ends paging: another pull sends nothing
        long calls = goodsPageCalls();
        Screen.pull(pull, false);
        AppDriver.pass(1100);
        assertEquals(calls, goodsPageCalls());
        // pulling down reloads page 1
        Screen.pull(pull, true);
        AppDriver.pass(3100);
        waitFor("refresh", () -> grid.getAdapter().getItemCount() == 20);
        assertEquals(calls + 1, goodsPageCalls());

        // a kind shows its goods only
        AppDriver.tapText(root, "大气治理设备");
        waitFor("the kind's goods", () -> grid.getAdapter().getItemCount() == 6);
        assertNotNull(AppDriver.text(root, "布袋除尘器"));
        assertNull(AppDriver.text(root, "格栅除污机"));
        assertTrue(SERVER.requestLog().stream().anyMatch(l -> l.contains("/app/goodspage") && l.contains("tparentid=2")));

        // the search filters the loaded goods by name, without a request
        EditText search = menu.findViewById(R.id.et_search_shop);
        calls = goodsPageCalls();
        AppDriver.type(search, "洗涤");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNotNull(AppDriver.text(root, "喷淋洗涤塔"));
        AppDriver.type(search, "不存在的设备");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        assertTrue(visibleTexts(root).contains("没有查询到该类型的产品"));
        assertEquals(calls, goodsPageCalls());

        // a kind after a search fills the grid on screen
        AppDriver.tapText(root, "检测服务");
        waitFor("the kind's goods", () -> grid.getAdapter().getItemCount() > 0);
        assertNotNull(AppDriver.text(root, "水质检测服务"));
    }
}
