/*
 * Runs the company group chat end to end. A second member connects straight to the server's
 * websocket and collects every message it receives. The signed-in manager's company page loads the
 * history, sends a message through the popup, and shows a message the member sends. The websocket
 * connection is opened before the app signs in and closed at the end, so both sides are in the
 * room for the whole test.
 */
package com.lormelin.home;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fragment.corporate.CorporateFragment;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The company group chat: history, a message sent to the members, a member's message received. */
@RunWith(RobolectricTestRunner.class)
public class CompanyChatTest {

    @Test
    public void membersChatInTheCompanyRoom() throws Exception {
        SERVER.reset();
        // onMessage runs on the websocket client's own thread while the test thread reads this
        // list, hence a thread-safe list.
        List<String> received = new CopyOnWriteArrayList<>();
        WebSocketClient member = new WebSocketClient(URI.create(SERVER.socketUrl() + "/websocket,expertuser0003,8")) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String m) {
                received.add(m);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        // connectBlocking waits for the handshake and reports whether it succeeded, so the member
        // is in the room before the app sends anything.
        assertTrue(member.connectBlocking());

        MenuActivity menu = signedIn("13800000002");
        View page = Home.tab(menu, CorporateFragment.class).getView();
        waitFor("history", () -> text(page, "各位好，本周例会周五召开") != null && text(page, "收到") != null);

        // an empty message is refused, then a message goes to the room
        tap(page.findViewById(R.id.tv_message));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.tv_confirm));
        assertEquals("请输入您想表达的意思，再发表", ShadowToast.getTextOfLatestToast());
        type((EditText) popup.getContentView().findViewById(R.id.et_discuss), "周五例会改到下午");
        tap(popup.getContentView().findViewById(R.id.tv_confirm));
        waitFor("own message", () -> text(page, "周五例会改到下午") != null);
        // The member receives the text together with "comanager0002", the sender's code the app
        // attached for the signed-in manager.
        assertTrue(received.stream().anyMatch(m -> m.contains("周五例会改到下午") && m.contains("comanager0002")));

        // a member's message shows on the page
        member.send("{\"sid\":\"1\",\"kind\":8,\"uecode\":\"expertuser0003\",\"uname\":\"王专家\",\"uheadimg\":\"\",\"msg\":\"好的，准时参加\"}");
        RecyclerView chat = page.findViewById(R.id.rcv_co_chat);
        // The RecyclerView only lays out visible rows, so each poll scrolls to the last item
        // before looking for the new message's text.
        waitFor("member's message", () -> {
            chat.scrollToPosition(chat.getAdapter().getItemCount() - 1);
            return text(page, "好的，准时参加") != null;
        });
        member.closeBlocking();
    }
}
