package com.lormelin.persion;

import static com.lormelin.AppDriver.home;
import static com.lormelin.AppDriver.login;
import static com.lormelin.AppDriver.settle;
import static com.lormelin.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.AppDriver;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.persion.clip.ClipImageActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Personal-area helpers: sign in and open the personal tab, find what a person taps by its text, pick an image. */
final class Me {

    private Me() {
    }

    /** Signs in from the start, starts the app again and opens the personal tab. */
    static MenuActivity signedIn(String phone) {
        login(home(), phone, "123456");
        MenuActivity menu = home();
        tap(menu.findViewById(R.id.menu_persion));
        return menu;
    }

    /** The shown text view whose text is text (or starts with it when prefix), or null. */
    static TextView text(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = text(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps text: its view or the nearest clickable ancestor; a list is scrolled to it first. */
    static void tapText(View root, String text) {
        View v = text(root, text);
        if (v == null && root instanceof RecyclerView) v = scrollTo((RecyclerView) root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + AppDriver.visibleTexts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    /** Scrolls the list item by item, as a person would, until text shows. */
    static TextView scrollTo(RecyclerView list, String text) {
        // + 2: a list that wraps its adapter (XRecyclerView) adds a header and a footer
        for (int i = 0; i < list.getAdapter().getItemCount() + 2; i++) {
            list.scrollToPosition(i);
            settle();
            TextView t = text(list, text);
            if (t != null) return t;
        }
        return null;
    }

    /** The list's row that shows text. */
    static View rowOf(RecyclerView list, String text) {
        View v = text(list, text);
        if (v == null) v = scrollTo(list, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + AppDriver.visibleTexts(list));
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** Taps the item at position of the list dialog shown last. */
    static void dialogItem(int position) {
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Taps the positive button of the dialog shown last. */
    static void confirm() {
        tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * From the action sheet the screen just opened: 相册, the album hands back a picture, the crop
     * screen's OK uploads it, and its result goes back to the screen. Returns the stored key.
     */
    static String pickImage(Activity host, int color) throws Exception {
        tapText(dialog(), "相册");
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        Intent cropIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ClipImageActivity crop = AppDriver.next(ClipImageActivity.class);
        tap(crop.findViewById(R.id.okBtn));
        AppDriver.waitFor("the crop's result", crop::isFinishing);
        Intent result = shadowOf(crop).getResultIntent();
        shadowOf(host).receiveResult(cropIntent, shadowOf(crop).getResultCode(), result);
        settle();
        return result.getStringExtra(ClipImageActivity.RESULT_PATH);
    }

    static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN;
}
