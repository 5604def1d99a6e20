/*
 * Holds the name and phone of a user to add, set once in the constructor and read through the two
 * getters.
 */
package com.lormelin.persion.model;

public class AddCoUserEvent {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public AddCoUserEvent(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
