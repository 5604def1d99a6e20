/*
 * Paged comment result: the total count and one page of rows.
 */
package com.lormelin.comment;

import java.util.List;

public class PageRet {
    public int total;
    public List<CommentBean> rows;
}
