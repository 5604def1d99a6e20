package com.lormelin.fragment.follow.bean;

import java.util.List;

/**
 * One page of the followed experts' feed (app/appallfilelist), parsed at top level.
 */
public class RetAllFile2 {
    public int total;
    public List<AllFileBean> rows;
}
