/*
 * Pairs a string key with a value that may be any object.
 */
package com.lormelin.fragment.file.model;

public class ExpertQuestion {
    public String key;
    public Object value;
}
