/*
 * Holds a count and a boolean flag as public mutable fields.
 */
package com.lormelin.fragment.file.model;

public class Action {
    public int count;
    public boolean flag;   //boolean类型用is去掉
}
