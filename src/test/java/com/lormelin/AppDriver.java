package com.lormelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.persion.clip.ClipImageActivity;
import com.lormelin.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/** Drives the app as a person would: starts screens, taps, types, waits on the stand-in server, looks at the screen. */
public final class AppDriver {
    public static final StubServer SERVER;
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    static {
        try {
            SERVER = StubServer.startForApp();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private AppDriver() {
    }

    /** Runs the main looper until the condition holds (server replies arrive on it), or fails after twenty seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The app from its start: the splash screen, a tap on its countdown, the home screen. */
    public static MenuActivity home() {
        SplashActivity splash = start(SplashActivity.class);
        tap(splash.findViewById(R.id.timedelay));
        return next(MenuActivity.class);
    }

    /** From the home screen: the personal tab's login button, then phone and password on the login screen. */
    public static com.lormelin.persion.LoginActivity login(MenuActivity menu, String phone, String pwd) {
        tap(menu.findViewById(R.id.menu_persion));
        tap(menu.findViewById(R.id.loginBtn));
        com.lormelin.persion.LoginActivity login = next(com.lormelin.persion.LoginActivity.class);
        type((EditText) login.findViewById(R.id.phone), phone);
        type((EditText) login.findViewById(R.id.pwd), pwd);
        tap(login.findViewById(R.id.checkFlag));
        tapAndWaitFor(login.findViewById(R.id.loingbtn), "app/appLogin");
        return login;
    }

    /** Signs in from the start, then starts the app again (the home tabs are built for the signed-in user). */
    public static MenuActivity signedIn(String phone) {
        login(home(), phone, "123456");
        return home();
    }

    /** The home screen's lower-right action button (company managers) and its menu entry at position. */
    public static void floatMenu(MenuActivity menu, int position) {
        ViewGroup content = menu.findViewById(android.R.id.content);
        tap(content.getChildAt(content.getChildCount() - 1));
        dialogItem(position);
    }

    /** The server's reply to a POST to path (with its query), as another phone would ask. */
    public static String post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Lets pending server calls answer and the main looper run them. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The screen turned: the system saves it, tears it down and makes it again from what it saved. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turn(T screen) {
        ActivityController<T> controller = (ActivityController<T>) CONTROLLERS.get(screen);
        controller.recreate();
        CONTROLLERS.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The screen that the app started last, brought up as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        return start(cls, intent);
    }

    /** Lets time pass on the main looper (the app's delayed loads, refreshes, countdowns), then the server answers. */
    public static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The screen the app started last, as the system was asked for it, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void tap(View view) {
        if (!view.isShown()) throw new AssertionError("not shown: " + view);
        view.performClick();
        settle();
    }

    /** Taps, then waits until the server has answered a request to the path and the app has taken the reply. */
    public static void tapAndWaitFor(View view, String path) {
        int before = SERVER.requestLog().size();
        tap(view);
        waitFor(path, () -> {
            List<String> log = SERVER.requestLog();
            return log.subList(before, log.size()).stream().anyMatch(l -> l.contains(path));
        });
        settle();
    }

    public static void type(EditText edit, String text) {
        edit.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects tab index of the screen's TabLayout (the home sub-tabs, a screen's tabs). */
    public static void tabs(Activity screen, int index) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(index).select();
        settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The popup the screen opened last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The view of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        View b = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        tap(b);
    }

    /** Taps the item at position of the list dialog shown last. */
    public static void dialogItem(int position) {
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** The first view of this type under root (root itself included). */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = first(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** The text of the text view id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** The shown text view whose text is text, or null. */
    public static TextView text(View root, String text) {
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

    /**
     * The view a person taps to touch text: the text view or its nearest ancestor with a click listener, else its
     * nearest clickable one (a tab handles its own click); a list is scrolled to it first.
     */
    public static View row(View root, String text) {
        View t = text(root, text);
        if (t == null && root instanceof RecyclerView) t = scrollTo((RecyclerView) root, text);
        if (t == null) throw new AssertionError("not shown: " + text + " in " + visibleTexts(root));
        View v = t;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        if (v.hasOnClickListeners()) return v;
        while (!t.isClickable() && t.getParent() instanceof View) t = (View) t.getParent();
        return t;
    }

    /** Taps text: its view or the nearest clickable ancestor; a list is scrolled to it first. */
    public static void tapText(View root, String text) {
        tap(row(root, text));
    }

    /** Scrolls the list item by item, as a person would, until text shows, or null. */
    public static TextView scrollTo(RecyclerView list, String text) {
        // + 2: a list that wraps its adapter (XRecyclerView) adds a header and a footer
        for (int i = 0; i <= list.getAdapter().getItemCount() + 2; i++) {
            list.scrollToPosition(i);
            settle();
            TextView t = text(list, text);
            if (t != null) return t;
        }
        return null;
    }

    /** The list's row (its child) that shows text; a RecyclerView is scrolled to it first. */
    public static View rowOf(ViewGroup list, String text) {
        View v = text(list, text);
        if (v == null && list instanceof RecyclerView) v = scrollTo((RecyclerView) list, text);
        if (v == null) throw new AssertionError("no row " + text + " in " + visibleTexts(list));
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** A finger flings the list up to its end. */
    public static void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 40 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 400);
            settle();
        }
        list.scrollBy(0, 1);
        settle();
    }

    /** A finger pulls the list down from its top and lets go. */
    public static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 50)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        settle();
    }

    /** The album the screen just opened hands back a picture of this color. */
    public static void album(Activity host, int color) throws Exception {
        album(host, color, 300);
    }

    /** The same, a picture of side pixels square (as stored here, 100 is under Luban's ignore size, 300 over it). */
    public static void album(Activity host, int color, int side) throws Exception {
        Intent pick = nextStarted();
        if (pick == null || !Intent.ACTION_PICK.equals(pick.getAction())) throw new AssertionError("no album: " + pick);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /**
     * From the action sheet the screen just opened: 相册, the album hands back a picture; when the screen crops
     * (ClipImageActivity), its OK uploads it and its result goes back to the screen. Returns the stored key, or null.
     */
    public static String pickImage(Activity host, int color) throws Exception {
        tapText(dialog(), "相册");
        album(host, color);
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (crop == null || !crop.getComponent().getClassName().equals(ClipImageActivity.class.getName())) return null;
        ClipImageActivity clip = next(ClipImageActivity.class);
        tap(clip.findViewById(R.id.okBtn));
        waitFor("the crop's result", clip::isFinishing);
        Intent result = shadowOf(clip).getResultIntent();
        shadowOf(host).receiveResult(crop, shadowOf(clip).getResultCode(), result);
        settle();
        return result.getStringExtra(ClipImageActivity.RESULT_PATH);
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into target/screenshots/NAME.png (needs the NATIVE graphics mode). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
