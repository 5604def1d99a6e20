package com.lormelin.video;

import static com.lormelin.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.AppDriver;
import com.lormelin.MenuActivity;
import com.lormelin.R;

import java.time.Duration;

/** Video and live helpers: sign in, pick a home sub-tab, find what a person taps, gestures on lists. */
final class Screen {
    private Screen() {
    }

    /** Signs in from the start, then starts the app again on the home tab's sub-tab index. */
    static MenuActivity signedIn(String phone, int subTab) {
        newProcess();
        login(home(), phone, "123456");
        MenuActivity menu = home();
        ((TabLayout) menu.findViewById(R.id.tab_layout)).getTabAt(subTab).select();
        settle();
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

    /** The text of the text view id under root. */
    static String txt(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String txt(android.app.Activity a, int id) {
        return txt(a.getWindow().getDecorView(), id);
    }

    static String txt(android.app.Dialog d, int id) {
        return txt(d.getWindow().getDecorView(), id);
    }

    /** The popup the screen opened last. */
    static android.widget.PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The comment box (opened by the view open): empty is refused, then text is posted and shown in the list. */
    static void comment(android.app.Activity a, int open, String text) {
        tap(a.findViewById(open));
        View box = popup().getContentView();
        tap(box.findViewById(R.id.tv_confirm));
        org.junit.Assert.assertEquals("请输入评论内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type((EditText) box.findViewById(R.id.et_discuss), text);
        tapAndWaitFor(box.findViewById(R.id.tv_confirm), "app/usercomment");
        waitFor("the comment", () -> visibleTexts(a.findViewById(R.id.commentXRV)).contains(text));
    }

    /** The shown text view whose text is text, or null. */
    static TextView text(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The view a person taps to touch text: the text view or its nearest clickable ancestor. */
    static View row(View root, String text) {
        View v = text(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + AppDriver.visibleTexts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    /** Lets time pass (delayed loads, countdowns). */
    static void pass(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** A finger flings the list up to its end. */
    static void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 40 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 400);
            settle();
        }
        list.scrollBy(0, 1);
        settle();
    }

    /** A finger pulls the list down from its top and lets go. */
    static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 50)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        settle();
    }

    /** A room token from the server, as another phone would ask for it. */
    static String token(String room, String user) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppDriver.SERVER.baseUrl()
                + "/app/getroomtoken?appId=lormelin-rtc-app&roomName=" + room + "&userId=" + user + "&permission=user").openConnection();
        c.setRequestMethod("POST");
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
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
