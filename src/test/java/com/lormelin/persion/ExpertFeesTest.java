/*
 * Drives the expert-fee screen and the company's expert-invitation flow under Robolectric,
 * checking toasts on screen, what reaches the server's request log and what ends up in its store.
 * The fee test signs in on the account with phone 13800000003, walks the fee form's checks in the
 * order they fire, then reads the saved resume row. The tile test confirms another account lacks
 * the fee tile. Both invitation tests go through expert, which reaches one expert's cost screen
 * with the hourly rate chosen, and pickDates, which fills a one-day range. A free expert is
 * invited directly; a priced one must pass payment first.
 */
package com.lormelin.persion;

import static com.lormelin.AppDriver.*;
import static com.lormelin.persion.Me.*;
import static org.junit.Assert.*;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** An expert sets their fees; a company manager invites an expert, paying when a price is due. */
@RunWith(RobolectricTestRunner.class)
public class ExpertFeesTest {

    @Test
    public void expertSetsFeesWithItsChecks() {
        // Every test resets first, because the fixed ids, phones and counts read back below assume
        // the reset state.
        SERVER.reset();
        MenuActivity menu = mine("13800000003");
        tapText(menu.findViewById(R.id.rcv_myUtil), "计费标准");
        SetCostActivity cost = next(SetCostActivity.class);
        // typed key by key: the fee fields take whole numbers, the point is not taken
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("12.0".toCharArray()))
            cost.findViewById(R.id.et_per_hour).dispatchKeyEvent(key);
        // Key events are dispatched one by one so the field's key handling sees each character; of
        // "12.0" the point is dropped and the digits join into "120".
        assertEquals("120", text(cost, R.id.et_per_hour));
        tap(cost.findViewById(R.id.mb_save_cost));
        // With only the hourly fee filled, the first refusal concerns the missing introduction, so
        // that check runs before the fee checks.
        assertEquals("请介绍自己，以便企业查看您的信息", toast());
        type((EditText) cost.findViewById(R.id.et_expert_introduce), "水处理工艺咨询");
        type((EditText) cost.findViewById(R.id.et_per_day), "800");
        tap(cost.findViewById(R.id.mb_save_cost));
        // With an introduction and a daily fee but no monthly fee, the monthly check is the one
        // that fires next.
        assertEquals("请输入月计费标准", toast());
        type((EditText) cost.findViewById(R.id.et_per_month), "9000");
        // a fee too large to take is refused on the screen, nothing is sent
        int mark = SERVER.requestLog().size();
        type((EditText) cost.findViewById(R.id.et_per_year), "99999999999");
        tap(cost.findViewById(R.id.mb_save_cost));
        assertEquals("请输入正确的计费标准", toast());
        // The endpoint name is matched exactly as spelled, so no save request of any kind left the
        // screen for the eleven-digit year fee.
        assertTrue(SERVER.requestLog().subList(mark, SERVER.requestLog().size()).stream().noneMatch(l -> l.contains("app/eidtResumeMoney")));
        type((EditText) cost.findViewById(R.id.et_per_year), "90000");
        tapAndWaitFor(cost.findViewById(R.id.mb_save_cost), "app/eidtResumeMoney");
        assertEquals("设置收费标准成功", toast());
        // The resume is looked up by userid 3; hourCost is 120, the value left after the dropped
        // point, and yearCost is the second, accepted yearly fee.
        JsonObject resume = SERVER.store().find("resumes", "userid", 3);
        assertEquals(120, Store.i(resume, "hourCost"));
        assertEquals(90000, Store.i(resume, "yearCost"));
        assertEquals("水处理工艺咨询", Store.s(resume, "introduction"));
    }

    @Test
    public void feesTileIsAnExpertsOnly() {
        SERVER.reset();
        MenuActivity menu = mine("13800000001");
        // Finding 关于 first shows the tile list is loaded and scrollable, so the null for the fee
        // tile below means it is absent rather than not yet shown.
        assertNotNull(scrollTo(menu.findViewById(R.id.rcv_myUtil), "关于"));
        assertNull(scrollTo(menu.findViewById(R.id.rcv_myUtil), "计费标准"));
    }

    /** The company page's manage button, its 专家邀请 entry, then a trade and major and an expert's row. */
    private static ExpertCostActivity expert(String major, String name) {
        // Phone 13800000002 is the company account; mine signs it in and opens the personal tab
        // before the manage button is tapped.
        MenuActivity menu = mine("13800000002");
        tap(menu.findViewById(R.id.menu_main));
        floatMenu(menu, 0);
        InviteExpertActivity invite = next(InviteExpertActivity.class);
        tap(invite.findViewById(R.id.rl_trade));
        tapText(popup().getContentView(), "环保");
        // Both names must appear for the chosen trade before the major is picked, so the
        // single-row check that follows is made on the filtered list and not on the empty one
        // before loading.
        waitFor("experts of the trade", () -> text(invite.findViewById(R.id.rcv_expert), "王专家") != null
                && text(invite.findViewById(R.id.rcv_expert), "陈工") != null);
        tap(invite.findViewById(R.id.ll_major));
        tapText(popup().getContentView(), major);
        // Each major used here leaves exactly one expert, so an item count of 1 marks the filtered
        // list as arrived.
        waitFor("experts of the major", () -> ((androidx.recyclerview.widget.RecyclerView) invite.findViewById(R.id.rcv_expert)).getAdapter().getItemCount() == 1);
        tapText(invite.findViewById(R.id.rcv_expert), name);
        ExpertCostActivity cost = next(ExpertCostActivity.class);
        // The hourly option is selected before returning; both invitation tests read and price the
        // hourly rate.
        tap(cost.findViewById(R.id.rb_hour));
        return cost;
    }

    /** Start now, end a day later, through the date dialog. */
    private static void pickDates(ExpertCostActivity cost) {
        tap(cost.findViewById(R.id.tv_invite_start));
        // The start date is accepted as the dialog opens it, which is the current day.
        tapText(dialog(), "确定");
        tap(cost.findViewById(R.id.tv_invite_end));
        DatePicker picker = first(dialog(), DatePicker.class);
        Calendar day = Calendar.getInstance();
        // The end picker's date is copied into a Calendar and moved forward with add, so month and
        // year ends roll over, e.g. 31 January becomes 1 February.
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        day.add(Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tapText(dialog(), "确定");
    }

    @Test
    public void freeExpertIsInvitedDirectly() {
        SERVER.reset();
        // The mark is taken before any navigation, so the no-payment check covers the whole flow.
        int mark = SERVER.requestLog().size();
        ExpertCostActivity cost = expert("大气污染防治", "陈工");
        // This expert's hourly rate is 0.0, which is the case where the invitation is sent without
        // a payment request.
        assertEquals("按小时收费：   0.0", ((TextView) cost.findViewById(R.id.rb_hour)).getText().toString());
        pickDates(cost);
        tapAndWaitFor(cost.findViewById(R.id.mb_invite), "app/inviteResume?");
        assertEquals("邀请成功", toast());
        // The invitation is read back from the store: resume 701 now carries cid 1.
        assertEquals(1, Store.i(SERVER.store().find("resumes", "id", 701), "cid"));
        assertTrue(SERVER.requestLog().subList(mark, SERVER.requestLog().size()).stream().noneMatch(l -> l.contains("pay/alipay")));
    }

    @Test
    public void paidInvitationIsNotSentAfterARefusedPayment() {
        SERVER.reset();
        int mark = SERVER.requestLog().size();
        ExpertCostActivity cost = expert("水污染防治", "王专家");
        tap(cost.findViewById(R.id.mb_invite));
        // Inviting before any date is picked is refused on the start date first.
        assertEquals("请输入开始日期", toast());
        pickDates(cost);
        String price = ((TextView) cost.findViewById(R.id.tv_expert_money)).getText().toString();
        // A one-day range priced by the hour, e.g. 24 hours giving ￥2400.0; the pattern also
        // accepts 23 hours and 2300.
        assertTrue(price, price.matches("2[34]小时:  ￥2[34]00.0元"));

        // a new rate clears the end date: the price is due again, so no free invitation
        tap(cost.findViewById(R.id.rb_day));
        tap(cost.findViewById(R.id.mb_invite));
        // The start date is still set, so the refusal now names the end date, which the rate
        // change cleared.
        assertEquals("请输入结束日期", toast());
        tap(cost.findViewById(R.id.rb_hour));
        // The hourly rate and both dates are set again so the invite goes to payment with the
        // hourly price.
        pickDates(cost);

        tapAndWaitFor(cost.findViewById(R.id.mb_invite), "pay/alipay");
        settle();
        // The payment order of paytype 5 stays at status 0 after the refused payment, and its fee
        // is at least the lower bound of the shown price.
        JsonObject order = SERVER.store().find("payorders", "paytype", 5);
        assertEquals(0, Store.i(order, "status"));
        assertTrue(Store.i(order, "totalfee") >= 2300);
        // Since the mark, no invitation request was sent and the cost screen is still open.
        assertTrue(SERVER.requestLog().subList(mark, SERVER.requestLog().size()).stream().noneMatch(l -> l.contains("app/inviteResume?")));
        assertFalse(cost.isFinishing());
    }
}
