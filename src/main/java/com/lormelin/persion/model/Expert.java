/*
 * Plain data holder for an expert's profile, with public mutable fields and no validation of any
 * value.
 */
package com.lormelin.persion.model;

public class Expert {

    public int id;
    public int userid;
    public String realname;
    public String idcardphoto;
    public int workage;
    public String professional;
    public String resumephoto;
    public String introduction;
    public int isopen;
    public String certificate;
    public int status;
    public String createdat;
    public int sex;
    public int level;
    /**
     * The four cost rates are independent doubles; none is derived from another here.
     */
    public double hourCost;
    public double dayCost;
    public double monthCost;
    public double yearCost;
}
