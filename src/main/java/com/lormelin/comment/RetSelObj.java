/*
 * Response that carries a success flag, a message and a SelObj list.
 */
package com.lormelin.comment;

import java.util.List;

public class RetSelObj  {
    public boolean success;
    public String msg;
    public List<SelObj> data;
}
