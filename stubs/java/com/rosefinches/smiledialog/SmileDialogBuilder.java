// Stand-in for smile-dialog (com.rosefinches.smiledialog), written from this app's callers.
// Collects the dialog's texts, colours and listener; build() makes the SmileDialog.
package com.rosefinches.smiledialog;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.rosefinches.smiledialog.enums.SmileDialogType;
import com.rosefinches.smiledialog.interfac.OnConformClickListener;

public class SmileDialogBuilder {

    final Activity activity;
    String titleText = "";
    String contentText = "";
    String cancelText = "取消";
    String conformText = "确定";
    int titleTextColor = Color.BLACK;
    int contentTextColor = Color.DKGRAY;
    int conformTextColor = Color.WHITE;
    int cancelTextColor = Color.WHITE;
    int conformBgColor = 0xFF3F51B5;
    int windowAnimations;
    OnConformClickListener conformClickListener;

    /**
     * The type is not kept by this stub, so every dialog looks the same; smile-dialog uses it to
     * choose the dialog's icon.
     */
    public SmileDialogBuilder(Activity activity, SmileDialogType type) {
        this.activity = activity;
    }

    public SmileDialogBuilder setTitleText(int titleRes) {
        titleText = activity.getString(titleRes);
        return this;
    }

    public SmileDialogBuilder setTitleText(String title) {
        titleText = title;
        return this;
    }

    public SmileDialogBuilder setContentText(String content) {
        contentText = content;
        return this;
    }

    public SmileDialogBuilder setConformBgResColor(int colorRes) {
        conformBgColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public SmileDialogBuilder setTitleTextResColor(int colorRes) {
        titleTextColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public SmileDialogBuilder setContentTextColor(int color) {
        contentTextColor = color;
        return this;
    }

    public SmileDialogBuilder setConformTextColor(int color) {
        conformTextColor = color;
        return this;
    }

    public SmileDialogBuilder setCancelTextColor(int color) {
        cancelTextColor = color;
        return this;
    }

    public SmileDialogBuilder setCancelButton(String text) {
        cancelText = text;
        return this;
    }

    public SmileDialogBuilder setConformButton(String text) {
        conformText = text;
        return this;
    }

    public SmileDialogBuilder setOnConformClickListener(OnConformClickListener listener) {
        conformClickListener = listener;
        return this;
    }

    public SmileDialogBuilder setWindowAnimations(int styleRes) {
        windowAnimations = styleRes;
        return this;
    }

    public SmileDialog build() {
        return new SmileDialog(this);
    }
}
