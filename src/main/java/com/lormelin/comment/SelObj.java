/*
 * Option with an id, a text value and a selected flag.
 */
package com.lormelin.comment;

public class SelObj {
    public Integer id;
    public String value;
    public boolean select;
}
