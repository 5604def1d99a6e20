/*
 * Crops an image read from a file path and uploads the crop. onCreate decodes the file at full
 * size, turns it by the angle from its EXIF orientation and hands it to ClipImageLayout; the
 * rotate button turns the original a further 90 degrees per tap. On OK the crop is written as a
 * JPEG under the external storage zhw folder, compressed with Luban, and uploaded to OSS under
 * ossPath. Head images are also saved to the user profile. msgTip shows loading screens over the
 * upload and returns the uploaded URL to the caller as the RESULT_PATH extra.
 */
package com.lormelin.persion.clip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.alioss.OssUploadFile;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.msginfo.LoadingActivity;
import com.lormelin.persion.model.Users;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.UUIDUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ClipImageActivity extends Base2Activity {
    private static final String KEY = "path";//文件所在路径
    public static final String  RESULT_PATH ="crop_image";
    //裁剪控件
    @BindView(R.id.clipImageLayout)
    ClipImageLayout mClipImageLayout;
    private Bitmap bitmap = null;
    private String ossPath;
    private String uecode ;
    private Context mContext;
    private int degree = 0;//旋转角度
    /**
     * Static, so the value set by startActivity is shared by every instance. onCreate overwrites
     * it from the Intent extra when present, and both OK and upload success branch on it.
     */
    private static String fromWhere; //图片控件，使用处
    /**
     * Passes the path and caller tag as extras and starts for a result with requestCode. The
     * caller later receives the uploaded URL under RESULT_PATH.
     */
    public static void startActivity(Activity pActivity, String pPath, int requestCode,String pFromWhere){
        Intent intent = new Intent(pActivity, ClipImageActivity.class);
        intent.putExtra(KEY, pPath);
        intent.putExtra("fromWhere", pFromWhere);
        pActivity.startActivityForResult(intent,requestCode);
        fromWhere =pFromWhere;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_layout);
        mContext =this;
        ButterKnife.bind(this);
        initMsg();
        if (getIntent().hasExtra("fromWhere")) {
            fromWhere = getIntent().getStringExtra("fromWhere");
        }
        String path = getIntent().getStringExtra(KEY);
        // The EXIF angle becomes the starting value of degree, so the first rotate tap turns the
        // original image by that angle plus 90.
        degree = readBitmapDegree(path);
        bitmap = createBitmap(path);
        if (bitmap != null) {
            if (degree == 0) {
                mClipImageLayout.setImageBitmap(bitmap);
            }
            else {
                mClipImageLayout.setImageBitmap(rotateBitmap(degree, bitmap));
            }
        }
        else {
            // A null path, a read error or undecodable data yields a null bitmap, and the screen
            // closes without setting a result.
            finish();
        }
    }

    /**
     * 裁剪完毕。保存文件并结束界面
     */
    @OnClick({R.id.okBtn,R.id.routeBtn,R.id.cancleBtn})
    public void OnClick(View view) {
        switch (view.getId()) {
            //关闭界面
            case R.id.cancleBtn:
                finish();
                break;

            //再这里就只保存图片喽
            case R.id.okBtn:
                Bitmap bitmap = mClipImageLayout.clip();
                //拿到截图，开始保存
                String saveDir = Environment.getExternalStorageDirectory() + "/zhw/";
                File file = new File(saveDir);
                if(!file.exists()) {
                    file = new File(saveDir);
                    file.mkdirs();
                }
                String filePath ="";
                // Each caller tag maps to a fixed temp file name, so a later crop for the same
                // kind of image replaces the earlier file.
                if(fromWhere.equals("headImage"))
                {
                    filePath = "clip_temp.jpg";
                }
                else if(fromWhere.equals("businessLicense")||fromWhere.equals("businessIdCard"))
                {
                    filePath = "corporate_temp.jpg";
                }
                else if(fromWhere.equals("expertCard")||fromWhere.equals("expertProve"))
                {
                    filePath = "expert_temp.jpg";
                }
                else if(fromWhere.equals("coBanner")||fromWhere.equals("coNews"))
                {
                    filePath = "banner_temp.jpg";
                }
                // The OSS key is the tag folder plus a UUID and the current millis, for example
                // headImage/userphoto<uuid><millis>.jpg, so repeated uploads get distinct keys.
                ossPath = fromWhere+"/userphoto" + UUIDUtils.getUUID()+System.currentTimeMillis() + ".jpg";
                saveBitmap(bitmap, saveDir,filePath);
                break;
            //旋转
            case R.id.routeBtn:
                //只是九十度旋转而已.所以简单做下处理，不做多角度识别了
                if (degree != 270) {
                    degree +=90;
                }
                else {
                    degree =0;
                }
                mClipImageLayout.setImageBitmap(rotateBitmap(degree,this.bitmap));
                break;
        }
    }
    private void initMsg()
    {
        this.uecode = PreferencesUtil.getString(this,"ecode","");
    }
    private void saveBitmap(Bitmap bitmap,String path,String fileName) {

        File file = new File(path+fileName);
        // An old file of the same name is deleted first so createNewFile starts a fresh, empty
        // file.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            // Saved as JPEG so the data matches the .jpg name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

        } catch (IOException e) {
            e.printStackTrace();
            // A failed write removes the partial file, which makes the file.exists() check below
            // report failure.
            file.delete();
        }  finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Compressed copies go to a compress subfolder of the save directory.
        String compressPath=path+"compress/";
        File compressFile = new File(compressPath);
        if(!compressFile.exists())
        {
            compressFile.mkdirs();
        }
        // Compression and upload start only when the file was written. Luban skips images under
        // 100 KB, and a compression error is reported as a failure.
        if (file.exists()) {
            //压缩
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setTargetDir(compressPath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            //压缩前
                        }

                        @Override
                        public void onSuccess(File file) {
                            //压缩成功后
                            if(file.exists()) {
                                Log.d("fffffffff", "onSuccess: "+compressPath+file.getName());

                                // Luban hands back the original file when it is small enough.
                                ossUploadImage(file.getPath());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            //压缩错误
                            msgTip(2,"失败",null);
                        }
                    }).launch();
        } else {
            // The crop could not be written: say so instead of leaving the screen silent.
            msgTip(2,"失败",null);
        }
    }
    private void ossUploadImage(String path)
    {
        // The local file is uploaded to the key in ossPath. start shows a loading screen that
        // stays up, and the end callbacks show a short tip.
        OssUploadFile.uploadImg(mContext, path, ossPath,new OssUploadFile.UploadOssListen(){
            @Override
            public void start() {
                msgTip(1,"上传中...",null);
            }
            @Override
            public void success(String fileUrl) {
                // Only head images are also written to the user profile. Every successful upload
                // passes fileUrl to msgTip, which then returns it to the caller.
                if(fromWhere.equals("headImage"))
                {
                    uploadMsg(ClipImageActivity.this,fileUrl);
                }
                msgTip(2,"上传成功",fileUrl);
            }
            @Override
            public void fail() {
                msgTip(2,"失败",null);
            }
        });
    }
    private Bitmap createBitmap( String path ) {
        if ( path == null ) {
            return null;
        }
        //读取图片
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The image is decoded at full size, with inSampleSize 1. decodeFileDescriptor returns
        // null for data it cannot decode, which onCreate treats as failure.
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = false;
        opts.inPurgeable  = true;
        opts.inInputShareable = true;
        opts.inDither = false;
        opts.inPurgeable = true;
        FileInputStream is = null;
        Bitmap bitmap = null ;
        try {
            is =  new FileInputStream(path);
            bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null, opts);
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        finally {
            if (is != null ) {
                try {
                    is.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return bitmap;
    }

    /**
     * 读取图片的旋转的角度
     */
    private int readBitmapDegree(String path) {
        // Orientations other than the three plain rotations, including normal and flipped ones,
        // leave 0, as does any error reading the EXIF data.
        degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    /**
     * 旋转图片
     */
    private Bitmap rotateBitmap(int angle , Bitmap bitmap) {
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The matrix is applied into a new bitmap; for 90 and 270 degrees the width and height
        // swap.
        returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, false);
            return returnBm;
    }
    //保存成功后关闭界面
    private void successFinish(String url) {
        Intent intent = new Intent();
        // The result carries the uploaded URL, not the local file path.
        intent.putExtra(RESULT_PATH,url);
        setResult(RESULT_OK,intent);
        finish();
    }
    public void msgTip(int eventMsg, String msg, final String url) {
        Intent intent = new Intent();
        intent.setClass(this, LoadingActivity.class);
        intent.putExtra("tipmsg",msg);
        // eventMsg 1 opens a loading screen that stays up. Any other value opens one showing msg
        // and closes it after 500 ms. finishActivity(1000) closes the activities started with
        // request code 1000, so the screen opened by start() closes too. A non-null url then ends
        // this screen with that URL as its result.
        if(eventMsg ==1)
            startActivityForResult(intent,1000);
        else {
            startActivityForResult(intent,1000);
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    finishActivity(1000);
                    if(url!=null){
                        successFinish(url);
                    }
                    // Cancelling the one-shot timer after its single run ends its thread.
                    timer.cancel();
                }
            }, 500);
        }
    }
    private void uploadMsg(final ClipImageActivity activity, String url)
    {
        Map<String,Object>map=new HashMap<>();
        // Asks the server to set the headimg field to the new URL for the account whose ecode is
        // stored in preferences.
        map.put("param","headimg");
        map.put("uecode", PreferencesUtil.getString(activity,"ecode",null));
        map.put("value",url);
        HttpUtils.doPost(activity, "app/updateuser", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try{
                // On success the new head image URL is saved locally; the timed successFinish
                // closes the screen with the result.
                Bean bean = Bean.fromJson(response, Users.class);
                if (bean.success) {
                    // The stored headimg comes from the server reply, not from url.
                    PreferencesUtil.putString(activity,"headimg",((Users)bean.data).headimg);
                }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Exception e) {
                // A failed profile update only shows a toast; the upload result still returns to
                // the caller through msgTip.
                showToast("上传失败！");
            }
        });
    }
}
