package com.lormelin.video;

import static com.lormelin.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.AppDriver;
import com.lormelin.MenuActivity;
import com.lormelin.R;

/** Video and live helpers: sign in, pick a home sub-tab, find what a person taps, gestures on lists. */
final class Screen {
    private Screen() {
    }

    /** Signs in from the start, then starts the app again on the home tab's sub-tab index. */
    static MenuActivity signedIn(String phone, int subTab) {
        newProcess();
        MenuActivity menu = AppDriver.signedIn(phone);
        tabs(menu, subTab);
        return menu;
    }

    /**
     * Each test is a fresh start of the app (the live-room socket of an earlier test, a process-wide singleton, is gone)
     * on a phone that allowed camera, microphone, bluetooth and storage, and is on vibrate (it has no notification sound).
     */
    static void newProcess() {
        com.lormelin.live.SocketManager.getInstance().close();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ((android.media.AudioManager) app.getSystemService("audio")).setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
    }

    /** Signed in, the home screen's sector button, then its button index (2 start a live, 3 record a video). */
    static void sector(String phone, int index) {
        MenuActivity menu = signedIn(phone, 0);
        ViewGroup sector = menu.findViewById(R.id.bottom_sector_menu);
        tap(sector.getChildAt(1));
        tap(((ViewGroup) sector.getChildAt(0)).getChildAt(index - 1));
    }

    /** Signed in, the live tab, a tap on the room with this title: the room (it must be live). */
    static com.lormelin.fragment.live.QnLivePlay room(String phone, String title) {
        RecyclerView rooms = signedIn(phone, 3).findViewById(R.id.xrv_liveList);
        waitFor("the rooms", () -> text(rooms, title) != null);
        tapAndWaitFor(row(rooms, title), "app/appuserlive");
        return next(com.lormelin.fragment.live.QnLivePlay.class);
    }

    /** The room's overlay (chat, gifts, follow...), a full-screen dialog over the stream. */
    static android.app.Dialog layer(androidx.fragment.app.FragmentActivity play) {
        return ((androidx.fragment.app.DialogFragment) play.getSupportFragmentManager().findFragmentByTag("InteractiveFrag")).getDialog();
    }

    /** The comment box (opened by the view open): empty is refused, then text is posted and shown in the list. */
    static void comment(android.app.Activity a, int open, String text) {
        tap(a.findViewById(open));
        View box = popup().getContentView();
        tap(box.findViewById(R.id.tv_confirm));
        org.junit.Assert.assertEquals("请输入评论内容", toast());
        type((EditText) box.findViewById(R.id.et_discuss), text);
        tapAndWaitFor(box.findViewById(R.id.tv_confirm), "app/usercomment");
        waitFor("the comment", () -> visibleTexts(a.findViewById(R.id.commentXRV)).contains(text));
    }

    /** A room token from the server, as another phone would ask for it. */
    static String token(String room, String user) throws Exception {
        return post("/app/getroomtoken?appId=lormelin-rtc-app&roomName=" + room + "&userId=" + user + "&permission=user");
    }

    /** True once the server has been asked for path with all the given parameter texts. */
    static boolean asked(String path, String... parts) {
        return AppDriver.SERVER.requestLog().stream().anyMatch(l -> {
            if (!l.contains(path)) return false;
            for (String p : parts) if (!l.contains(p)) return false;
            return true;
        });
    }
}
