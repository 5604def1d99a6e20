// Stand-in for ActionSheet (com.guoqi.actionsheet), written from this app's callers.
// A bottom sheet with 相册 (onClick(100)), 拍照 (onClick(200)) and 取消 (cancels the dialog, which
// calls the cancel listener), built in code.
package com.guoqi.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheet {

    private static final int CHOOSE_PICTURE = 100;
    private static final int TAKE_PICTURE = 200;

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(item(context, "相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                actionSheetSelected.onClick(CHOOSE_PICTURE);
            }
        }));
        layout.addView(item(context, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                actionSheetSelected.onClick(TAKE_PICTURE);
            }
        }));
        layout.addView(item(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }));
        dialog.setContentView(layout);
        dialog.setOnCancelListener(cancelListener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static TextView item(Context context, String text, View.OnClickListener listener) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        tv.setOnClickListener(listener);
        return tv;
    }
}
