/*
 * Static helpers shared by the meeting tests. titles and children read a list's rows, and onPage
 * reaches a view on a pager page. pickDateTime walks the shown dialog's view tree: it sets the
 * DatePicker, sets the last two NumberPickers outside it as hours and minutes, then taps 确定.
 * otherPhoneJoins joins on the server, takes the room token from the reply, and joins the room
 * with a second RTC engine that publishes once connected.
 */
package com.lormelin.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Small look-ups and gestures for the group and meeting screens. */
final class Screens {
    /**
     * Only static helpers; no instances.
     */
    private Screens() {
    }

    /** The view with this id on the pager's page at position. */
    static <T extends View> T onPage(ViewPager pager, int position, int id) {
        // Reaches through the adapter's fragment for that position, so that page's view must
        // already exist.
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(id);
    }

    /** The first TextView texts of each row in the list, in order. */
    static List<String> titles(RecyclerView list, int titleId) {
        // Only attached rows are read, and rows without titleId are skipped, so the result can be
        // shorter than the child count.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(titleId);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    static List<View> children(ViewGroup g) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) out.add(g.getChildAt(i));
        return out;
    }

    /** The person allows camera, microphone and storage when asked. */
    static void grantAll() {
        // Grants the four permissions to the application, so the screens find them already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** In the date dialog just shown: turns the date and time wheels, then taps 确定. */
    static void pickDateTime(int year, int month, int day, int hour, int minute) {
        View root = AppDriver.dialog();
        List<View> all = new ArrayList<>();
        collect(root, all);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : all) {
            // DatePicker months count from 0, so August (8) is passed as 7.
            if (v instanceof DatePicker) ((DatePicker) v).updateDate(year, month - 1, day);
            // Wheels that sit inside the DatePicker are left out, leaving only the time wheels.
            if (v instanceof NumberPicker && !(v.getParent() instanceof ViewGroup && isInDatePicker(v))) wheels.add((NumberPicker) v);
        }
        // In tree order the last two remaining wheels are taken as hours, then minutes.
        NumberPicker hours = wheels.get(wheels.size() - 2), minutes = wheels.get(wheels.size() - 1);
        hours.setValue(hour);
        String[] shown = minutes.getDisplayedValues();
        // The minutes wheel is set by index: minute 30 becomes "30", and its position in the
        // displayed labels is the value set.
        minutes.setValue(Arrays.asList(shown).indexOf(String.format("%02d", minute)));
        // Every button labelled 确定 in the dialog is tapped.
        for (View v : all)
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) AppDriver.tap(v);
    }

    private static boolean isInDatePicker(View v) {
        // Walks all ancestors, not just the direct parent.
        for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent())
            if (p instanceof DatePicker) return true;
        return false;
    }

    /**
     * Pre-order depth first: each view is added before its children.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Another person's phone: joins the meeting on the server, then the room, and shows its camera. */
    static QNRTCEngine otherPhoneJoins(String ecode, String code, String pwd) throws Exception {
        String reply = AppDriver.post("/app/joinmeeging?uecode=" + ecode + "&code=" + code + "&pwd=" + pwd);
        String token = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("roomtoken").getAsString();
        // A one-slot array lets the listener lambda reach the engine, which is assigned only after
        // the proxy exists.
        final QNRTCEngine[] engine = new QNRTCEngine[1];
        // The proxy answers every listener method with null. Only onRoomStateChanged with
        // CONNECTED acts, and it publishes.
        QNRTCEngineEventListener events = (QNRTCEngineEventListener) Proxy.newProxyInstance(Screens.class.getClassLoader(),
                new Class<?>[]{QNRTCEngineEventListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRoomStateChanged") && args[0] == QNRoomState.CONNECTED) engine[0].publish();
                    return null;
                });
        engine[0] = QNRTCEngine.createEngine(RuntimeEnvironment.getApplication(), new QNRTCSetting(), events);
        // A camera track and an audio track are declared before joining the room.
        engine[0].createTrackInfoBuilder().setSourceType(QNSourceType.VIDEO_CAMERA).setMaster(true).create();
        engine[0].createTrackInfoBuilder().setSourceType(QNSourceType.AUDIO).setMaster(true).create();
        engine[0].joinRoom(token);
        // Lets the join and publish run before the engine is returned.
        AppDriver.settle();
        return engine[0];
    }
}
