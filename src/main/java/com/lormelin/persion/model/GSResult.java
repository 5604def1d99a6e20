/*
 * Holds a status and message pair, both kept as plain strings.
 */
package com.lormelin.persion.model;

public class GSResult {

    public String status;
    public String msg;
}
