/*
 * Shows one company's page: a pull-to-refresh list of expert, banner, article and video sections,
 * a horizontal row of the company's users, and a live company chat. initBusiness sets up the lists
 * and the company picker, then loads data: assignVal fetches the page sections over HTTP, while
 * getAllCoUser and getCoChat fill the user row and the chat history. Chat messages go out and come
 * in over a WebSocket opened by connect. Incoming messages arrive on the socket's thread and are
 * handed to mHandler, so the chat list changes on the handler's thread. companyId is the shared
 * state used by every request, by the sid of outgoing messages and by the incoming-message filter,
 * so it must be set before those calls run.
 */
package com.lormelin.fragment.corporate;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.chart.MessageBean;
import com.lormelin.comment.Bean;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.corporate.adapter.CorporateAdapter;
import com.lormelin.fragment.corporate.adapter.ForumPhotoAdapter;
import com.lormelin.fragment.corporate.model.BannerMo;
import com.lormelin.fragment.corporate.model.CoBean;
import com.lormelin.fragment.corporate.model.CorporateInfo;
import com.lormelin.fragment.recommend.bean.ArticleBean;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.menu.MenuMain;
import com.lormelin.persion.model.CompanyInfo;
import com.lormelin.persion.model.Users;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;
import com.lormelin.view.banner.HiBannerMo;
import com.lormelin.view.spanner.TradeDataUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class CorporateFragment extends BaseFragment implements OnRefreshListener {

    /**
     * The msg.what value that mHandler reacts to; ChatSocketClient.onMessage posts every accepted
     * chat message under it.
     */
    private static final int RECEIVE_MESSAGE = 2;
    private static final int CREATE = 2 ;
    @BindView(R.id.sfl_co_info)
    SmartRefreshLayout sfl_co_info ;
    @BindView(R.id.rcv_corporate)
    RecyclerView rcv_corporate ;
    @BindView(R.id.rcv_user_online)
    RecyclerView rcv_user_online;
    @BindView(R.id.rcv_co_chat)
    RecyclerView rcv_co_chat ;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    @BindView(R.id.sc_co)
    SelectCompany sc_co ;
    @BindView(R.id.ev_co_info)
    EmptyView ev_co_info ;
    @BindView(R.id.tv_message)
    TextView tv_message ;
    @BindView(R.id.iv_all_screen)
    ImageView iv_chat_all ;

    private List<CorporateInfo> corporateInfo ;
    private List<CompanyInfo> inviteCompany  = new ArrayList<>();
    private CorporateAdapter adapter ;
    private List<HiBannerMo<String>> moList;
    private List<Users> customers ;
    private ForumPhotoAdapter customerAdapter;
    private String [] expertTag = new String[]{"生活水管家","工业水管家", "废气管家","大气管家","危废管家", "土壤管家", "环评管家","林业管家", "监测管家" ,"在线管家"};
    /**
     * chatNum is the page size sent as limit. chatIndex is the history page counter: it is reset
     * to 1 on each load and raised by each "more history" click. companyId is the company whose
     * page, users and chat are shown.
     */
    private int chatNum =10, chatIndex , companyId ;
    /**
     * Shared with coChatAdapter: history pages are inserted at the front and live socket messages
     * are appended at the end.
     */
    private List<MessageBean> messages ;
    private CoChatAdapter coChatAdapter;
    /**
     * Replaced on every connect call and set to null by closeSocket when the fragment pauses.
     */
    private ChatSocketClient socketClient ;
    /**
     * True while the info panel counts as open; each iv_all_screen click flips it.
     */
    private boolean openInfo =true ;
    /**
     * Time of the last tv_more_history click, used for the two-second throttle in OnClick.
     */
    private long clickTime ;
    private int expertNum =6 ;

    /**
     * 初始化业务
     */
    @Override
    protected void initBusiness() {

        // Adapters must exist before initData runs, because its HTTP callbacks call setNewData on
        // them.
        initRecycle() ;

        initCompanyListen();

        initData() ;
    }

    /**
     * Built with no Looper argument, so it runs handleMessage on the looper of the thread that
     * constructs the fragment, not on the socket thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RECEIVE_MESSAGE:
                    MessageBean binaryData = (MessageBean)msg.obj;
                    messages.add(binaryData) ;
                    coChatAdapter.setNewData(messages);
                    // focus on the handler's thread: from the socket thread it throws and drops the message
                    rcv_co_chat.requestFocus();
                    // Only the user's own messages, matched by the stored ecode, scroll the chat
                    // toward the end; messages from others leave the scroll position alone.
                    if(binaryData.uecode.equals( PreferencesUtil.getString(mContext,"ecode"))){
                        rcv_co_chat.smoothScrollToPosition(messages.size());
                    }
                    break;
            }
        }
    };

    private void initRecycle() {

        // Each list gets its own adapter; later loads hand the adapters new lists through
        // setNewData.
        corporateInfo = new ArrayList<>();
        rcv_corporate.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CorporateAdapter(mContext, corporateInfo);
        rcv_corporate.setAdapter(adapter);

        //管家
        customers = new ArrayList<>();
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_user_online.setLayoutManager(ms);
        customerAdapter = new ForumPhotoAdapter(mContext, customers);

        rcv_user_online.setAdapter(customerAdapter);

        messages = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Stacking from the end keeps the chat anchored to the bottom, so the newest messages
        // appear last, as in a chat.
        linearLayoutManager.setStackFromEnd(true);
        rcv_co_chat.setLayoutManager(linearLayoutManager);
        coChatAdapter = new CoChatAdapter(mContext, messages);
        rcv_co_chat.setAdapter(coChatAdapter);

        //禁止上拉加载
        sfl_co_info.setEnableLoadMore(false);
        // Pull-to-refresh calls onRefresh, which reloads only the page sections.
        sfl_co_info.setOnRefreshListener(this);
    }

    private void initData() {

        // Opens the socket with kind 8, the same kind that sentComment stamps on outgoing messages
        // and onMessage requires on incoming ones.
        connect(8) ;

        // Level 1 loads the stored coId directly. Level 2 chooses between the stored coId and the
        // invited companies. Any other level loads no page sections here, so companyId keeps its
        // current value.
        int userLevel = PreferencesUtil.getInt(mContext, "userLevel") ;

        if(userLevel != 1){
            if(userLevel == 2){
                companyId = PreferencesUtil.getInt(mContext,"coId") ;
                inviteCompany = new ArrayList<>(TradeDataUtil.getInstance().getCompany());
                // No stored company (coId 0): the first invited company supplies the page content
                // and the parent title. The picker is shown only when there are two or more
                // companies to choose from.
                if(companyId == 0){
                    if(!inviteCompany.isEmpty()){
                        if(inviteCompany.size()>1){
                            sc_co.setVisibility(View.VISIBLE);
                            sc_co.setData(inviteCompany);
                        }else{
                            sc_co.setVisibility(View.GONE);
                        }
                        companyId = inviteCompany.get(0).id;
                        assignVal(companyId);
                        modifyParentCompanyName(inviteCompany.get(0).operation ,inviteCompany.get(0).name);
                    }
                }else{
                    // With a stored company, it is put at position 0 ahead of the invited ones and
                    // shown as selected. For example, own company 12 plus invited [A, B] gives the
                    // picker [12, A, B].
                    if(inviteCompany == null || inviteCompany.isEmpty()){
                        sc_co.setVisibility(View.GONE);
                    }else{
                        CompanyInfo ite = new CompanyInfo();
                        ite.id = companyId;
                        ite.name = PreferencesUtil.getString(mContext, "coName");
                        inviteCompany.add(0, ite);
                        sc_co.setData(inviteCompany);
                        sc_co.setVisibility(View.VISIBLE);
                        sc_co.setCompany(ite.name);
                    }
                    assignVal(companyId);
                }
            }
        }else {
            companyId  =  PreferencesUtil.getInt(mContext,"coId") ;
            assignVal(companyId);
        }

        // The calling thread pauses 500 ms before each request. If a sleep is interrupted, the
        // request inside that try block is skipped.
        try {
            Thread.sleep(500);
            getAllCoUser() ;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            Thread.sleep(500);
            chatIndex =1 ;
            getCoChat(chatIndex) ;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parent fragment is cast to MenuMain, so this fragment must be hosted as a child of
     * MenuMain.
     */
    private void modifyParentCompanyName(String ope ,String name){
        ((MenuMain)getParentFragment()).setCompanyName(ope ,name);
    }

    private void getAllCoUser() {

        // On success the server list replaces the row. On failure the server's message is shown as
        // a toast. onError does nothing, so the row keeps showing the previous users.
        customers = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("id" , companyId);
        HttpUtils.doPost(mContext, "app/showCompanyUsers" ,params , new StringCallbackListener() {
            @Override
            public void onSuccess(String data) {
                ListBean bean = ListBean.fromJson(data, Users.class);
                if(bean.success){
                    customers = bean.data ;
                    customerAdapter.setNewData(customers) ;
                }else{
                    showLongToast(bean.msg);
                }
            }
            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Uses the doPost form that takes the chat server base URL and a path separately, with params
     * last. The page counter is sent as offset and chatNum as limit.
     */
    private void getCoChat(int currentPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("cid" , companyId);
        params.put("limit" , chatNum);
        params.put("offset" , currentPage);
        params.put("uecode" , PreferencesUtil.getString(mContext, "ecode"));
        HttpUtils.doPost(mContext, CommonUtils.chatUrl ,"/app/chathistroy" , new StringCallbackListener() {
            @Override
            public void onSuccess(String data) {
                ListBean bean = ListBean.fromJson(data, MessageBean.class);
                if(bean.success){
                    if (bean.data != null) {
                        // Page 1 into an empty list is appended as-is. Any other result is older
                        // history, so it is prepended; for example, [m5, m6] plus page 2 [m3, m4]
                        // gives [m3, m4, m5, m6].
                        if (currentPage == 1) {
                            if (messages.isEmpty()) {
                                messages.addAll(bean.data);
                            } else {
                                messages.addAll(0, bean.data);
                            }
                        } else {
                            messages.addAll(0, bean.data);
                        }

                        coChatAdapter.setNewData(messages);

                        // Scrolls only while the fragment is resumed and visible. The target is
                        // size minus page size: 10 messages from page 1 into an empty list gives
                        // position 0, and 4 messages after prepending 2 gives position 2.
                        if (isResumed() && isVisible() && !messages.isEmpty() &&
                                !bean.data.isEmpty() && messages.size() >= bean.data.size()) {
                            rcv_co_chat.smoothScrollToPosition(messages.size() - bean.data.size());
                        }
                    }
                }else{
                    showLongToast(bean.msg);
                }
            }
            @Override
            public void onError(Exception e) {
                if (currentPage > 1 && currentPage == chatIndex) {
                    chatIndex--;
                }
            }
        }, params);
    }

    private void initCompanyListen() {
        sc_co.setOnItemClick(new SelectCompany.CompanySelectedListen() {
            @Override
            public void callBack(int ideCompany, String name ,String containName) {
                // companyId is set first so that the user, chat and socket-filter code below all
                // use the newly picked company.
                companyId = ideCompany ;
                assignVal(ideCompany) ;

                modifyParentCompanyName(containName, name) ;

                try {
                    Thread.sleep(1000);
                    getAllCoUser() ;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Clearing makes the page-1 reload take the empty-list branch, so chats from the
                // previous company are not mixed in.
                if(messages != null){
                    messages.clear(); ;
                }
                try {
                    Thread.sleep(1000);
                    chatIndex =1 ;
                    getCoChat(chatIndex) ;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载企业主页数据
     * @param id 企业id
     */
    private void assignVal(int id) {
        // Fresh lists on every call, so a refresh rebuilds the sections from scratch; the adapter
        // receives the new list only when the request succeeds.
        corporateInfo = new ArrayList<>();
        moList = new ArrayList<>();
        adapter.companyId = id;
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("id", id);
        headParams.put("isopen" , 1) ;
        HttpUtils.doPost(mContext, "app/findCompanyPage", headParams, new StringCallbackListener() {
            @Override
            public void onSuccess(String data) {

                // finishRefresh runs on every path through this callback (success, parse exception
                // and network error), so the refresh spinner is always stopped.
                finishRefresh();

                try {
                    Bean<CoBean> bean = Bean.fromJson(data, CoBean.class);
                    // Sections are added in a fixed order: expert, banner, article, video. Each is
                    // added only when its data is present, except the banner, which is added
                    // whenever company is non-null, even if that list is empty.
                    if (bean.success && bean.data != null) {
                        if(bean.data.resume != null && !bean.data.resume.isEmpty()){
                            CorporateInfo ex = new CorporateInfo() ;
                            ex.style = "expert" ;
                            ex.list = bean.data.resume ;
                            corporateInfo.add(ex);
                        }

                        if (bean.data.company != null) {
                            for (String urlData : bean.data.company) {
                                BannerMo<String> bannerMo = new BannerMo<>();
                                bannerMo.url = urlData;
                                moList.add(bannerMo);
                            }

                            CorporateInfo co = new CorporateInfo();
                            co.style = "banner";
                            co.list = moList;
                            corporateInfo.add(co);
                        }

                        List<ArticleBean> articles = bean.data.article ;
                        if(articles != null && !articles.isEmpty()){
                            CorporateInfo ar = new CorporateInfo() ;
                            ar.style = "article" ;
                            ar.list = articles ;
                            corporateInfo.add(ar) ;
                        }

                        List<VideoBean> videos = bean.data.video ;
                        if(videos != null && !videos.isEmpty()){
                            CorporateInfo vi = new CorporateInfo() ;
                            vi.style = "video";
                            vi.list = videos ;
                            corporateInfo.add(vi) ;
                        }

                        // The prompt to fill in company details appears only for level-1 users
                        // whose page came back with no sections.
                        if(corporateInfo.isEmpty() && PreferencesUtil.getInt(mContext, "userLevel") == 1){
                            ev_co_info.setVisibility(View.VISIBLE);
                            ev_co_info.setMessage("请完善您的企业信息，点击右下角的操作按钮进行专家邀请，轮播图、企业新闻、企业视频的添加");
                        }else{
                            ev_co_info.setVisibility(View.GONE);
                        }

                        adapter.setNewData(corporateInfo);
                    }
                } catch (Exception e) {
                  finishRefresh();
                }
            }

            @Override
            public void onError(Exception e) {
                finishRefresh() ;
            }
        });
    }

    @OnClick({R.id.iv_all_screen ,R.id.tv_message , R.id.tv_more_history})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more_history :
                // A click within 2000 ms of the previous one is refused, and clickTime is still
                // updated. Clicks at 0, 1500 and 3000 ms therefore load only once; the next load
                // needs a gap of at least 2000 ms.
                if(System.currentTimeMillis() - clickTime < 2000){
                    showLongToast("请您慢点点击");
                }else{
                    chatIndex ++;
                    getCoChat(chatIndex) ;
                }
                clickTime = System.currentTimeMillis() ;
                break ;
            case R.id.tv_message :
                // tv_message stays hidden while the popup is open and comes back on send, on an
                // outside tap or on dismiss.
                showPopupComment() ;
                tv_message.setVisibility(View.GONE);
                break ;
            case R.id.iv_all_screen :
                // When openInfo is true, rl_info is hidden and the down icon shown; when false,
                // rl_info is shown with the up icon.
                if(openInfo){
                    if(rl_info.getVisibility() == View.VISIBLE){
                        rl_info.setVisibility(View.GONE);
                    }
                    iv_chat_all.setImageResource(R.mipmap.down) ;
                }else{
                    rl_info.setVisibility(View.VISIBLE);
                    iv_chat_all.setImageResource(R.mipmap.up) ;
                }
                openInfo = !openInfo ;
                break ;
        }
    }

    /**
     * 弹出评论相关
     */
    private void showPopupComment() {

        View popupView = LayoutInflater.from(mContext).inflate(R.layout.comment_popupwindow, null);

        final EditText inputComment = popupView.findViewById(R.id.et_discuss) ;

        TextView confirmView = popupView.findViewById(R.id.tv_confirm) ;

        // The popup is created non-focusable and made focusable below, before it is shown, so the
        // EditText can take keyboard input.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup; returning false leaves the event unconsumed.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    popupWindow.dismiss();
                    tv_message.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });


        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // ColorDrawable(0) gives the popup a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity; getActivity() must still be attached when the
                // popup is dismissed.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                tv_message.setVisibility(View.VISIBLE);
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = inputComment.getText().toString().trim();
                // Input that is blank after trimming only shows a toast, and the popup stays open.
                if (comment == null || "".equals(comment)) {
                    showLongToast("请输入您想表达的意思，再发表");
                } else {
                    sentComment(comment);
                    popupWindow.dismiss();
                    tv_message.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void sentComment(String msgToBeSent) {
        MessageBean msg = new MessageBean() ;
        // sid carries companyId as a string, which is exactly what onMessage compares. The
        // sender's own ecode comes back in uecode, which triggers the auto-scroll in mHandler.
        msg.sid = "" + companyId;
        msg.uecode = PreferencesUtil.getString(mContext, "ecode");
        msg.uname = PreferencesUtil.getString(mContext, "name");
        msg.uheadimg = PreferencesUtil.getString(mContext, "headimg");
        msg.msg = msgToBeSent;
        msg.kind = 8;

        try {
            // If the socket is not open, a reconnect is started instead and this message is not
            // sent. A null client makes isOpen throw, the catch logs it, and nothing is sent.
            if(socketClient.isOpen()){
                socketClient.send(JSON.toJSONString(msg));
            }else{
                connect(8) ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishRefresh() {
        // The field is null once the view binding has been cleared, and HTTP callbacks can still
        // arrive after that.
        if (sfl_co_info != null) {
            sfl_co_info.finishRefresh(true);
        }
    }

    private void connect(int kind) {
        String ecode = PreferencesUtil.getString(mContext, "ecode") ;
        // No socket is opened without a stored ecode. The URI joins socketUrl, ecode and kind with
        // commas, for example socketUrl + ",abc,8". connect starts the handshake in the background
        // and returns at once.
        if(!TextUtils.isEmpty(ecode)){
            URI uri = URI.create(CommonUtils.socketUrl +","+ ecode+","+ kind );
            if (socketClient != null) {
                socketClient.close();
            }
            socketClient = new ChatSocketClient(uri);
            try {
                socketClient.connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declared as an inner class so it can read the fragment's companyId and mHandler.
     */
    class ChatSocketClient extends WebSocketClient {
        public ChatSocketClient(URI serverUri) {
            // Draft_6455 selects the standard RFC 6455 WebSocket protocol.
            super(serverUri, new Draft_6455());
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Log.e("JWebSocketClient", "onOpen()");
        }

        @Override
        public void onMessage(String message) {
            try {
                MessageBean msg = ParseJsonUtils.parseByGson(message, MessageBean.class) ;
                // Only kind-8 messages whose sid equals the current companyId pass; with companyId
                // 12, only sid "12" is accepted. Parse errors are logged and the message is
                // dropped.
                if(msg.kind == 8 && msg.sid.equals(String.valueOf(companyId))){
                    // The list update is handed to mHandler rather than done here, because this
                    // callback runs on the socket's thread.
                    Message mes = Message.obtain() ;
                    mes.what = RECEIVE_MESSAGE ;
                    mes.obj = msg ;
                    mHandler.sendMessage(mes) ;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.e("JWebSocketClient", "onClose()");
        }

        @Override
        public void onError(Exception ex) {
            Log.e("JWebSocketClient", "onError()");
        }
    }

    /**
     *  下拉刷新
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh reloads only the page sections, not the user row or the chat.
        assignVal(companyId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the socket and drops any queued chat messages, so nothing reaches the chat
        // adapter after the fragment pauses.
        closeSocket();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (socketClient == null || socketClient.isClosed()) {
            connect(8);
        }
    }

    private void closeSocket(){
        // The reference is cleared only when the socket was open; a client that is not open stays
        // in socketClient.
        if (socketClient != null && socketClient.isOpen()) {
            socketClient.close();
            socketClient = null;
        }
    }

    /**
     * 设置layoutId
     *
     * @return
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_corporate;
    }
}
