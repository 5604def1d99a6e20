/*
 * Shows expert résumé cards with a name, a profession and a photo, and routes each tap by the
 * item's zbFlag. A value of 1 marks the expert as live. The card then shows an online badge, and a
 * tap asks the server for the stream through getZBInfo, which opens QnLivePlay from the reply. Any
 * other value opens ResumeActivity with the whole ResumeAllBean as an extra.
 */
package com.lormelin.fragment.corporate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.comment.Bean;
import com.lormelin.fragment.file.ResumeActivity;
import com.lormelin.fragment.file.model.ResumeAllBean;
import com.lormelin.fragment.live.QnLivePlay;
import com.lormelin.fragment.live.model.LiveBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoResumeAdapter extends BaseQuickAdapter<ResumeAllBean, BaseViewHolder> {

    private Context context;

    public CoResumeAdapter(Context context, List<ResumeAllBean> data) {
        super(R.layout.item_resume_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ResumeAllBean item) {
            if (item != null) {
                helper.setText(R.id.rname, item.realname)
                        .setText(R.id.tv_trade, item.professional)
                        .setGone(R.id.riv_co_expert_online, item.zbFlag == 1);
                ImageView imageView = (ImageView) helper.getView(R.id.rheadimg);
                Glide.with(context).load(item.resumephoto).into(imageView);
            }

        // Set on every bind, so the handler captures the item this recycled row shows now.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a non-null item, since its field is read directly here.
                if (item.zbFlag != 1) {
                    Intent intent = new Intent(context, ResumeActivity.class);
                    intent.putExtra("resume", item);
                    context.startActivity(intent);
                } else {
                    getZBInfo(item.userid);
                }
            }
        });
    }

    /**
     * Asks for uid's live stream details and, on success with data present, opens QnLivePlay with
     * them. If the request fails it shows a message.
     */
    private void getZBInfo(int uid) {
        // The server takes the expert's user id under the key uid.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // The request uses the adapter's inherited mContext, while both callbacks use the context
        // given to the constructor.
        HttpUtils.doPost(mContext, "app/appuserlive", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // The parsed reply carries a success flag, a msg text and a LiveBean in data.
                Bean<LiveBean> listGsonLiveBean = Bean.fromJson(result, LiveBean.class);
                if (listGsonLiveBean.success) {
                    // A successful reply with no data opens nothing and shows no message.
                    if (listGsonLiveBean.data != null) {
                        Intent intent = new Intent(context, QnLivePlay.class);
                        intent.putExtra("filePath", listGsonLiveBean.data.filePath);
                        intent.putExtra("pullstream", listGsonLiveBean.data.pullstream);
                        intent.putExtra("headimg", listGsonLiveBean.data.headimg);
                        intent.putExtra("name", listGsonLiveBean.data.name);
                        intent.putExtra("sid", listGsonLiveBean.data.appstream);
                        // Concatenating with an empty string turns the numeric uid into a String
                        // extra, so 42 becomes "42".
                        intent.putExtra("uid", "" + listGsonLiveBean.data.uid);
                        context.startActivity(intent);
                    }
                } else {
                    // When success is false, the server's own msg is shown to the user.
                    Toast.makeText(context, listGsonLiveBean.msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }
}
