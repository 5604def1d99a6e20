/*
 * Plays a live stream for the viewer in a texture view. initBusiness reads the stream address and
 * the cover address from the arguments, shows the cover until the picture starts and a loading
 * view while it buffers, and then sets the path. Playback follows the fragment: it starts on
 * resume, pauses on pause and stops when the view is destroyed.
 */
package com.lormelin.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * 观众端直播画面：播放拉流地址，开播前显示直播封面。
 */
public class LivePlayFrag extends BaseFragment {

    @BindView(R.id.qnlive_play)
    PLVideoTextureView qnlive_play;
    @BindView(R.id.LoadingView)
    View loadingView;
    @BindView(R.id.CoverView)
    ImageView CoverView;

    private String pullstream;  //拉流地址
    private String filePath;    //直播封面

    public LivePlayFrag() {
    }

    /** The addresses go in the arguments, so a fragment that the system makes again gets them back. */
    public LivePlayFrag(Context pContext, String pullstream, String filePath) {
        Bundle args = new Bundle();
        args.putString("pullstream", pullstream);
        args.putString("filePath", filePath);
        setArguments(args);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.liveplay_frag;
    }

    @Override
    protected void initBusiness() {
        // Needs the arguments set by the three-argument constructor; the empty constructor sets
        // none.
        pullstream = getArguments().getString("pullstream");
        filePath = getArguments().getString("filePath");
        qnlive_play.setBufferingIndicator(loadingView);
        Glide.with(mContext).load(filePath).into(CoverView);
        qnlive_play.setCoverView(CoverView);

        AVOptions options = new AVOptions();
        // Preparing gives up after ten seconds (10 * 1000 ms).
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        // 1 表示直播流
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        qnlive_play.setAVOptions(options);
        qnlive_play.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
        // initBusiness only sets the path; playback begins in onResume, which comes after it.
        qnlive_play.setVideoPath(pullstream);
    }

    @Override
    public void onResume() {
        super.onResume();
        qnlive_play.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        qnlive_play.pause();
    }

    @Override
    public void onDestroyView() {
        // Stopped before super, so the player is released while its view still exists.
        qnlive_play.stopPlayback();
        super.onDestroyView();
    }
}
