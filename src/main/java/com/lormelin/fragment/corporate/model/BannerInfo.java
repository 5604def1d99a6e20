/*
 * Public-field data holder for a company record: name, images, status, owner id, profile text, a
 * numeric credit code and carousel image strings.
 */
package com.lormelin.fragment.corporate.model;

import java.util.List;

public class BannerInfo {
    public int id ;
    public String name ;
    public String img ;
    public String carouselimg ;
    private int level ;
    public int status ;
    public int userid ;
    public String idcardimg ;
    public String createdat ;
    public String updatedat ;
    public String companyprofile ;
    public long creditcode ;
    public List<String> carouselList;
}
