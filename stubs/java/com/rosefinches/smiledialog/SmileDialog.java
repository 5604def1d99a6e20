// Stand-in for smile-dialog (com.rosefinches.smiledialog), written from this app's callers.
// A dialog with a title, a message and cancel / confirm buttons; confirm calls the listener and
// closes the dialog, cancel only closes it.
package com.rosefinches.smiledialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileDialog extends Dialog {

    SmileDialog(final SmileDialogBuilder b) {
        super(b.activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = b.activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(b.activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(b.activity);
        title.setText(b.titleText);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(b.titleTextColor);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView content = new TextView(b.activity);
        content.setText(b.contentText);
        content.setTextSize(15);
        content.setTextColor(b.contentTextColor);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, pad, 0, pad);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(b.activity);
        TextView cancel = button(b.cancelText, b.cancelTextColor, 0xFFBBBBBB, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView conform = button(b.conformText, b.conformTextColor, b.conformBgColor, pad);
        conform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.conformClickListener != null) b.conformClickListener.onConformClicked();
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(conform);
        root.addView(buttons);

        setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (b.windowAnimations != 0) getWindow().setWindowAnimations(b.windowAnimations);
    }

    private TextView button(String text, int textColor, int bgColor, int margin) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setBackgroundColor(bgColor);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, margin / 2, 0, margin / 2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(margin / 2, 0, margin / 2, 0);
        tv.setLayoutParams(lp);
        return tv;
    }
}
