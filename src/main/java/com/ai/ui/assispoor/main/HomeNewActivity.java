/*
 * Builds the home screen of the main frame and fills it from the signed-in employee held in
 * GlobalStore. On create it records the app version, injects views, shows or hides entries and
 * sets the title by position and address codes, then starts a location service. With a data
 * connection it runs two HttpAsyncTask requests: System109 for information items, the first notice
 * and the unread count, and System108 for banner pictures. Banner data sits in turnInfos and feeds
 * initTopBanner, which rebuilds the indicator dots and the ViewPager and schedules mRun_top on
 * uiHandler_top to turn a page every five seconds. Menu taps open WebActivity with a title and
 * URL, or open native screens.
 */
package com.ai.ui.assispoor.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.adapter.home.BannerImgAndTextAdapter;
import com.ai.adapter.home.InformationAdapter;
import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.framework.business.BusinessApplication;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.system.system108.req.Request;
import com.ai.partybuild.protocol.system.system108.rsp.Response;
import com.ai.partybuild.protocol.system.system108.rsp.TurnInfo;
import com.ai.partybuild.protocol.system.system109.rsp.InformationInfo;
import com.ai.partybuild.protocol.system.system109.rsp.InformationInfos;
import com.ai.partybuild.protocol.system.system109.rsp.Notice;
import com.ai.service.Service1;
import com.ai.ui.assispoor.contacts.ContactsActivity;
import com.ai.ui.assispoor.notice.NoticeDetailActivity;
import com.ai.ui.assispoor.notice.NoticeListActivity;
import com.ai.ui.assispoor.reportforms.ReportListActivity;
import com.ai.ui.assispoor.sign.SignHomeActivity;
import com.ai.ui.comm.BaseActivity;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.DateUtil;
import com.ai.utils.ShareManager;
import com.ai.utils.SystemUtils;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.util.NetUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 主框架首页的页面
 *
 */
public class HomeNewActivity extends BaseActivity{
    @ViewInject(R.id.tv_mday)
    TextView tv_mday;
    @ViewInject(R.id.tv_mtime)
    TextView tv_mtime;
    @ViewInject(R.id.tv_mmonth)
    TextView tv_mmonth;
    @ViewInject(R.id.tv_notice_title)
    TextView tv_notice_title;
    @ViewInject(R.id.tv_notice_content)
    TextView tv_notice_content;
    /**
     * The label of this entry is changed by region in initTitleBar.
     */
    @ViewInject(R.id.tv_poor_news)
    TextView tv_poor_news;

    /**
     * Hidden when System109 returns no notice, and never shown again by this class.
     */
    @ViewInject(R.id.ll_notice)
    LinearLayout ll_notice;

    /**
     * Hidden for the poor-household position in initView.
     */
    @ViewInject(R.id.ll_count)
    LinearLayout ll_count;

    @ViewInject(R.id.ll_wdzl)
    LinearLayout ll_wdzl;

    @ViewInject(R.id.ll_sdgc)
    LinearLayout ll_sdgc;

    @ViewInject(R.id.ll_video_list)
    LinearLayout ll_video_list;

    @ViewInject(R.id.ll_check)
    LinearLayout ll_check;

    @ViewInject(R.id.ll_funan_menu)
    LinearLayout ll_funan_menu;

    @ViewInject(R.id.ll_sign)
    LinearLayout ll_sign;

    //资讯空间列表
    @ViewInject(R.id.lv_information)
    ListView lv_information;

