/*
 * Drives the experts sub-tab through its screens under Robolectric, resetting SERVER at the start
 * of each test. The question list is reached through questions(), which signs in, opens sub-tab 4
 * and waits for two rows. Each test taps from one screen into the next activity and asserts the
 * validation toasts in order. It then reads back the questions, fabulous or follows rows in
 * SERVER's store to confirm what the app sent.
 */
package com.lormelin.home;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fragment.file.AnswerActivity;
import com.lormelin.fragment.file.FileFragment;
import com.lormelin.fragment.file.ResumeActivity;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.file.ZxAllFile;
import com.lormelin.fragment.file.ZxFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The experts sub-tab: questions and experts, asking, an expert's profile, a question's detail, answering. */
@RunWith(RobolectricTestRunner.class)
public class ExpertsTest {

    /**
     * Finds the stored question row by its title, so a test can read the fields the app posted.
     */
    private static JsonObject question(String title) {
        return SERVER.store().find("questions", "title", title);
    }

    /** Signed in, the experts sub-tab's question list. */
    private static RecyclerView questions(String phone) {
        MenuActivity menu = signedIn(phone);
        tabs(menu, 4);
        RecyclerView list = Home.tab(menu, FileFragment.class).getView().findViewById(R.id.xrv_fileList);
        // The null check keeps the wait from failing before an adapter is set; two rows is the
        // least the callers below tap on.
        waitFor("the questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        return list;
    }

    /**
     * This path starts from the bottom sector menu, where no expert is chosen yet. Submit
     * therefore fails on the expert first, then on the title, then on the question text, and each
     * failure leaves its own toast.
     */
    @Test
    public void userAsksAnExpertPickedFromTheList() {
        SERVER.reset();
        MenuActivity menu = signedIn("13800000001");
        ViewGroup sector = menu.findViewById(R.id.bottom_sector_menu);
        tap(sector.getChildAt(1));
        tap(((ViewGroup) sector.getChildAt(0)).getChildAt(0));
        ZxAllFile ask = next(ZxAllFile.class);
        RecyclerView experts = ask.findViewById(R.id.resumeXRV);
        waitFor("the experts", () -> experts.getAdapter() != null && experts.getAdapter().getItemCount() >= 2);

        tap(ask.findViewById(R.id.submit));
        assertEquals("请选择专家", ShadowToast.getTextOfLatestToast());
        // The matched row may be an inner text view, so the loop below climbs parents until it
        // finds a view that holds the checkbox.
        View row = row(experts, "赵工");
        while (row.findViewById(R.id.checkbox) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.checkbox));
        tap(ask.findViewById(R.id.submit));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type((EditText) ask.findViewById(R.id.titleET), "除尘器选型");
        tap(ask.findViewById(R.id.submit));
        assertEquals("问题不能为空", ShadowToast.getTextOfLatestToast());
        type((EditText) ask.findViewById(R.id.askET), "布袋还是电除尘");
        tapAndWaitFor(ask.findViewById(R.id.submit), "app/editRQ");
        assertTrue(ask.isFinishing());
        JsonObject q = question("除尘器选型");
        // rid and ruid record the expert ticked above and uid the signed-in user, so these ids tie
        // the row to both people.
        assertEquals(2, q.get("rid").getAsInt());
        assertEquals(5, q.get("ruid").getAsInt());
        assertEquals(1, q.get("uid").getAsInt());
    }

    /**
     * An expert's profile lists only that expert's questions. Asking from there uses a form with
     * no expert choice, so the stored rid is the profile's expert.
     */
    @Test
    public void userOpensAnExpertsProfileAndConsults() {
        SERVER.reset();
        RecyclerView list = questions("13800000001");
        // The list's own ask button is checked to open the pick-an-expert form; the list view is
        // then used directly for the profile row.
        tap(list.getRootView().findViewById(R.id.zxbtn));
        next(ZxAllFile.class);

        tap(row(list, "王专家"));
        ResumeActivity resume = next(ResumeActivity.class);
        View screen = resume.getWindow().getDecorView();
        waitFor("the expert's questions", () -> text(screen, "出水COD长期偏高") != null);
        assertNotNull(text(screen, "简介：从事水污染治理十二年。"));
        // A question belonging to another expert must not appear on this profile.
        assertNull(text(screen, "小型锅炉用哪种脱硫工艺"));

        tap(resume.findViewById(R.id.zxbtn));
        ZxFile ask = next(ZxFile.class);
        type((EditText) ask.findViewById(R.id.titleET), "污泥含水率");
        type((EditText) ask.findViewById(R.id.askET), "如何降到60%以下");
        tapAndWaitFor(ask.findViewById(R.id.submit), "app/editRQ");
        assertTrue(ask.isFinishing());
        assertEquals(1, question("污泥含水率").get("rid").getAsInt());
    }

    /**
     * A different user likes, collects and follows the author of the question. The comment popup
     * then rejects an empty comment before accepting one.
     */
    @Test
    public void userLikesCollectsFollowsAndComments() {
        SERVER.reset();
        RecyclerView list = questions("13800000004");
        tap(row(list, "出水COD长期偏高"));
        ShowFile detail = next(ShowFile.class);
        View screen = detail.getWindow().getDecorView();
        waitFor("the comments", () -> text(screen, "同问，期待解答") != null);

        tapAndWaitFor(detail.findViewById(R.id.thumbImg), "app/userfabulous");
        tapAndWaitFor(detail.findViewById(R.id.collectImg), "app/userfabulous");
        tapAndWaitFor(detail.findViewById(R.id.followImg), "app/userfollow");
        // Like and collect both go through app/userfabulous, so the question's code ends with two
        // fabulous rows.
        assertEquals(2, SERVER.store().where("fabulous", "fecode", "question0001").size());
        assertTrue(SERVER.store().where("follows", "uid", 4).stream().anyMatch(f -> f.get("fuid").getAsInt() == 3));
        // The follower label reaches three once the new follow is counted.
        waitFor("the follower count", () -> text(screen, "3粉丝") != null);

        tap(detail.findViewById(R.id.commentClick));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.tv_confirm));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        type((EditText) popup.getContentView().findViewById(R.id.et_discuss), "建议先查进水负荷");
        tapAndWaitFor(popup.getContentView().findViewById(R.id.tv_confirm), "app/usercomment");
        waitFor("the new comment", () -> text(screen, "建议先查进水负荷") != null);
    }

    /**
     * Signed in as the expert, the row's answer button opens the answer form. After submit, the
     * stored question has status 2 and its question field holds the answer text.
     */
    @Test
    public void expertAnswersAQuestion() {
        SERVER.reset();
        RecyclerView list = questions("13800000003");
        View row = row(list, "出水COD长期偏高");
        tap(row.findViewById(R.id.pjbtn));
        AnswerActivity answer = next(AnswerActivity.class);
        assertNotNull(text(answer.getWindow().getDecorView(), "出水COD长期偏高"));
        type((EditText) answer.findViewById(R.id.et_answer), "先排查进水负荷，再调整曝气量");
        tapAndWaitFor(answer.findViewById(R.id.answer_submit), "app/appanswer");
        assertTrue(answer.isFinishing());
        JsonObject q = SERVER.store().find("questions", "ecode", "question0001");
        assertEquals(2, q.get("status").getAsInt());
        assertEquals("先排查进水负荷，再调整曝气量", q.get("question").getAsString());
    }
}
