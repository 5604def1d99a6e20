/*
 * Same shape as CoUser: a total count plus a list of Users rows.
 */
package com.lormelin.fragment.corporate.model;

import com.lormelin.persion.model.Users;

import java.util.List;

public class Customer  {
	public int total;
	public List<Users> rows;
}
