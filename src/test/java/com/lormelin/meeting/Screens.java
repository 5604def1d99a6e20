package com.lormelin.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormelin.AppDriver;
import com.lormelin.util.view.ViewPagerAdapter;

import com.google.gson.JsonParser;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** Small look-ups and gestures for the group and meeting screens. */
final class Screens {
    private Screens() {
    }

    /** The view with this id on the pager's page at position. */
    static <T extends View> T onPage(ViewPager pager, int position, int id) {
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(id);
    }

    /** The list's rows (header and footer left out) that show a TextView with this text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (AppDriver.visibleTexts(child).contains(text)) return child;
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.visibleTexts(list));
    }

    /** The first TextView texts of each row in the list, in order. */
    static List<String> titles(RecyclerView list, int titleId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(titleId);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** Lets time pass (the lists wait 1-3 s before loading). */
    static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppDriver.settle();
    }

    /** A finger pulls the list down from its top and lets go. */
    static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 50)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        AppDriver.settle();
    }

    /** A finger flings the list up to its end. */
    static void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 40 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 400);
            AppDriver.settle();
        }
        list.scrollBy(0, 1);
        AppDriver.settle();
    }

    static List<View> children(ViewGroup g) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) out.add(g.getChildAt(i));
        return out;
    }

    /** The person allows camera, microphone and storage when asked. */
    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The album the activity just opened hands back a picture the person picked. */
    static void pickImage(Activity activity) throws Exception {
        Intent pick = nextStarted();
        if (pick == null || !Intent.ACTION_PICK.equals(pick.getAction())) throw new AssertionError("no album: " + pick);
        File png = File.createTempFile("cover", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppDriver.settle();
    }

    /** In the date dialog just shown: turns the date and time wheels, then taps 确定. */
    static void pickDateTime(int year, int month, int day, int hour, int minute) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> all = new ArrayList<>();
        collect(root, all);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : all) {
            if (v instanceof DatePicker) ((DatePicker) v).updateDate(year, month - 1, day);
            if (v instanceof NumberPicker && !(v.getParent() instanceof ViewGroup && isInDatePicker(v))) wheels.add((NumberPicker) v);
        }
        NumberPicker hours = wheels.get(wheels.size() - 2), minutes = wheels.get(wheels.size() - 1);
        hours.setValue(hour);
        String[] shown = minutes.getDisplayedValues();
        minutes.setValue(Arrays.asList(shown).indexOf(String.format("%02d", minute)));
        for (View v : all)
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) AppDriver.tap(v);
    }

    private static boolean isInDatePicker(View v) {
        for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent())
            if (p instanceof DatePicker) return true;
        return false;
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Another person's phone: joins the meeting on the server, then the room, and shows its camera. */
    static QNRTCEngine otherPhoneJoins(String ecode, String code, String pwd) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.SERVER.baseUrl() + "/app/joinmeeging?uecode=" + ecode
                + "&code=" + code + "&pwd=" + pwd).openConnection();
        c.setRequestMethod("POST");
        String reply;
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            reply = in.useDelimiter("\\A").next();
        }
        String token = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("roomtoken").getAsString();
        final QNRTCEngine[] engine = new QNRTCEngine[1];
        QNRTCEngineEventListener events = (QNRTCEngineEventListener) Proxy.newProxyInstance(Screens.class.getClassLoader(),
                new Class<?>[]{QNRTCEngineEventListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRoomStateChanged") && args[0] == QNRoomState.CONNECTED) engine[0].publish();
                    return null;
                });
        engine[0] = QNRTCEngine.createEngine(RuntimeEnvironment.getApplication(), new QNRTCSetting(), events);
        engine[0].createTrackInfoBuilder().setSourceType(QNSourceType.VIDEO_CAMERA).setMaster(true).create();
        engine[0].createTrackInfoBuilder().setSourceType(QNSourceType.AUDIO).setMaster(true).create();
        engine[0].joinRoom(token);
        AppDriver.settle();
        return engine[0];
    }
}
