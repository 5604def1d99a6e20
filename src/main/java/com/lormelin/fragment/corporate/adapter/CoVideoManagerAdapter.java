/*
 * Lists company videos with the uploader's photo, a cover, a title and a view count, and in manage
 * mode a delete icon on each row. A tap on a row raises the shown count and opens
 * VideoJzPlayActivity with a scale-up animation. A tap on the delete icon opens a confirm dialog,
 * and its confirm button sends the delete request. On success the row's index goes out as a
 * DeleteEvent on the default EventBus.
 */
package com.lormelin.fragment.corporate.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.comment.RetBean;
import com.lormelin.fragment.corporate.model.DeleteEvent;
import com.lormelin.fragment.video.VideoJzPlayActivity;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CoVideoManagerAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public static final int REQUEST_CODE = 1;

    /**
     * Cover height in pixels, worked out from the screen width passed to the constructor.
     */
    private int mHeight;

    private Context mContext;
    private List<VideoBean> data;
    /**
     * When true the delete icon is visible; when false it is INVISIBLE but still takes its space.
     */
    private boolean manage;

    public CoVideoManagerAdapter(Context mContext, List<VideoBean> data, int x_screenWidth, boolean manage) {
        super(R.layout.item_co_video_manager, data);
        this.mContext = mContext;
        // Multiplying before dividing keeps integer precision: a width of 1080 gives 10800 / 22 =
        // 490 after truncation, a cover close to 22:10.
        this.mHeight = x_screenWidth * 10 / 22;
        this.manage = manage;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VideoBean item) {
        if (item != null) {
            RoundImageView riv_coVideo_photo = (RoundImageView) helper
                    .getView(R.id.riv_coVideo_photo);
            Glide.with(mContext).load(item.headimg).into(riv_coVideo_photo);
            ImageView iv_coVideo_bg = (ImageView) helper.getView(R.id.iv_coVideo_bg);
            Glide.with(mContext).load(item.picPath).into(iv_coVideo_bg);

            helper.setText(R.id.tv_coVideo_title, item.title)
                    .setText(R.id.tv_coVideo_look, "" + item.clickNum)
                    .setVisible(R.id.iv_coVideo_delete, this.manage);

            // The cover's layout params are replaced on every bind, so each cover is full width
            // and mHeight tall whatever the size of its image.
            RelativeLayout.LayoutParams linearParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
            helper.getView(R.id.iv_coVideo_bg).setLayoutParams(linearParams);

            helper.getView(R.id.iv_coVideo_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the layout position at tap time, though the delete later finds the
                    // row again by ecode.
                    showDeleteDialog(item.ecode, helper.getLayoutPosition());
                }
            });
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text changes and item.clickNum stays the same, so repeated taps keep
                // showing clickNum + 1.
                helper.setText(R.id.tv_coVideo_look, "" + (item.clickNum + 1));

                // The new screen grows from zero size at a point half the row's width and height
                // from the cover view's corner.
                ActivityOptionsCompat compat = ActivityOptionsCompat.
                        makeScaleUpAnimation(helper.getView(R.id.iv_coVideo_bg),
                                helper.itemView.getWidth()/2, helper.itemView.getHeight()/2 , 0, 0);

                Intent intent = new Intent(mContext, VideoJzPlayActivity.class);
                intent.putExtra("bean", item);
                ActivityCompat.startActivity(mContext, intent, compat.toBundle());
            }
        });
    }

    private void showDeleteDialog(final String ecode, final int position) {
        new AlertDialog.Builder(mContext)
                .setTitle("删除视频")
                .setMessage("确定要删除该视频？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request runs asynchronously, so the dialog closes at once and the
                        // result arrives later in the callbacks.
                        deleteCoVideo(ecode, position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * Deletes the video on the server. On success it posts a DeleteEvent with the position and
     * leaves removing the row to the subscriber. Network errors show a short failure message.
     */
    private void deleteCoVideo(final String ecode, final int position) {
        Map<String, Object> map = new HashMap<>();
        // The server expects the video's ecode under the key fecode.
        map.put("fecode", ecode);

        HttpUtils.doPost(mContext, "app/delVideo", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A null success flag fails on unboxing and, like a parse error, ends in the
                    // catch below, which only logs the error.
                    Boolean aBoolean = ParseJsonUtils.parseByGson(result, RetBean.class).success;
                    // A false flag shows nothing to the user.
                    if (aBoolean) {
                        // The row is found by ecode, since the list may have changed since the tap.
                        for (int i = 0; i < mData.size(); i++) {
                            if (ecode.equals(mData.get(i).ecode)) {
                                // Only the first row with a matching ecode is reported, and no
                                // event is posted when none matches.
                                EventBus.getDefault().post(new DeleteEvent(i));
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
