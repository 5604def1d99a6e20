/*
 * Immutable event carrying one list position, set once in the constructor and only read afterward.
 */
package com.lormelin.persion.model;

public class DeleteEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public DeleteEvent(int position) {
        this.position = position;
    }
}
