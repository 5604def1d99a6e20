/*
 * Carries one list position, which is set in the constructor and can only be read afterwards.
 */
package com.lormelin.fragment.corporate.model;

public class DeleteEvent {

    private int position ;

    public int getPosition() {
        return position;
    }

    public DeleteEvent(int position) {
        this.position = position;
    }
}
