/*
 * Pairs a style string with an untyped list object that callers must cast.
 */
package com.lormelin.fragment.corporate.model;

public class CorporateInfo {
    public String style ;
    public Object list ;
}
