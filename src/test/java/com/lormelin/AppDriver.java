package com.lormelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lormelin.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as a person would: starts screens, taps, types, waits on the stand-in server, looks at the screen. */
public final class AppDriver {
    public static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.startForApp();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private AppDriver() {
    }

    /** Runs the main looper until the condition holds (server replies arrive on it), or fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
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
