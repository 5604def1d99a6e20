/*
 * Minimal response: a success flag and a message string.
 */
package com.lormelin.comment;

public class RetBean {

    public boolean success;
    public String msg;
}
