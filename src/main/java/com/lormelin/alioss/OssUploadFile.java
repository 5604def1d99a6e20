package com.lormelin.alioss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 上传本地图片到对象存储，结果在主线程回调；成功时返回对象名（调用处拼 ossPath + "/" + key）。
 */
public class OssUploadFile {

    private static final String BUCKET = "lormelin";

    public interface UploadOssListen {
        void start();

        void success(String key);

        void fail();
    }

    public static void uploadImg(Context context, String localPath, final String objectKey, final UploadOssListen listen) {
        final Handler handler = new Handler(Looper.getMainLooper());
        listen.start();
        PutObjectRequest put = new PutObjectRequest(BUCKET, objectKey, localPath);
        OssInit.getZbOss(context).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listen.success(objectKey);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listen.fail();
                    }
                });
            }
        });
    }
}
