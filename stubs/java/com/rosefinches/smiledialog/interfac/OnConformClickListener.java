// Stand-in for smile-dialog (com.rosefinches.smiledialog), written from this app's callers.
package com.rosefinches.smiledialog.interfac;

public interface OnConformClickListener {
    void onConformClicked();
}
