// Stand-in for SectorMenuButton (com.rance.library), written from this app's callers.
package com.rance.library;

import android.content.Context;

public class ButtonData {

    final int iconResId;
    /** Icon padding in pixels. */
    final int iconPadding;

    private ButtonData(int iconResId, int iconPadding) {
        this.iconResId = iconResId;
        this.iconPadding = iconPadding;
    }

    /** An icon button; the padding is in dp. */
    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        return new ButtonData(iconResId, (int) (iconPaddingDp * context.getResources().getDisplayMetrics().density));
    }
}
