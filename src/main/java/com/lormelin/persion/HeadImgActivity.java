/*
 * Shows the user's stored head image and lets them replace it. An action sheet picks the album or
 * the camera, and the chosen file goes to ClipImageActivity with request code 3. The cropped
 * result's path is joined to an OSS base path fetched at start and loaded into the image view.
 * onActivityResult ties the steps together by request code. photoUri and ossPath carry state
 * between the asynchronous callbacks and that method.
 */
package com.lormelin.persion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.guoqi.actionsheet.ActionSheet;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Cons;
import com.lormelin.persion.clip.ClipImageActivity;
import com.lormelin.util.FileUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PhotoManager;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.Map;

/*
 *@Description: 头像展示
 */
public class HeadImgActivity extends Base2Activity implements ActionSheet.OnActionSheetSelected {

  @BindView(R.id.headImg)
  ImageView headImg;

  /**
   * Read from the "headimg" preference; it is null when the preference is not set.
   */
  private String headImgUrl;//头像
  /**
   * Stays null until the getAliyunPath request succeeds; onError leaves it unchanged.
   */
  private String ossPath;//oss地址
  /**
   * A crop result that came back before ossPath was known; it is shown once getAliyunPath answers.
   */
  private String pendingUrl;

  // 拍照
  private final int CAMERA_WITH_DATA = 0x02;
  /**
   * Filled by the capture callback and read back when the camera result arrives in
   * onActivityResult case 2.
   */
  private Uri photoUri = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.headimg_layout);
    ButterKnife.bind(this);
    initMsg();
    getOssPath();
  }

  @OnClick({R.id.closeImg, R.id.selpicIV})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.closeImg:
        finish();
        break;
      case R.id.selpicIV:
        // The activity is passed as the listener, so the user's choice arrives in onClick(int).
        ActionSheet.showSheet(this, this, null);
        break;
    }
  }

  @Override
  public void onClick(int which) {
    // 100 opens the album and 200 the camera; any other value is ignored.
    switch (which) {
      case 100: //相册
        PhotoManager.getInstance().startAlbum(HeadImgActivity.this);
        break;
      case 200: //拍照
        PhotoManager.getInstance().startCapture(HeadImgActivity.this, new PhotoManager.CreateUriListen() {
          @Override
          public void callBack(Uri u) {
            photoUri = u;
          }
        });
        break;
    }
  }

  /**
   * @Description: 获取数据
   */
  private void initMsg() {
    headImgUrl = PreferencesUtil.getString(HeadImgActivity.this, "headimg", null);
    Glide.with(HeadImgActivity.this).load(headImgUrl).into(headImg);
  }

  /**
   * @Description: 获取oss地址
   */
  private void getOssPath() {
    Map<String, Object> data = new HashMap<>();
    data.put("type", "1");
    HttpUtils.doPost(this, "app/getAliyunPath", data, new StringCallbackListener() {
      @Override
      public void onSuccess(String data) {
        ossPath = data;
        if (pendingUrl != null && !isDestroyed()) {
          Glide.with(HeadImgActivity.this).load(ossPath + "/" + pendingUrl).into(headImg);
        }
        pendingUrl = null;
      }

      @Override
      public void onError(Exception cause) {

      }
    });

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are dropped for every request code.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case Cons.START_ALBUM_REQUEST_CODE://选择本地照片截图
        startCropImageActivity(FileUtils.getFilePath(this, data.getData()));
        break;
      case Cons.CAMERA_WITH_DATA://拍照截图
        // The camera result uses the saved photoUri instead of the returned intent data.
        startCropImageActivity(FileUtils.getFilePath(this, photoUri));
        break;
      case Cons.CROP_RESULT_CODE: //处理截图返回的数据
        String url = data.getStringExtra("crop_image");
        if (url != null) {
          if (ossPath == null) {
            showToast("获取oss地址失败");
            pendingUrl = url;
            getOssPath();
            return;
          }
          // The crop's relative path is joined to the OSS base: base "p" with url "a.jpg" loads
          // "p/a.jpg".
          Glide.with(HeadImgActivity.this).load(ossPath + "/" + url).into(headImg);
        } else {
          return;
        }
        break;
    }
  }

  /*图片裁剪
  * 参数 ：文件路径*/
  private void startCropImageActivity(String path) {
    // FileUtils.getFilePath returns null when it cannot resolve the Uri; a toast is shown and no
    // crop starts.
    if (path == null) {
      showToast("获取文件路径异常");
      return;
    }
    // Request code 3 matches the case in onActivityResult that reads the "crop_image" extra.
    ClipImageActivity.startActivity(this, path, Cons.CROP_RESULT_CODE, "headImage");
  }

}
