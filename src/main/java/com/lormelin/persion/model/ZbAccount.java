/*
 * Pairs a user id with a balance; both boxed, so null when unset.
 */
package com.lormelin.persion.model;

public class ZbAccount {
    public Integer uid;
    public Integer balance;
}
