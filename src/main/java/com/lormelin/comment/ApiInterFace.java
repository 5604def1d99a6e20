/*
 * Collects the server request paths used across the app as string constants, mostly relative paths
 * such as app/sendsms. Most start with app/ and have no leading slash, but REPORT and GET_CO_CHAT
 * begin with a slash, ZFB_PAY sits under pay/, and MEETING_PIC is a complete image URL rather than
 * a path. Several names share one value, for example MY_VIDEO and PERSONAL_VIDEO_LIST, so changing
 * a path may mean updating every alias. There are no methods or state here; callers read the
 * fields directly.
 */
package com.lormelin.comment;

/**
 * Every member is public static final and set from a literal, so Java inlines the values into the
 * classes that use them; after changing a value, those classes must be rebuilt too.
 */
public class ApiInterFace {

    /**
     * The only int member; every other constant is a String path or URL.
     */
    public static final int REPORT_TYPE_LIVE = 5;

    /**
     * Named in camel case, unlike its upper-case neighbours; it holds the app/changestatus path.
     */
    public static final String urlPath = "app/changestatus";

    //工商认证路径
    public static final String CORPORATE_CERTIFICATION = "app/authenticationCompany";
    //专家认证路径
    public static final String EXPERT_CERTIFICATION = "app/appResumeAuthentication";
    //获取OSS上传文件路径
    public static final String GET_OSS_PATH = "app/getAliyunPath";
    //实名认证
    public static final String REAL_NAME_CERTIFICATION = "app/checkidcard";

    //获取验证码
    public static final String GET_CODE = "app/sendsms";
    //修改用户信息
    public static final String UPDATE_USER = "app/updateuser";
    //修改密码
    public static final String UPDATE_PASSWORD = "app/updatePassword";
    //注册
    public static final String USER_REGISTER = "app/appsmsLogin";
    //登录
    public static final String APP_LOGIN = "app/appLogin";
    //获取直播间token
    public static final String GET_ROOM_TOKEN = "app/getroomtoken";
    //开启直播间
    public static final String CREATE_LIVE_TELECAST = "app/appstartlive";
    //开启系统直播间
    public static final String CREATE_MEETING = "app/creatmeeting";
    //我的直播列表
    public static final String MEETING_MANAGER_LIST = "app/mymeetinglist";
    //我的直播列表
    public static final String MY_MEETING_LIST = "app/mytmeetinglist";
    //加入直播间
    public static final String JOIN_MEETING  = "app/joinmeeging";
    //删除直播间
    public static final String DELETE_MEETING = "app/delmeeting";
    //自己推荐的课程
    public static final String MY_VIDEO = "app/appmyvideolist";
    //系统发布的课程
    public static final String VIDEO_LIST = "app/appvideolist";
    //增加观看次数
    public static final String CLICK_NUMBER = "app/edlooknum";
    //我的评论
    public static final String MY_COMMENT = "app/appmycomment";

