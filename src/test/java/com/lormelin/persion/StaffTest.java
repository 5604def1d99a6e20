/*
 * Covers the company account's staff screen: listing, searching by phone or name, removing a
 * member found by a search, and adding members in a batch on the add screen. staff opens the list
 * from the personal tab and waits for a known member, so callers start with a loaded list. addRow
 * fills the last row of the add list, which is where a new entry is typed. Results are checked in
 * the shown list, toasts, the request log and the store's users.
 */
package com.lormelin.persion;

import static com.lormelin.AppDriver.*;
import static com.lormelin.persion.Me.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A company manager's staff (list, search, remove, add) and customers, from the personal tab's tiles. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    private static CorporateUserActivity staff() {
        MenuActivity menu = mine("13800000002");
        tapText(menu.findViewById(R.id.rcv_myUtil), "企业用户");
        CorporateUserActivity users = next(CorporateUserActivity.class);
        RecyclerView list = users.findViewById(R.id.rcv_cor_user);
        // The wait is for a known member's label, so the list has arrived from the server before
        // callers search it.
        waitFor("the staff", () -> text(list, "用户名:  周员工") != null);
        return users;
    }

    @Test
    public void staffListSearchByNameOrPhoneAndRemoveFromAResult() {
        SERVER.reset();
        CorporateUserActivity users = staff();
        RecyclerView list = users.findViewById(R.id.rcv_cor_user);
        assertNotNull(text(list, "用户名:  李经理"));
        EditText search = users.findViewById(R.id.et_search_cor_user);
        type(search, "13800000002");
        tap(users.findViewById(R.id.mb_search_cor_user));
        // A full phone number narrows the list to one row, the manager's own.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(text(list, "手机号:  13800000002"));
        type(search, "无此人");
        tap(users.findViewById(R.id.mb_search_cor_user));
        // A search with no match shows the empty-result text.
        assertTrue(visibleTexts(screen(users)).contains("没有查询到用户"));

        type(search, "周");
        tap(users.findViewById(R.id.mb_search_cor_user));
        // A one-character name fragment also matches, here only one member.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(rowOf(list, "用户名:  周员工").findViewById(R.id.tv_delete));
        // The mark is taken after the delete tap and before the confirmation, so the update
        // request counted comes from confirming.
        int before = SERVER.requestLog().size();
        confirm();
        waitFor("the removal", () -> SERVER.requestLog().subList(before, SERVER.requestLog().size()).stream().anyMatch(l -> l.contains("app/updateuser")));
        settle();
        assertNull(text(list, "用户名:  周员工"));
        assertNotNull(text(list, "用户名:  李经理"));
        // Removal clears the member's companyid to 0 in the store; the manager's row remains in
        // the list.
        assertEquals(0, Store.i(SERVER.store().user("staffuser0701"), "companyid"));
    }

    /** Types a name and phone into the list's last row (the add row) and taps its add button. */
    private static void addRow(AddCoUserActivity add, String name, String phone) {
        RecyclerView rows = add.findViewById(R.id.rcv_add_user);
        // getChildAt indexes attached row views, so the last one is the add row only while it is
        // laid out.
        View last = rows.getChildAt(rows.getChildCount() - 1);
        type((EditText) last.findViewById(R.id.et_add_name), name);
        type((EditText) last.findViewById(R.id.et_add_phone), phone);
        tap(last.findViewById(R.id.btn_add_user));
    }

    @Test
    public void addStaffWithItsChecks() {
        SERVER.reset();
        CorporateUserActivity users = staff();
        tap(users.findViewById(R.id.iv_share));
        AddCoUserActivity add = next(AddCoUserActivity.class);
        RecyclerView rows = add.findViewById(R.id.rcv_add_user);
        addRow(add, "", "");
        assertEquals("请输入姓名和手机号", toast());
        int before = SERVER.requestLog().size();
        tap(add.findViewById(R.id.btn_add_co));
        // Submitting with no rows added sends no request: the log size is unchanged.
        assertEquals(before, SERVER.requestLog().size());

        addRow(add, "吴新人", "13900000001");
        addRow(add, "张三", "13800000001");
        assertNotNull(text(rows, "吴新人"));
        assertNotNull(text(rows, "13800000001"));
        tapAndWaitFor(add.findViewById(R.id.btn_add_co), "app/addCompanyUsers");
        assertEquals("添加成功", toast());
        // An unknown phone becomes a new user with companyid 1, and an existing user's phone joins
        // that user to the company.
        assertEquals(1, Store.i(SERVER.store().find("users", "phone", "13900000001"), "companyid"));
        assertEquals(1, Store.i(SERVER.store().user("plainuser0001"), "companyid"));

        tap(users.findViewById(R.id.iv_share));
        add = next(AddCoUserActivity.class);
        addRow(add, "钱某", "1390000");
        tapAndWaitFor(add.findViewById(R.id.btn_add_co), "app/addCompanyUsers");
        // A seven-digit phone is refused in the server's answer, which names the number, and no
        // user is created.
        assertEquals("手机号不正确: 1390000", toast());
        assertNull(SERVER.store().find("users", "name", "钱某"));
    }}
