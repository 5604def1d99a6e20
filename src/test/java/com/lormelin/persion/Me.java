package com.lormelin.persion;

import static com.lormelin.AppDriver.signedIn;
import static com.lormelin.AppDriver.tap;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.lormelin.MenuActivity;
import com.lormelin.R;

/** Personal-area helpers: sign in and open the personal tab, a screen's view, the picture colors. */
final class Me {

    private Me() {
    }

    /** Signs in from the start, starts the app again and opens the personal tab. */
    static MenuActivity mine(String phone) {
        MenuActivity menu = signedIn(phone);
        tap(menu.findViewById(R.id.menu_persion));
        return menu;
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN;
}
