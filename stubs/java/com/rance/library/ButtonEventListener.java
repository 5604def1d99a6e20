// Stand-in for SectorMenuButton (com.rance.library), written from this app's callers.
package com.rance.library;

public interface ButtonEventListener {

    /** index is the position in the list given to setButtonDatas; 0 is the main button. */
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
