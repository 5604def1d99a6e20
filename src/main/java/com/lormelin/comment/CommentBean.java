/*
 * The four strings CommentAdapter binds into each comment row.
 */
package com.lormelin.comment;

public class CommentBean {

    public String headimg;
    public String name;
    public String content;
    public String createdTimeS;
}
