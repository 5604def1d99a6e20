// Stand-in for smile-dialog (com.rosefinches.smiledialog), written from this app's callers.
package com.rosefinches.smiledialog.enums;

public enum SmileDialogType {
    WARNING
}
