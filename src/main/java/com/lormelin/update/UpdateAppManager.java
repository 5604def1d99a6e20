/*
 * A Builder supplies the activity, update address, optional ExceptionHandler and HttpManager.
 * update() posts the app's version name, and Gson parses the reply into UpdateAppBean. The dialog
 * appears only when update is exactly "Yes" and the activity is still running. Network errors,
 * parse errors and a failed attempt to open the download link all go to the same optional handler.
 */
package com.lormelin.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.lormelin.update.listener.ExceptionHandler;
import com.lormelin.util.PackageUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用内更新：把当前版本号发给更新地址，服务器回复
 * {"update":"Yes|No","new_version","apk_file_url","update_log","constraint"}，
 * 有新版本时弹框，“立即更新”交给系统打开安装包下载地址；constraint 为 true 时不能取消。
 */
public class UpdateAppManager {

    private Activity mActivity;
    private String mUpdateUrl;
    private ExceptionHandler mExceptionHandler;
    private HttpManager mHttpManager;

    /**
     * Nothing is checked here, so the activity, update address and HttpManager must be set before
     * build().
     */
    private UpdateAppManager(Builder builder) {
        mActivity = builder.activity;
        mUpdateUrl = builder.updateUrl;
        mExceptionHandler = builder.exceptionHandler;
        mHttpManager = builder.httpManager;
    }

    /**
     * 检查更新
     */
    public void update() {
        Map<String, Object> params = new HashMap<>();
        // Sends the installed version name; the server decides whether it is outdated.
        params.put("version", PackageUtils.getVersionName(mActivity));
        mHttpManager.asyncPost(mActivity, mUpdateUrl, params, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    UpdateAppBean bean = ParseJsonUtils.parseByGson(response, UpdateAppBean.class);
                    // Comparing from the constant handles a null update. Skipping a finishing
                    // activity keeps the dialog off a window that is closing.
                    if ("Yes".equals(bean.update) && !mActivity.isFinishing()) {
                        showDialog(bean);
                    }
                } catch (Exception e) {
                    // A parse failure or a null bean ends up here and is handled like a network
                    // error.
                    onError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                // Without a handler, errors are silently dropped.
                if (mExceptionHandler != null) {
                    mExceptionHandler.onException(e);
                }
            }
        });
    }

    private void showDialog(final UpdateAppBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + bean.new_version)
                .setMessage(bean.update_log)
                .setCancelable(!bean.constraint)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // ACTION_VIEW hands the address to whichever app handles it. A null
                            // address or no matching app throws, and the handler receives that
                            // exception.
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.apk_file_url)));
                        } catch (Exception e) {
                            if (mExceptionHandler != null) {
                                mExceptionHandler.onException(e);
                            }
                        }
                    }
                });
        // Forced updates get no cancel button, and setCancelable above also stops Back and outside
        // taps from dismissing the dialog.
        if (!bean.constraint) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /**
     * Field names match the JSON keys; constraint stays false when the key is missing.
     */
    static class UpdateAppBean {
        public String update;
        public String new_version;
        public String apk_file_url;
        public String update_log;
        public boolean constraint;
    }

    /**
     * Each setter returns the builder so calls can be chained.
     */
    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private ExceptionHandler exceptionHandler;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
