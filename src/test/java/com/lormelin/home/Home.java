package com.lormelin.home;

import static com.lormelin.AppDriver.home;
import static com.lormelin.AppDriver.login;
import static com.lormelin.AppDriver.settle;
import static com.lormelin.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.AppDriver;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.persion.clip.ClipImageActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Home-tab helpers: sign in and come back to the home screen, pick a sub-tab, find what a person taps by its text. */
final class Home {

    private Home() {
    }

    /** Signs in from the start, then starts the app again (the home tabs are built for the signed-in user). */
    static MenuActivity signedIn(String phone) {
        login(home(), phone, "123456");
        return home();
    }

    /** The home sub-tab fragment of class cls. */
    static <T extends Fragment> T tab(MenuActivity menu, Class<T> cls) {
        Fragment main = menu.getSupportFragmentManager().findFragmentByTag("main");
        for (Fragment f : main.getChildFragmentManager().getFragments())
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Scrolls a list as a person would swipe, to bring row position into view. */
    static void scroll(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
    }

    /** The home screen's lower-right action button (company managers) and its menu entry at position. */
    static void floatMenu(MenuActivity menu, int position) {
        ViewGroup content = menu.findViewById(android.R.id.content);
        View button = content.getChildAt(content.getChildCount() - 1);
        tap(button);
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Taps the positive button of the dialog shown last. */
    static void confirm() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        View b = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        tap(b);
    }

    /**
     * From the action sheet the screen just opened: 相册, the album hands back a picture; when the
     * screen crops (ClipImageActivity), its OK uploads it and its result goes back to the screen.
     */
    static void pickImage(Activity host, int color) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        tap(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));
        Intent album = shadowOf(app).getNextStartedActivity();
        File file = new File(app.getCacheDir(), "album" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        Intent next = shadowOf(app).peekNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(ClipImageActivity.class.getName())) return;
        ClipImageActivity crop = AppDriver.next(ClipImageActivity.class);
        tap(crop.findViewById(R.id.okBtn));
        AppDriver.waitFor("the crop's result", crop::isFinishing);
        shadowOf(host).receiveResult(next, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        settle();
    }

    /** Selects tab index of the screen's TabLayout (the home sub-tabs, a screen's tabs). */
    static void tabs(Activity screen, int index) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(index).select();
        settle();
    }

    /** Scrolls the list row by row, as a person would, until text shows; returns its tap target. */
    static View find(RecyclerView list, String text) {
        scroll(list, 0);
        for (int i = 0; i <= list.getAdapter().getItemCount() + 2; i++) {
            if (text(list, text) != null) return row(list, text);
            scroll(list, i);
        }
        throw new AssertionError("not in the list: " + text + " " + AppDriver.visibleTexts(list));
    }

    /** Lets time pass on the main looper (the app's delayed refreshes). */
    static void pass(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        settle();
    }

    /** The shown text view whose text is text, or null. */
    static TextView text(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = text(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The view a person taps to touch text: the text view or its nearest clickable ancestor. */
    static View row(View root, String text) {
        View v = text(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }
}
