/*
 * Plain data holder; ZbTypeAdapter shows title and styles each row by select.
 */
package com.lormelin.live.model;

public class ZbType {
    public Integer id;
    public String title;
    public boolean select;
}