    //课程评论列表
    public static final String VIDEO_OTHER = "app/fileallstatus";
    //课程点赞，收藏等操作
    public static final String VIDEO_PERIPHERY_OPERATE = "app/userfabulous";
    //发布的为审核的直播列表
    public static final String HIS_MEETING_LIST = "app/hismeetinglist";
    //获取大咖试题
    public static final String QUESTION_LIST = "app/apprequelist";
    //获取大咖以回答的试题
    public static final String MY_QUESTION = "app/apprequelistbyuid";
    //获取专家试题点赞关注等详细信息
    public static final String EXPERT_QUESTION_COMMENT = "app/textAllStatus";
    //用户/专家收藏/关注与点赞数
    public static final String GET_FOLLOW = "app/findfollowconut";
    //获取关注列表
    public static final String MY_FOLLOW = "app/findmyfollow";
    //获取专家列表
    public static final String GET_EXPERT_LIST = "app/appresumelist";
    //获取专家及自己排序
    public static final String MY_EXPERT_LIST = "app/appmyfabresumelist";
    //获取专家分类
    public static final String GET_EXPERT_CLASSIFIER = "app/selectTagsNew";
    //获取专家自己的信息
    public static final String GET_EXPERT_INFO = "app/appresumemsg";
    //删除专家视频
    public static final String DELETE_VIDEO = "app/delVideo";
    //设置专家资费
    public static final String SET_EXPERT_COST = "app/eidtResumeMoney";
    //获取专家资费信息
    public static final String EXPERT_COST = "app/appResumeCostMsg";
    //获取我的视频列表
    public static final String PERSONAL_VIDEO_LIST = "app/appmyvideolist";
    //编辑公司信息
    public static final String CO_SAVE_BANNER = "app/editCompany";
    //获取用户默认地址
    public static final String USER_DEFAULT_ADDRESS = "app/findfirstadr";
    //获取订单列表
    public static final String ORDER_LIST = "app/goodsorderpage";
    //获取商品详情
    public static final String GOOD_INFO = "app/findgoods";
    //获取指定行业 需要付费和不需要付费的标签
    public static final String GET_TRADE_TAGS = "app/selecttags";
    //该接口查询当前用户是否购买、获取需要购买的平台币金额
    public static final String CHECK_BUY_TRIBUNE = "app/findtribune";
    //购买直播间权限
    public static final String BUY_TRIBUNE = "app/editTribuneBuy";
    //关注或取消关注
    public static final String FOLLOW_OR = "app/userfollow";
    //获取商品标签，为商品分类提供
    public static final String GOOD_TAGS = "app/findtagsgoodssel";
    //获取商品列表 参数传tags产品类型，uid用户id
    public static final String GOOD_LIST = "app/goodspage";
    //查看是否能发布直播
    public static final String JUDGE_LIVE_TELECAST = "app/appuserlive";
    //获取视频
    public static final String TRAIN_VIDEO_LIST = "app/tribuneList";
    //验证上次登录版本号和当前号
    public static final String CHECK_VERSION = "app/zbappversionname";
    //验证是不是加入直播的好友
    public static final String CHECK_CONNECT_M = "app/appchecklm";
    //获取加入的好友用户
    public static final String JOIN_FRIEND_USER = "app/friendjoinuserPage";
    //获取公开直播列表
    public static final String OPEN_MEETING_LIST = "app/openmeetinglist";
    //直播间默认背景图
    public static final String MEETING_PIC = "https://media.example/meeting/pic/meetingback.jpg";
    /**
     * Same value as CHECK_BUY_TRIBUNE, so both names point at the one app/findtribune endpoint;
     * editing one leaves the other unchanged.
     */
    public static final String TRAIN_PATH = "app/findtribune";
    //添加公司用户
    public static final String ADD_CO_USERS = "app/addCompanyUsers";
    //获取公司用户
    public static final String GET_CO_USERS = "app/findCompanyUsersList";
    //获取公司员工
    public static final String GET_CO_USER = "app/showCompanyUsers";
    //获取公司介绍
    public static final String GET_CO_INTRODUCE = "app/findCompanyById";
    //获取会议公司顾问
    public static final String GET_CUSTOMER = "app/showCompanyPersion";
    //获取公司分页信息
    public static final String GET_CO_INFO = "app/findCompanyPage";
    //获取直播分类
    public static final String GET_ZB_TYPE = "app/zbtypelist";
    /**
     * Same path as JUDGE_LIVE_TELECAST, app/appuserlive, kept as a separate constant.
     */
    public static final String GET_ZB_INFO = "app/appuserlive";
    /**
     * Holds the same app/zbusergkpage path as ZB_SPECTATOR_LIST below.
     */
    public static final String GET_SPECTATOR = "app/zbusergkpage";
    /**
     * Relative path app/getInviteList, with no leading slash like most entries.
     */
    public static final String GET_BE_INVITED = "app/getInviteList";
    public static final String GET_INVITE_CODE = "app/getShareCode";
    /**
     * Equal to GET_SPECTATOR; the two names can be used interchangeably for requests.
     */
    public static final String ZB_SPECTATOR_LIST = "app/zbusergkpage";
    /**
     * Differs from GET_FOLLOW only in findfabulousconut versus findfollowconut, so the two are
     * easy to confuse.
     */
    public static final String GET_LIKE_COLLECT = "app/findfabulousconut";
    /**
     * Holds app/followconut, a third path separate from GET_FOLLOW and GET_LIKE_COLLECT despite
     * the similar names.
     */
    public static final String USER_FOLLOW = "app/followconut";
    /**
     * The only path here under pay/ rather than app/.
     */
    public static final String ZFB_PAY = "pay/alipay";
    public static final String GET_CO_NEWS = "";
    //直播间举报
    public static final String REPORT = "/app/reportroom";
    //公司聊天
    public static final String GET_CO_CHAT = "/app/chathistroy";
    //获取邀请的专家
    public static final String GET_EXPERT_BY_TRADE = "app/inviteResumeList";
    //邀请专家
    public static final String INVITE_EXPERT = "app/inviteResume";
    //意见反馈
    public static final String FEED_BACK = "app/feedback";
    //获取banner图
    public static final String GET_CO_BANNER = "app/carouselImgList";
    //获取新闻列表
    public static final String GET_NEWS = "app/apparticlelist";
    //新闻详情编辑
    public static final String EDIT_CO_NEWS = "app/editArticle";
    //获取评论
    public static final String GET_COMMENTS_LIST = "app/tribunecmtList";
    //制作评论
    public static final String MAKE_COMMENTS_ON = "app/edittribunecmt";
    //删除用户评论
    public static final String DELETE_COMMENT = "app/delusercomment";
    //小程序登录
    public static final String WX_LOGIN = "app/wxAppLogin";
    //删除用户
    public static final String DELETE_CUSTOMER = "app/editCompanyPersion";
    //发起直播加入好友
    public static final String JOIN_FRIEND = "app/zbappjoinfriends";
    //获取已加入
    public static final String MY_JOIN_FRIEND = "app/zbappfindjoinfriends";
    //获取未加入好友
    public static final String NOT_JOIN_FRIEND = "app/zbappfindnotjoinfriends";
    //获取直播列表
    public static final String LIVE_TELECAST_LIST = "app/applivelist";
    //获取在线user
    public static final String ONLINE_ANCHOR = "app/apponlivelist";
}
