package com.lormelin.alioss;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.lormelin.util.CommonUtils;

/**
 * 对象存储客户端。地址为 CommonUtils.ossEndpoint（IP 地址时按 /bucket/key 的路径方式访问）。
 */
public class OssInit {

    //访问密钥（占位值）
    private static final String ACCESS_KEY_ID = "LTAI-placeholder";
    private static final String ACCESS_KEY_SECRET = "placeholder-secret";

    public static OSSClient getZbOss(Context context) {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        return new OSSClient(context.getApplicationContext(), CommonUtils.ossEndpoint, credentialProvider);
    }
}
