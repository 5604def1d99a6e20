/*
 * Renders `VideoBean` items in a `RecyclerView`: title, author avatar, cover image and view count.
 * Tapping a row opens `QnVideoPlay` with the bean, using a shared-element transition from the
 * tapped row. The delete icon posts to `app/userfabulous` with the user's `ecode`, the video's
 * `ecode`, type 1 and `kind`. On a successful reply it removes that bean from the shared list and
 * redraws everything. The context passed in must be an `Activity`, since the click handler casts
 * it.
 */
package com.lormelin.fabulous.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.application.MyApp;
import com.lormelin.fragment.video.QnVideoPlay;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.comment.Bean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int REQUEST_CODE = 1;
    /**
     * The constructor replaces this empty list with the caller's list, which deletions then modify
     * directly.
     */
    private List<VideoBean> videoBeanList = new ArrayList<>();
    private Context context;
    private String ecode;
    private Integer kind;

    public VideoAdapter(Context context, List<VideoBean> videoBeanList, String ecode, Integer kind) {
        this.context = context;
        this.videoBeanList = videoBeanList;
        this.ecode = ecode;
        this.kind = kind;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View messageLayout = layoutInflater.inflate(R.layout.item_video2_list, parent, false);
        ViewHolderMsg viewHolderMsg = new ViewHolderMsg(messageLayout);
        return viewHolderMsg;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoBean videobean = videoBeanList.get(position);
        final ViewHolderMsg vhm = (ViewHolderMsg)holder;
        vhm.videotitle.setText(videobean.title);
        Glide.with(context).load(videobean.headimg).into(((ViewHolderMsg) holder).headimg);
        Glide.with(context).load(videobean.picPath).into(vhm.picfile);
        // Concatenation makes the count text, so the `CharSequence` overload of `setText` runs
        // rather than the resource-id one.
        vhm.looknum.setText(""+videobean.clickNum);

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Raises only the on-screen count; `videobean.clickNum` stays unchanged, so a
                // rebind shows the old value.
                vhm.looknum.setText(""+(videobean.clickNum+1));

                // Casting `context` to `Activity` throws `ClassCastException` for any other
                // context. The tapped row becomes the shared element under the name `sharedView`.
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                (Activity)context, view, "sharedView" );
                Intent intent=new Intent(view.getContext(),QnVideoPlay.class);
                intent.putExtra("bean",videobean);
                ActivityCompat.startActivity(context,intent,options.toBundle());

            }
        });
        vhm.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `position` is the one captured at bind time; `notifyDataSetChanged` after a
                // deletion rebinds rows, so captured positions are refreshed.
                deleteView(position);
            }
        });
    }



    @Override
    public int getItemCount() {
        return videoBeanList.size();
    }

    private void deleteView(final int position) {
        // The bean is fetched when the icon is tapped and captured, so the success callback
        // removes that exact object even if indexes have shifted since.
        final VideoBean videoBean = videoBeanList.get(position);
        StringCallbackListener listen = new StringCallbackListener() {
            @Override
            public void onSuccess(String s) {
                // A reply whose `success` flag is false leaves the list untouched. `onError` is
                // empty, so network failures change nothing on screen.
                if (!Bean.fromJson(s, Object.class).success) return;
                // Removes the bean that was tapped, wherever it now sits in the list.
                videoBeanList.remove(videoBean);
                VideoAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {

            }
        };

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uecode", ecode);
        map.put("fecode", videoBean.ecode);
        map.put("type", 1);
        map.put("kind", kind);
        // The request runs on the application context from `MyApp` rather than the adapter's
        // context. This `doPost` overload takes a base URL, a path, the listener and then the
        // parameters.
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/userfabulous", listen, map);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the same position;
        // `onCreateViewHolder` still inflates one layout for all positions.
        return position;
    }

    /**
     * Field initializers run after `super(itemView)`, so `itemView` is set before each
     * `findViewById`.
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder{
        TextView videotitle = itemView.findViewById(R.id.videotitle);
        RoundImageView headimg = itemView.findViewById(R.id.headimg);
        ImageView picfile = itemView.findViewById(R.id.picfile);
        TextView looknum = itemView.findViewById(R.id.looknum);
        ImageView deleteImg = itemView.findViewById(R.id.deleteImg);


        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }
}
