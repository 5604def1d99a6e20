/*
 * Resolves picked image Uris to readable file paths and shrinks bitmaps to JPEG data of about 200
 * KB for upload. getFilePath first tries a file Uri's own path, then the media DATA column, and
 * finally copies the stream into the cache directory. compressBitmap and compressFile share the
 * quality-stepping compress loop and differ only in whether the bytes are decoded back into a
 * bitmap or written to a cache file.
 */
package com.lormelin.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.lormelin.application.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    //压缩后图片的最大大小（KB）
    private static final int MAX_KB = 200;

    /**
     * Uri 转本地文件路径；内容提供者没有给出路径时，先复制到缓存目录。取不到返回 null
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The query may return null or lack the DATA column, so each step below is guarded and
        // path stays null in those cases.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) path = cursor.getString(index);
            }
            cursor.close();
        }
        // A reported path is used only if the file really exists; otherwise the content is copied.
        if (path != null && new File(path).exists()) return path;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            // The timestamped name keeps separate picks from overwriting each other in the cache
            // directory.
            File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any IO or permission failure while copying gives null, the same result as an
            // unreadable Uri.
            return null;
        }
    }

    public static String getRealPath(Context context, Uri uri) {
        return getFilePath(context, uri);
    }

    //质量压缩到 MAX_KB 以内
    public static Bitmap compressBitmap(Bitmap bitmap) {
        byte[] bytes = compress(bitmap);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    //压缩后写入缓存文件，用于上传
    public static File compressFile(Bitmap bitmap) {
        File file = new File(MyApp.getContext().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(compress(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partly written file so that a failed call leaves nothing behind in the
            // cache.
            file.delete();
            return null;
        }
        return file;
    }

    private static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The KB count uses integer division, so up to 205,823 bytes counts as 200 and stops the
        // loop. Quality steps 100, 90 and so on down to 10, so an image still larger at quality 10
        // is returned above the limit.
        while (baos.size() / 1024 > MAX_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }
}