    /**
     * Replaced by a new adapter each time HomeHintTask receives at least one item.
     */
    private InformationAdapter informationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored with a "V" prefix, so a version name of 1.2 is kept as "V1.2".
        GlobalStore.setVersion("V"+SystemUtils.getVersionName(context));
        setContentView(R.layout.activity_home_new);
        // Injection must run before initView and initTitleBar, because both of them use the
        // injected views.
        ViewUtils.inject(this);
        initView();
        initTitleBar();
        //定位
        loadStartLocation();
    }

    /**
     * The Jiangxi province code takes priority. Otherwise the title is the first non-empty name
     * among city, area and province, followed by "首页", and the Tunchang city code also shows the
     * video entry.
     */
    private void initTitleBar(){
        if(CommConstant.ProvCode.JIANGXI.equals(GlobalStore.getEmpInfo().getAddressProvCode())){
            setTitle("首页");
            tv_poor_news.setText("政策查询");
        }else{
            // For example, an empty city name with the area name "X" gives the title "X首页".
            if(!TextUtils.isEmpty(GlobalStore.getEmpInfo().getAddressCityName())){
                setTitle(GlobalStore.getEmpInfo().getAddressCityName()+"首页");
            }else if(!TextUtils.isEmpty(GlobalStore.getEmpInfo().getAddressAreaName())){
                setTitle(GlobalStore.getEmpInfo().getAddressAreaName()+"首页");
            }else if(!TextUtils.isEmpty(GlobalStore.getEmpInfo().getAddressProvName())){
                setTitle(GlobalStore.getEmpInfo().getAddressProvName()+"首页");
            }else{
                setTitle("首页");
            }

            if(CommConstant.ProvCode.TUNCHANG.equals(GlobalStore.getEmpInfo().getAddressCityCode())){
                tv_poor_news.setText("扶贫政策");
                ll_video_list.setVisibility(View.VISIBLE);
            }
        }

        // The notice list is started through getParent(), which requires this activity to run
        // inside a parent activity. Request code 135 is the one handleActivityResult checks.
        setRightAsCustom(R.drawable.icon_notice_hint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeNewActivity.this, NoticeListActivity.class);
                getParent().startActivityForResult(intent, 135);
            }
        });
    }

    private void initView(){

        //贫困户显示文档资料，不显示计数和签到
        if(CommConstant.LOGIN_POSITION_POOR.equals(GlobalStore.getEmpInfo().getPositionCode())){
            ll_wdzl.setVisibility(View.VISIBLE);
            ll_count.setVisibility(View.GONE);
            ll_sign.setVisibility(View.GONE);
        }

        //指定地区显示十大工程及菜单
        if(CommConstant.ProvCode.FUNAN.equals(GlobalStore.getEmpInfo().getAddressCityCode())){
            ll_sdgc.setVisibility(View.VISIBLE);
            ll_funan_menu.setVisibility(View.VISIBLE);
        }

        // A System108 response already held in GlobalStore is drawn at once. HomeTurnTask later
        // clears turnInfos and rebuilds the banner when its result arrives.
        if(GlobalStore.getSystem108_Response() != null){
            for (int i = 0; i < GlobalStore.getSystem108_Response().getTurnInfos().getTurnInfoCount(); i++) {
                turnInfos.add( GlobalStore.getSystem108_Response().getTurnInfos().getTurnInfo(i));
            }

            initTopBanner();
        }

        // Without a data connection neither request is sent, and the dialog is the only way
        // forward.
        if (NetUtils.hasDataConnection(HomeNewActivity.this)) {

            //通知消息
            getHomeHint();

            //获取滚动轮播图
            getHomeTurn();
        }else{
            // The dialog button dismisses the dialog and then calls BusinessApplication.exit().
            CustomDialogUtil.showHintListenerDialog(HomeNewActivity.this, "请打开网络连接！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialogUtil.dismiss();
                    BusinessApplication.exit();
                }
            });
        }
    }

    /**
     * The xUtils annotation binds this handler to the listed view ids, and view.getId() routes
     * each tap to its case. An id with no matching case does nothing.
     */
    @OnClick( { 2131296616, 2131296619, 2131296578, 2131296595, 2131296618, 2131296626, 2131296590, 2131296627 })
    private void setOnClick(View view) {

        switch(view.getId()){
            // The province code is checked before the city code. All three branches open the same
            // URL and differ only in the page title.
            case R.id.ll_poor_news:
                //按地区进入不同的政策页面
                if(CommConstant.ProvCode.JIANGXI.equals(GlobalStore.getEmpInfo().getAddressProvCode())){
                    // Each URL is HTTP_URL_PRE plus a server path plus the employee code as a
                    // query parameter.
                    toH5Web("政策查询", CommConstant.HTTP_URL_PRE + "/notice/djInformationAction!queryMyInformation.action?empCode="+GlobalStore.getEmpcode());
                }else if(CommConstant.ProvCode.TUNCHANG.equals(GlobalStore.getEmpInfo().getAddressCityCode())){
                    toH5Web("扶贫政策", CommConstant.HTTP_URL_PRE + "/notice/djInformationAction!queryMyInformation.action?empCode="+GlobalStore.getEmpcode());
                }else{
                    toH5Web("扶贫动态", CommConstant.HTTP_URL_PRE + "/notice/djInformationAction!queryMyInformation.action?empCode="+GlobalStore.getEmpcode());
                }
                break;
            // The "from" extra tells ContactsActivity that it was opened from the home screen.
            case R.id.ll_address_list:
                Intent intent = new Intent();
                intent.setClass(this, ContactsActivity.class);
                intent.putExtra("from", "homeActivity");
                startActivity(intent);
                break;
            case R.id.ll_count:
                launch(ReportListActivity.class);
                break;
            case R.id.ll_check:
                //边缘户排查
                toH5Web("边缘户大排查", CommConstant.HTTP_URL_PRE + "/check/checkPeopleAction!toByhList.action?searchModel.empCode="+GlobalStore.getEmpcode());
                break;
            case R.id.ll_wdzl:
                //文档资料
                toH5Web("文档资料", CommConstant.HTTP_URL_PRE + "/notice/djInformationAction!queryMyInformation.action?empCode="+GlobalStore.getEmpcode()+"&fileType=4");
                break;
            case R.id.ll_video_list:
                //扶贫视频
                toH5Web("扶贫视频", CommConstant.HTTP_URL_PRE + "/notice/djInformationAction!queryMyInformationVideo.action?empCode="+GlobalStore.getEmpcode());
                break;
            case R.id.ll_sdgc:
                //十大工程
                toH5Web("十大工程", CommConstant.HTTP_URL_PRE + "/poorh5/poorProjectH5!list.action?empCode="+GlobalStore.getEmpcode());
                break;
            case R.id.ll_sign:
                //签到
                launch(SignHomeActivity.class);
                break;
        }
    }

    /**
     * item点击事件
     */
    @OnItemClick(R.id.lv_information)
    public void setOnItemClick(AdapterView<?> parent, View view,int position, long id) {
        // position indexes informationInfos, the list the adapter was built from. Items with no
        // URL are ignored, and the stored URL is relative, so HTTP_URL_PRE is added in front.
        InformationInfo infoinfo = informationInfos.getInformationInfo(position);
        if(infoinfo == null || TextUtils.isEmpty(infoinfo.getInformationUrl())){
            return;
        }
        Intent intent = new Intent(HomeNewActivity.this, WebActivity.class);
        intent.putExtra("from","资讯空间");
        intent.putExtra("url",CommConstant.HTTP_URL_PRE + infoinfo.getInformationUrl());
        startActivity(intent);
        return;
    }


    /**跳转到H5页面， h5Title标题，h5Url地址
     * @param h5Title
     * @param h5Url
     */
    private void toH5Web(String h5Title, String h5Url){
        // The page title travels under the "from" extra and the address under "url".
        Intent intent = new Intent(HomeNewActivity.this, WebActivity.class);
        intent.putExtra("from",h5Title);
        intent.putExtra("url",h5Url);
        startActivity(intent);
    }

    /**监听返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the first down event of a back press, with a repeat count of 0, is consumed to show
        // the exit dialog. All other events, including the up event, go to the default dispatch.
        boolean dispatchKeyEvent = false;
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyEvent.getRepeatCount() == 0) {
            CustomDialogUtil.showBackDialog(this);
            dispatchKeyEvent = true;
        } else {
            dispatchKeyEvent = super.dispatchKeyEvent(keyEvent);
        }
        return dispatchKeyEvent;
    }

    // 轮播图数据
    private List<TurnInfo> turnInfos = new ArrayList<TurnInfo>();
    // 轮播图数量
    private int mBannerSize_top = 3;
    // 当前选中的位置
    private int selectIndex_top = 0;
    // 轮播图指示器图标
    private ImageView[] bannerIndicatorViews_top;
    // 轮播图指示器布局
    @ViewInject(R.id.banner_indicator_top)
    LinearLayout mBannerIndicatorGroupLayout_top;
    // 轮播图资源布局
    private ViewPager viewpager_banner_top;
    // 滚动间隔时间
    private int mDelayTime_top = 5 * 1000;
    // 轮播图切换
    private Runnable mRunnable_top;

    /**
     * Shared by HomeHintTask, which fills it, and setOnItemClick, which reads it by position.
     */
    private InformationInfos informationInfos = new InformationInfos();

    // 轮播图
    private Handler uiHandler_top = new Handler() {

    };

    // 轮播图
    private Runnable mRun_top = new Runnable() {

        // Each run moves one page forward and wraps to 0 at mBannerSize_top, so three banners
        // cycle 0, 1, 2, 0. It posts itself again, so it keeps running until the callbacks are
        // removed.
        @Override
        public void run() {
            selectIndex_top++;
            if (selectIndex_top >= mBannerSize_top) {
                selectIndex_top = 0;
            }
            // The ViewPager's onPageSelected then updates the dots and restarts the delay.
            viewpager_banner_top.setCurrentItem(selectIndex_top);

            // 继续自动滚动
            uiHandler_top.postDelayed(mRunnable_top, mDelayTime_top);
        }
    };

    /**获取首页(主题)滚动图片
     */
    private void getHomeTurn(){
        // The System108 request carries the employee code, organisation code and position code,
        // all read from GlobalStore.
        Request request=new Request();
        request.setEmpCode(GlobalStore.getEmpcode());
        request.setOrgId(GlobalStore.getEmpInfo().getOrgCode());
        request.setPositionCode(GlobalStore.getEmpInfo().getPositionCode());
        // The second argument names the service, and the empty Response is the object the task
        // fills.
        new HomeTurnTask(new Response(), HomeNewActivity.this).execute(request,"System108");
    }

    /** 默认的轮播图片
     *
     */
    private void manualTurn(){
        // This is the fallback used when System108 fails or returns nothing. It gives a single
        // local picture, so initTopBanner draws one dot and does not schedule auto-scrolling.
        turnInfos.clear();
        String url = "drawable://2131231154";

        TurnInfo info = new TurnInfo();
        info.setPictureUrl(url);
        info.setTurnTitle("全国扶贫宣传培训班在北京举行");
        turnInfos.add(info);

        initTopBanner();
    }

    /**
     * Rebuilds the banner from turnInfos. The dot count is the list size, or 3 when the list is
     * empty, and the first dot starts red.
     */
    private void initTopBanner() {
        // 轮播图
        mBannerSize_top = 3;
        // Removing the old dots first keeps repeated calls, such as cached data followed by
        // network data, from stacking extra indicators.
        mBannerIndicatorGroupLayout_top.removeAllViews();
        if (turnInfos != null && turnInfos.size() > 0) {
            mBannerSize_top = turnInfos.size();
        }

        bannerIndicatorViews_top = new ImageView[mBannerSize_top];

        for (int i = 0; i < mBannerSize_top; i++) {
            ImageView bannerIndicator = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Leaves a 10-pixel gap to the right of each dot.
            params.setMargins(0, 0, 10, 0);
            bannerIndicator.setLayoutParams(params);
            bannerIndicatorViews_top[i] = bannerIndicator;
            // 设置默认选择第一个点
            if (i == 0) {
                bannerIndicatorViews_top[i]
                        .setBackgroundResource(R.drawable.dot_red);
            } else {
                bannerIndicatorViews_top[i]
                        .setBackgroundResource(R.drawable.dot_white);
            }
            mBannerIndicatorGroupLayout_top
                    .addView(bannerIndicatorViews_top[i]);

        }

        // The ViewPager is looked up here instead of injected, and each rebuild gives it a new
        // adapter over the current turnInfos.
        viewpager_banner_top = (ViewPager) findViewById(R.id.viewpager_banner_top);
        BannerImgAndTextAdapter bannerAdapter = new BannerImgAndTextAdapter(
                HomeNewActivity.this, turnInfos);
        viewpager_banner_top.setAdapter(bannerAdapter);
        viewpager_banner_top
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Maps a page index past the list back into range. With 4 items, position
                        // 5 becomes 1; otherwise the index is used as is.
                        int newPosition = position;
                        if (position >= turnInfos.size()) {
                            newPosition = position % turnInfos.size();
                        }

                        selectIndex_top = newPosition;

                        // 拖动时是否轮播，先关闭之前的，开启新的轮播
                        uiHandler_top.removeCallbacks(mRunnable_top);
                        // Restarting the delay gives a page reached by a manual swipe a full five
                        // seconds before it turns automatically.
                        uiHandler_top.postDelayed(mRunnable_top, mDelayTime_top);

                        // The selected dot turns red and every other dot turns white.
                        bannerIndicatorViews_top[newPosition]
                                .setBackgroundResource(R.drawable.dot_red);
                        for (int i = 0; i < bannerIndicatorViews_top.length; i++) {
                            if (newPosition != i) {
                                bannerIndicatorViews_top[i]
                                        .setBackgroundResource(R.drawable.dot_white);
                            }
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });

        // 定时轮播
        if (mBannerSize_top > 1) {
            // mRunnable_top is set only here, so it stays null until a rebuild has more than one
            // banner.
            mRunnable_top = mRun_top;
            uiHandler_top.postDelayed(mRunnable_top, mDelayTime_top);
        }
    }

    /**获取待办通知
     */
    private void getHomeHint(){
        // The System109 request asks for page 1 with a page size of 3, and sends empty operator
        // and notice types.
        com.ai.partybuild.protocol.system.system109.req.Request request=new com.ai.partybuild.protocol.system.system109.req.Request();
        request.setOrgId(GlobalStore.getEmpInfo().getOrgCode());
        request.setPositionCode(GlobalStore.getEmpInfo().getPositionCode());
        request.setEmpCode(GlobalStore.getEmpcode());
        request.setCurrentPage("1");
        request.setOperatorType("");
        request.setNoticeType("");
        request.setPageSize("3");
        new HomeHintTask(new com.ai.partybuild.protocol.system.system109.rsp.Response(), HomeNewActivity.this).execute(request, "System109");
    }

    /**
     * The unread count from System109. handleActivityResult reduces it as notices are read.
     */
    private int noticeNoRead = 0;
    /**
     * 获取资讯及通知的任务
     */
    private class HomeHintTask extends HttpAsyncTask<com.ai.partybuild.protocol.system.system109.rsp.Response> {

        /**
         * The empty Response passed in is the object the task fills, and the context is this
         * activity.
         */
        public HomeHintTask(com.ai.partybuild.protocol.system.system109.rsp.Response t, Context c) {
            super(t, c);
        }

        /**
         * 获取数据成功后调用
         */
        @Override
        protected void after(com.ai.partybuild.protocol.system.system109.rsp.Response t) {
            // 返回结果格式化
            if(t.getInformationInfos() != null && t.getInformationInfos().getInformationInfoCount()>0){
                // Existing items are replaced only when the response has at least one item. An
                // empty response leaves the old list and adapter in place.
                informationInfos.removeAllInformationInfo();
                for (int i = 0; i < t.getInformationInfos().getInformationInfoCount(); i++) {
                    informationInfos.addInformationInfo(t.getInformationInfos().getInformationInfo(i));
                }

                informationAdapter = new InformationAdapter(HomeNewActivity.this, informationInfos);
                //设置适配器
                lv_information.setAdapter(informationAdapter);
            }


            if(t.getNoticeList() != null && t.getNoticeList().getNoticeCount() > 0){
                // Only the first notice in the list is shown.
                final Notice notice = t.getNoticeList().getNotice(0);
                // At least 16 characters are required because substring(11, 16) takes the time.
                // For a value shaped "yyyy-MM-dd HH:mm", characters 11 to 15 are "HH:mm".
                if(!TextUtils.isEmpty(notice.getReleaseTime()) && notice.getReleaseTime().length() >= 16){
                    tv_mday.setText(DateUtil.getIntDayForDate(notice.getReleaseTime())+"");
                    tv_mtime.setText(notice.getReleaseTime().substring(11, 16));
                    tv_mmonth.setText(DateUtil.getIntMonthForDate(notice.getReleaseTime())+"月");
                }

                tv_notice_title.setText(notice.getTheme());

                if(!TextUtils.isEmpty(notice.getSummary())){
                    tv_notice_content.setText(notice.getSummary());
                }else{
                    tv_notice_content.setText("");
                }

                // The click handler captures this final notice, so it always opens the notice that
                // is shown.
                ll_notice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HomeNewActivity.this, NoticeDetailActivity.class);
                        intent.putExtra("noticeType",notice.getNoticeType());
                        intent.putExtra("noticeId",notice.getNoticeId());
                        startActivity(intent);
                    }
                });
            }else{
                // An empty or missing notice list hides the whole notice block.
                ll_notice.setVisibility(View.GONE);
            }

            //注入消息未读数字
            if(!TextUtils.isEmpty(t.getNoticeNoRead()) && !"0".equals(t.getNoticeNoRead())){

                if(!TextUtils.isEmpty(t.getNoticeNoRead())){
                    // This is reached only for a non-empty value other than "0". The parsed number
                    // is kept for the later decrement, while the badge shows the server's string.
                    noticeNoRead = Integer.parseInt(t.getNoticeNoRead());
                }

                setRightHintAsText(t.getNoticeNoRead());
            }
        }

        /**
         * 获取数据错误后调用
         */
        @Override
        protected void onError() {

        }
    }

    /**
     * 获取轮播图的任务
     */
    private class HomeTurnTask extends HttpAsyncTask<Response> {
        /**
         * Sets the inherited isOperateRspCode flag, and after() then checks the header and body
         * response codes itself.
         */
        public HomeTurnTask(Response t, Context c) {
            super(t, c);
            isOperateRspCode = true;
        }
        /**
         * 获取数据成功后调用
         */
        @Override
        protected void after(Response t) {

            // Both the header code and the body code must equal RSP_CODE_OK; any other result
            // falls back to the default banner.
            if (CommConstant.RSP_CODE_OK.equals(header.getRspCode()) && CommConstant.RSP_CODE_OK.equals(t.getRspCode())) {
                // 返回结果格式化
                if (t.getTurnInfos() != null && t.getTurnInfos().getTurnInfoCount() > 0) {

                    // A non-empty result is serialized with fastjson and saved under
                    // HOME_TURN_IMAGE through ShareManager.
                    String homeTurns = JSONObject.toJSONString(t);
                    ShareManager.setValue(HomeNewActivity.this, CommConstant.HOME_TURN_IMAGE, homeTurns);

                    // Removing the pending step stops the old banner's schedule before the
                    // rebuild, so only one auto-scroll chain keeps running.
                    if(uiHandler_top != null){
                        uiHandler_top.removeCallbacks(mRunnable_top);
                    }

                    turnInfos.clear();
                    for (int i = 0; i < t.getTurnInfos().getTurnInfoCount(); i++) {
                        turnInfos.add(t.getTurnInfos().getTurnInfo(i));
                    }

                    initTopBanner();
                }else{
                    // A successful reply with no pictures also falls back to the default banner.
                    manualTurn();
                }

            }else {
                manualTurn();
            }
        }

        /**
         * 获取数据错误后调用
         */
        @Override
        protected void onError() {
            // A request error also falls back to the default banner.
            manualTurn();
        }
    }

    /**处理子activity返回之后的业务逻辑
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the notice list result, code 135, with RESULT_OK is handled. readCount defaults to
        // 0. The count is kept, so 5 unread with 2 read shows "3"; with none left the badge hides.
        if (resultCode == RESULT_OK && requestCode == 135) {
            int readCount = data.getIntExtra("readCount",0);
            noticeNoRead -= readCount;
            if(noticeNoRead>0){
                setRightHintAsText(noticeNoRead+"");
            }else if(tv_no_read != null){
                tv_no_read.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Starts Service1 with an extra that asks it to begin location handling. The service runs
     * separately from this screen's lifecycle.
     */
    private void loadStartLocation() {
        Intent service = new Intent(this, Service1.class);
        service.putExtra(CommConstant.ServiceStatus.SERVICE_NET_HANDLE, CommConstant.ServiceStatus.SERVICE_LOCATION_START);
        startService(service);
    }

    @Override
    protected void onDestroy() {
        // Removing mRunnable_top keeps a pending banner step from touching the ViewPager after the
        // activity is gone.
        super.onDestroy();
        // 页面销毁时停止轮播
        uiHandler_top.removeCallbacks(mRunnable_top);
    }
}
