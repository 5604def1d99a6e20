/*
 * Tests the delivery-address screen of the company account: adding with the three-level region
 * picker, editing, choosing the default and deleting, plus the checks that stop a save. open
 * resets, signs in, opens the screen and waits for the single address already on file, filling
 * screen and list for the asserts. form reads the newest popup's content view, where the add and
 * edit form lives. stored reads store rows while holding the store's lock. saves counts
 * address-save requests over the whole log so a test can show none was sent.
 */
package com.lormelin.shop;

import static com.lormelin.AppDriver.SERVER;
import static com.lormelin.AppDriver.home;
import static com.lormelin.AppDriver.login;
import static com.lormelin.AppDriver.next;
import static com.lormelin.AppDriver.tap;
import static com.lormelin.AppDriver.tapAndWaitFor;
import static com.lormelin.AppDriver.type;
import static com.lormelin.AppDriver.visibleTexts;
import static com.lormelin.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lormelin.AppDriver;
import com.lormelin.MenuActivity;
import com.lormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Delivery addresses from the personal tab: add (with the region picker), edit, set default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Set by open, or directly by the default-mark test, and read by the asserts and row lookups
     * that follow.
     */
    private AddressActivity screen;
    private RecyclerView list;

    private void open() {
        SERVER.reset();
        MenuActivity menu = home();
        login(menu, "13800000002", "123456");
        tap(menu.findViewById(R.id.addressImg));
        screen = next(AddressActivity.class);
        list = screen.findViewById(R.id.addressRV);
        // The account starts with one address, so a single laid-out row marks the list as loaded.
        waitFor("my addresses", () -> list.getChildCount() == 1);
    }

    private static View form() {
        // Looked up again on every call, so each use reaches the form popup shown most recently,
        // whether opened for adding or for editing.
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static JsonObject stored(String address) {
        synchronized (SERVER.store()) {
            return SERVER.store().find("addresses", "address", address);
        }
    }

    private static long saves() {
        // Counts every save request in the log, so comparing two counts shows whether a save went
        // out between them.
        return SERVER.requestLog().stream().filter(l -> l.contains("/app/editaddress")).count();
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        open();
        assertTrue(visibleTexts(list).contains("中关村大街1号"));
        tap(screen.findViewById(R.id.addBtn));
        type(form().findViewById(R.id.name), "王五");
        type(form().findViewById(R.id.phone), "13900000009");
        tap(form().findViewById(R.id.chinaareaLL));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The picker takes province, city and district in turn; for this municipality the city
        // level repeats the province name, hence 上海市 twice.
        Screen.pick(picker, "上海市");
        Screen.pick(picker, "上海市");
        Screen.pick(picker, "浦东新区");
        assertEquals("上海市-上海市-浦东新区", ((TextView) form().findViewById(R.id.pcasel)).getText().toString());
        type(form().findViewById(R.id.address), "世纪大道100号");
        tapAndWaitFor(form().findViewById(R.id.savebtn), "app/editaddress");
        waitFor("the new row", () -> list.getChildCount() == 2);
        JsonObject added = stored("世纪大道100号");
        assertEquals("浦东新区", added.get("districts").getAsString());
        assertEquals(310115, added.get("district").getAsInt());
        // A new address is stored with aorder 0, not the default, along with the district name and
        // its numeric district.
        assertEquals(0, added.get("aorder").getAsInt());

        // the new one becomes the default: the mark moves
        View row = AppDriver.rowOf(list, "世纪大道100号");
        tapAndWaitFor(row.findViewById(R.id.setdefLL), "app/updafaddress");
        assertEquals("✔", ((TextView) row.findViewById(R.id.setdefTV)).getText().toString());
        assertEquals("", ((TextView) AppDriver.rowOf(list, "中关村大街1号").findViewById(R.id.setdefTV)).getText().toString());
        assertEquals(1, stored("世纪大道100号").get("aorder").getAsInt());
        // Setting the default moves the check mark, and in the store the chosen address gets
        // aorder 1 while the former default drops to 0.
        assertEquals(0, stored("中关村大街1号").get("aorder").getAsInt());

        // edit: the form comes filled; a new street is saved on the same address
        tapAndWaitFor(AppDriver.rowOf(list, "中关村大街1号").findViewById(R.id.updateTV), "app/findaddress");
        assertEquals("李经理", ((EditText) form().findViewById(R.id.name)).getText().toString());
        assertEquals("北京市-北京市-海淀区", ((TextView) form().findViewById(R.id.pcasel)).getText().toString());
        type(form().findViewById(R.id.address), "中关村大街2号");
        tapAndWaitFor(form().findViewById(R.id.savebtn), "app/editaddress");
        waitFor("the edited row", () -> visibleTexts(list).contains("中关村大街2号"));
        // The edit keeps id 1, so the save updates the existing address and does not add a new
        // one.
        assertEquals(1, stored("中关村大街2号").get("id").getAsInt());
        assertEquals("the region stays the address's own", "海淀区", stored("中关村大街2号").get("districts").getAsString());

        // delete after confirming
        tap(AppDriver.rowOf(list, "中关村大街2号").findViewById(R.id.delTV));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deletion goes through the confirm dialog's confirm button, which sends the delete
        // request.
        tapAndWaitFor(AppDriver.text(confirm.getWindow().getDecorView(), "确认"), "app/deladdress");
        waitFor("the row gone", () -> list.getChildCount() == 1);
        assertFalse(visibleTexts(list).contains("中关村大街2号"));
        assertNull(stored("中关村大街2号"));
    }

    @Test
    public void theChosenDefaultKeepsItsMarkAfterADelete() {
        SERVER.reset();
        synchronized (SERVER.store()) {
            for (String street : new String[]{"中关村大街2号", "中关村大街3号"}) {
                // Address 1 is copied twice with its id removed, a new street and aorder 0, giving
                // three rows of which only the original is the default.
                JsonObject a = SERVER.store().find("addresses", "id", 1).deepCopy();
                a.remove("id");
                a.addProperty("address", street);
                a.addProperty("aorder", 0);
                SERVER.store().insert("addresses", a);
            }
        }
        MenuActivity menu = home();
        login(menu, "13800000002", "123456");
        tap(menu.findViewById(R.id.addressImg));
        screen = next(AddressActivity.class);
        list = screen.findViewById(R.id.addressRV);
        // Items are counted on the adapter, since with three rows not all of them need to be laid
        // out as child views.
        waitFor("my addresses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        tapAndWaitFor(AppDriver.rowOf(list, "中关村大街3号").findViewById(R.id.setdefLL), "app/updafaddress");
        tap(AppDriver.rowOf(list, "中关村大街2号").findViewById(R.id.delTV));
        tapAndWaitFor(AppDriver.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"), "app/deladdress");
        waitFor("the row gone", () -> list.getAdapter().getItemCount() == 2);
        // After choosing the third street as default and deleting the second, the mark stays on
        // the chosen row and does not return to the original one.
        assertEquals("✔", ((TextView) AppDriver.rowOf(list, "中关村大街3号").findViewById(R.id.setdefTV)).getText().toString());
        assertEquals("", ((TextView) AppDriver.rowOf(list, "中关村大街1号").findViewById(R.id.setdefTV)).getText().toString());
    }

    @Test
    public void emptyFieldsAndNoRegionAreNotSent() {
        open();
        long before = saves();
        tap(screen.findViewById(R.id.addBtn));
        tap(form().findViewById(R.id.savebtn));
        // Each save tap stops at the first empty field in order, name, phone, region, street, and
        // focuses it.
        assertTrue("the empty name is focused", form().findViewById(R.id.name).hasFocus());
        type(form().findViewById(R.id.name), "赵六");
        tap(form().findViewById(R.id.savebtn));
        assertTrue("the empty phone is focused", form().findViewById(R.id.phone).hasFocus());
        type(form().findViewById(R.id.phone), "13900000008");
        tap(form().findViewById(R.id.savebtn));
        // With name and phone filled but no region, saving opens the region picker.
        assertTrue("no region: the picker opens", ShadowDialog.getLatestDialog().isShowing());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screen.pick(picker, "北京市");
        Screen.pick(picker, "北京市");
        Screen.pick(picker, "朝阳区");
        tap(form().findViewById(R.id.savebtn));
        assertTrue("the empty address is focused", form().findViewById(R.id.address).hasFocus());
        // None of the refused attempts sent a save: the count is unchanged.
        assertEquals(before, saves());
    }
}
