package com.lormelin.fragment.corporate.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.fragment.corporate.CoNewsActivity;
import com.lormelin.fragment.corporate.CoVideoManagerActivity;
import com.lormelin.fragment.corporate.CorporateDetailActivity;
import com.lormelin.fragment.corporate.model.CorporateInfo;
import com.lormelin.fragment.file.ResumeActivity;
import com.lormelin.fragment.file.model.ResumeAllBean;
import com.lormelin.fragment.recommend.bean.ArticleBean;
import com.lormelin.fragment.video.VideoJzPlayActivity;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.util.DetailActivityUtil;
import com.lormelin.view.banner.HiBanner;
import com.lormelin.view.banner.HiBannerAdapter;
import com.lormelin.view.banner.HiBannerMo;
import com.lormelin.view.banner.IBindAdapter;
import com.lormelin.view.banner.IHiBanner;
import com.lormelin.view.banner.indicator.HiCircleIndicator;

import java.util.List;

/**
 * Builds the company page as a vertical list of CorporateInfo sections. Each section's style
 * string chooses which of four blocks is visible: experts, banner, articles or videos. item.list
 * is cast to the element type that block needs and handed to a new inner adapter or banner setup
 * on every bind. The inner click handlers read the list fields and companyId when tapped, not when
 * bound, so companyId must be set before any link in a section is used.
 */
public class CorporateAdapter extends BaseQuickAdapter<CorporateInfo, BaseViewHolder> {

    private Context mContext;
    /**
     * Each of these four fields holds the list from the latest bind of its style, so when two
     * sections share a style, taps in either section read the list bound later.
     */
    private List<HiBannerMo<String>> moList;
    private List<ResumeAllBean> allBeans;
    private List<ArticleBean> newsList;
    private List<VideoBean> videoList;
    /** The company the page shows (CorporateFragment.companyId), handed on to the screens below. */
    public int companyId;

    public CorporateAdapter(Context mContext, List<CorporateInfo> data) {
        super(R.layout.item_corporate_info, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CorporateInfo item) {
        if (item != null) {
            String style = item.style;
            // setGone shows a block when its style matches and makes it GONE otherwise, so exactly
            // one block shows for a known style and none for any other string.
            helper.setGone(R.id.rcv_co_expert, style.equals("expert"))
                    .setGone(R.id.rl_banner, style.equals("banner"))
                    .setGone(R.id.ll_co_news, style.equals("article"))
                    .setGone(R.id.rl_co_video, style.equals("video"));

            // Both "more" links are wired on every bind whatever the style, and each reads
            // companyId only when tapped.
            helper.getView(R.id.tv_more_coNews).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CoNewsActivity.class);
                    intent.putExtra("companyId", companyId);
                    mContext.startActivity(intent);
                }
            });

            helper.getView(R.id.tv_more_coVideo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CoVideoManagerActivity.class);
                    intent.putExtra("manage", false);
                    intent.putExtra("companyId", companyId);
                    mContext.startActivity(intent);
                }
            });

            if (style.equals("expert")) {
                // 专家
                RecyclerView rcv = (RecyclerView) helper.getView(R.id.rcv_co_expert);
                // The expert row scrolls horizontally.
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rcv.setLayoutManager(manager);
                // Unchecked cast: the list must already hold ResumeAllBean objects, otherwise the
                // failure shows up later when an element is read.
                allBeans = (List<ResumeAllBean>) item.list;

                CoResumeAdapter resumeAdapter = new CoResumeAdapter(mContext, allBeans);
                resumeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mContext, ResumeActivity.class);
                        // The cast chooses the Parcelable overload of putExtra for the tapped
                        // expert.
                        intent.putExtra("resume", (Parcelable) allBeans.get(position));
                        mContext.startActivity(intent);
                    }
                });
                rcv.setAdapter(resumeAdapter);
            } else if (style.equals("banner")) {
                // 轮播图

                moList = (List<HiBannerMo<String>>) item.list;
                // Each bind builds a new indicator and sets up the banner's playback, click and
                // binding again.
                HiCircleIndicator hiCircleIndicator = new HiCircleIndicator(mContext);
                HiBanner hb_co = (HiBanner) helper.getView(R.id.hb_co);
                hb_co.setHiIndicator(hiCircleIndicator);
                hb_co.setAutoPlay(true);
                hb_co.setLoop(true);
                hb_co.setIntervalTime(2000);
                hb_co.setScrollDuration(2000);
                hb_co.setOnBannerClickListener(new IHiBanner.OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(HiBannerAdapter.HiBannerViewHolder viewHolder, HiBannerMo mo, int position) {
                        Intent intent = new Intent(mContext, CorporateDetailActivity.class);
                        // The tapped banner's url goes to the detail screen as its image, together
                        // with the company id read at tap time.
                        intent.putExtra("imageUrl", (String) mo.url);
                        intent.putExtra("companyId", companyId);
                        mContext.startActivity(intent);
                    }
                });

                // Banner pages are inflated from banner_item_layout and filled by the bind adapter
                // below, which loads each model's url with Glide.
                hb_co.setBannerData(R.layout.banner_item_layout, moList);
                hb_co.setBindAdapter(new IBindAdapter() {
                    @Override
                    public void onBind(HiBannerAdapter.HiBannerViewHolder holder, HiBannerMo model, int position) {
                        ImageView image = holder.findViewById(R.id.iv_image);
                        Glide.with(mContext).load(model.url).into(image);
                    }
                });
            } else if (style.equals("article")) {
                // 文章
                RecyclerView rcvNews = (RecyclerView) helper.getView(R.id.rcv_co_news);
                LinearLayoutManager managerNews = new LinearLayoutManager(mContext);
                rcvNews.setLayoutManager(managerNews);
                newsList = (List<ArticleBean>) item.list;
                // With showCover false the preview hides each article's cover and abstract,
                // leaving the title and publish time.
                CoNewsShowAdapter coNewsShowAdapter = new CoNewsShowAdapter(mContext, newsList, false);
                coNewsShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opening the tapped article, read from newsList at tap time, is left to
                        // DetailActivityUtil.
                        DetailActivityUtil.startArticle(mContext, newsList.get(position));
                    }
                });
                rcvNews.setAdapter(coNewsShowAdapter);

            } else if (style.equals("video")) {
                // 视频
                RecyclerView rcvVideo = (RecyclerView) helper.getView(R.id.rcv_co_videos);
                LinearLayoutManager videoManager = new LinearLayoutManager(mContext);
                // The video row scrolls horizontally.
                videoManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rcvVideo.setLayoutManager(videoManager);
                videoList = (List<VideoBean>) item.list;
                CoVideoAdapter videoAdapter = new CoVideoAdapter(mContext, videoList);
                rcvVideo.setAdapter(videoAdapter);
                videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mContext, VideoJzPlayActivity.class);
                        // Passes the tapped VideoBean, read from videoList at tap time, as a
                        // Parcelable extra.
                        intent.putExtra("bean", (Parcelable) videoList.get(position));
                        mContext.startActivity(intent);
                    }
                });
            }


        }
    }

}
