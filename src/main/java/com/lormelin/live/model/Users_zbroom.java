/*
 * Plain data holder with public fields for a room's title, content, filePath, issave flag, kind,
 * zbtype, uid and creation time.
 */
package com.lormelin.live.model;

public class Users_zbroom {
    public String content;

    public long createdTime;

    public String filePath;

    public Integer issave;

    public Integer kind;

    public String title;

    public Integer uid;

    public String zbtype;
}
