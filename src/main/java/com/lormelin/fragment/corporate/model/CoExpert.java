/*
 * One page of resume results, holding the rows plus a total count.
 */
package com.lormelin.fragment.corporate.model;

import com.lormelin.fragment.file.model.ResumeAllBean;

import java.util.List;

public class CoExpert {
   public List<ResumeAllBean> rows;
   public int total;
}
