/*
 * One delivery address of a user, holding region codes together with their text forms.
 */
package com.lormelin.shop.bean;

/**
 * id is a primitive int and reads 0 when absent, while the other numbers are boxed and read null;
 * aorder marks the default address.
 */
public class UserAddressBean {

    /**
     * id
     */
    public int id;
    /**
     * 区
     */
    public Integer district;
    /**
     * 城
     */
    public Integer city;
    /**
     * 默认
     */
    public Integer aorder;
    /**
     * 创建时间
     */
    public String createdat;
    /**
     * 更新时间
     */
    public String updatedat;
    /**
     * 用户ID
     */
    public Integer uid;
    /**
     * 详细地址
     */
    public String address;

    /**
     * 区
     */
    public String districts;
    /**
     * 城
     */
    public String citys;

    /**
     * 姓名
     */
    public String name;
    /**
     * 省
     */
    public Integer province;
    /**
     * 联系方式
     */
    public String phone;
    /**
     * 省
     */
    public String provinces;
}
