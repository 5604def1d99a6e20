/*
 * Plain data holder with public fields and no behavior or validation.
 */
package com.lormelin.persion.model;

public class CoType {

    public int id;
    public String title;
    public int status;
    public String createdat;
    public String updatedat;
    public int order;
}
