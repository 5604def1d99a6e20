/*
 * Plain data holder for a company record whose public fields are set and read directly, with no
 * checks on any value.
 */
package com.lormelin.persion.model;

public class CompanyInfo {

    public int id;
    public int userid;
    public String name;
    public String idcardimg;
    public String img;
    public int status;
    public String createdat;
    public String updatedat;
    public long creditcode;
    public String operation;
    public String carouselimg;
}
