/*
 * Launches the system picker or the camera for an image through one shared instance that holds no
 * state. The results return to the activity's onActivityResult under the two request codes.
 */
package com.lormelin.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lormelin.comment.Cons;

import java.io.File;

/**
 * 打开相册（请求码 Cons.START_ALBUM_REQUEST_CODE）或相机（请求码 Cons.CAMERA_WITH_DATA）
 */
public class PhotoManager {

    private static PhotoManager instance;

    public interface CreateUriListen {
        //相机照片的保存地址，onActivityResult 时从这里读取
        void callBack(Uri uri);
    }

    public static PhotoManager getInstance() {
        if (instance == null) {
            synchronized (PhotoManager.class) {
                if (instance == null)
                    instance = new PhotoManager();
            }
        }
        return instance;
    }

    public void startAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, Cons.START_ALBUM_REQUEST_CODE);
    }

    public void startCapture(Activity activity, CreateUriListen listen) {
        // The camera writes the full image to this timestamped file in the external cache
        // directory.
        Uri uri = Uri.fromFile(new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg"));
        // The listener gets the Uri before the camera starts, so the caller can store it and read
        // the photo when the result arrives.
        listen.callBack(uri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, Cons.CAMERA_WITH_DATA);
    }
}
