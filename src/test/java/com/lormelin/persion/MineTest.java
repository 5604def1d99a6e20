/*
 * Exercises the personal tab's comment list, wallet and top-up, invited-user list with
 * pull-to-refresh and share codes, and the feedback form. Each test resets the server, signs in
 * through mine and then checks screens, toasts, the request log and store rows. nextScreen turns
 * the next started intent into a class name, so a tap that launches another screen is checked
 * without running that screen. Share checks unwrap EXTRA_INTENT from the started chooser intent,
 * because the text and subject sit on the inner intent.
 */
package com.lormelin.persion;

import static com.lormelin.AppDriver.*;
import static com.lormelin.persion.Me.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.tribune.TribuneMsgActivity;
import com.lormelin.fragment.video.QnVideoPlay;
import com.lormelin.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** My comments, wallet and top-up, my invitations and share codes, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static String nextScreen() {
        Intent intent = nextStarted();
        // A null intent gives null rather than a NullPointerException, so an assertEquals on the
        // class name fails with a readable mismatch.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void myCommentsOpenTheirItemsAndDelete() {
        SERVER.reset();
        MenuActivity menu = mine("13800000001");
        tapText(menu.findViewById(R.id.rcv_myUtil), "我的评论");
        MyCommentActivity mine = next(MyCommentActivity.class);
        RecyclerView list = mine.findViewById(R.id.mycomXRV);
        waitFor("my comments", () -> list.getAdapter() != null);
        // Each row is found by its comment text and then checked for its kind label and, where
        // given, its item title: video, forum and expert rows here.
        assertNotNull(text(rowOf(list, "讲得很清楚"), "视频"));
        assertNotNull(text(rowOf(list, "讲得很清楚"), "污水处理工艺简介"));
        assertNotNull(text(rowOf(list, "污泥处置值得关注"), "论坛"));
        assertNotNull(text(rowOf(list, "同问COD的问题"), "专家"));
        assertNotNull(text(rowOf(list, "同问COD的问题"), "出水COD长期偏高"));

        tap(rowOf(list, "讲得很清楚"));
        // Each kind of comment opens a different screen: the video player, the forum thread or the
        // file viewer.
        assertEquals(QnVideoPlay.class.getName(), nextScreen());
        tap(rowOf(list, "污泥处置值得关注"));
        assertEquals(TribuneMsgActivity.class.getName(), nextScreen());
        tap(rowOf(list, "同问COD的问题"));
        assertEquals(ShowFile.class.getName(), nextScreen());

        // The delete button of the forum comment's row is tapped and the delete request awaited.
        tapAndWaitFor(rowOf(list, "污泥处置值得关注").findViewById(R.id.delCommentBtn), "app/delusercomment");
        pass(1000);
        // Only the deleted row is gone; the video comment stays in the list.
        assertNull(scrollTo(list, "污泥处置值得关注"));
        assertNotNull(scrollTo(list, "讲得很清楚"));
        assertTrue(rowOf(list, "讲得很清楚").findViewById(R.id.fheadimg).isShown());   // the video's author, not the forum row's hidden avatar
        // The deleted comment's store row, id 702, is removed too.
        assertNull(SERVER.store().find("comments", "id", 702));
    }

    @Test
    public void walletBalanceAndARefusedTopUp() {
        SERVER.reset();
        SERVER.store().find("users", "id", 1).addProperty("account", 50.0);   // topped up earlier
        MenuActivity menu = mine("13800000001");
        tap(menu.findViewById(R.id.moneyImg));
        MoneyActivity money = next(MoneyActivity.class);
        // The stored 50.0 balance is shown as "50" on the wallet screen and again on the top-up
        // screen.
        waitFor("the balance", () -> "50".equals(((TextView) money.findViewById(R.id.moneyCount)).getText().toString()));
        tap(money.findViewById(R.id.chargeBtn));
        ChargeActivity charge = next(ChargeActivity.class);
        waitFor("the balance", () -> "50".equals(((TextView) charge.findViewById(R.id.moneyTV)).getText().toString()));

        tap(charge.findViewById(R.id.payLL));
        // Paying before an amount is chosen is refused first.
        assertEquals("请选择金额", toast());
        tap(charge.findViewById(R.id.wxpayLL));
        tap(charge.findViewById(R.id.selMoney4));
        tap(charge.findViewById(R.id.payLL));
        // With WeChat Pay selected, the pay tap is refused with a not-available toast even though
        // an amount is chosen.
        assertEquals("微信支付未上线", toast());
        tap(charge.findViewById(R.id.zfbpayLL));
        // Switching to Alipay keeps the chosen amount; the fourth option shows 30.
        assertEquals("30", ((TextView) charge.findViewById(R.id.selmoneyTV)).getText().toString());
        tapAndWaitFor(charge.findViewById(R.id.payLL), "pay/alipay");
        waitFor("the payment's answer", () -> "支付失败".equals(toast()));
        // The refused Alipay payment still leaves a paytype 4 order of 30 in the store, while the
        // shown balance stays at 50.
        assertEquals(30, Store.i(SERVER.store().find("payorders", "paytype", 4), "totalfee"));
        assertEquals("50", ((TextView) charge.findViewById(R.id.moneyTV)).getText().toString());
    }

    @Test
    public void invitedUsersPullToRefreshAndShareCodes() {
        SERVER.reset();
        MenuActivity menu = mine("13800000001");
        tap(menu.findViewById(R.id.ivtpeoBtn));
        InvitePeoActivity invite = next(InvitePeoActivity.class);
        RecyclerView list = invite.findViewById(R.id.rcv_be_invited);
        waitFor("invited users", () -> text(list, "赵受邀") != null);
        // The company invite button is hidden for this account, unlike the company account below.
        assertFalse(invite.findViewById(R.id.mb_co_invite).isShown());

        View pull = invite.findViewById(R.id.sfl_be_invited);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 40)
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        // The log size is taken before the release, so the refresh request is counted only from
        // the lift onward.
        int before = SERVER.requestLog().size();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        // The refreshing header shows as soon as the finger lifts and is gone once the refresh
        // request has been answered.
        assertTrue(visibleTexts(pull).contains("正在刷新..."));
        waitFor("the refresh", () -> SERVER.requestLog().size() > before);
        settle();
        assertFalse(visibleTexts(pull).contains("正在刷新..."));

        tapAndWaitFor(invite.findViewById(R.id.mb_invite), "app/getShareCode");
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the first line of the shared text is compared; it carries this user's code, USER01.
        assertEquals("欢迎使用环保直播，您的邀请码为:USER01", sent.getStringExtra(Intent.EXTRA_TEXT).split("\n")[0]);
        assertEquals("环保直播-邀请", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void companyMemberSharesTheCompanyCode() {
        SERVER.reset();
        MenuActivity menu = mine("13800000002");
        tap(menu.findViewById(R.id.ivtpeoBtn));
        InvitePeoActivity invite = next(InvitePeoActivity.class);
        // The company account has no invited users, so the empty-list text shows.
        assertTrue(visibleTexts(screen(invite)).contains("没有被邀请的用户"));
        tapAndWaitFor(invite.findViewById(R.id.mb_co_invite), "app/getShareCode");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The company button shares the company's code, CO0001, with the company name in the
        // subject.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("欢迎使用环保直播，您的邀请码为:CO0001"));
        assertEquals("绿源环保科技有限公司-邀请", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void feedbackWithAnEmptyQuestion() {
        SERVER.reset();
        MenuActivity menu = mine("13800000001");
        tapText(menu.findViewById(R.id.rcv_myUtil), "用户反馈");
        FeedBackActivity feedback = next(FeedBackActivity.class);
        tapAndWaitFor(feedback.findViewById(R.id.submitBtn), "app/feedback");
        // An empty question is refused with a prompt for content.
        assertEquals("请输入反馈内容", toast());
        type((EditText) feedback.findViewById(R.id.questionET), "视频加载有点慢");
        type((EditText) feedback.findViewById(R.id.linkET), "13800000001");
        tapAndWaitFor(feedback.findViewById(R.id.submitBtn), "app/feedback");
        assertEquals("反馈成功", toast());
        // The stored feedback is found by its question and carries the contact that was typed.
        assertEquals("13800000001", Store.s(SERVER.store().find("feedbacks", "question", "视频加载有点慢"), "contact"));
    }
}
