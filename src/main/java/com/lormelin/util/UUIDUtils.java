/*
 * Produces a random UUID as 32 hexadecimal characters with the hyphens removed.
 */
package com.lormelin.util;

import java.util.UUID;

public class UUIDUtils {

    //不带 "-" 的 UUID，用于上传文件名
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
