/*
 * Hosts the app's main tabbed screen. Each tab is a separate activity started through a
 * LocalActivityManager, and that activity's decor view becomes one page of a CustomViewPager
 * driven by five bottom TextViews. The pages that exist depend on the user's position code: with
 * CommConstant.LOGIN_POSITION_POOR only three pages are built, otherwise five, and onClick,
 * PageListener, onActivityResult and onResume all map positions with that same check. On creation
 * it also logs into the Hyphenate chat server, wires chat listeners and a call receiver, and
 * starts Baidu location updates that write coordinates, address and POI names into GlobalStore. An
 * ACTION_UPDATE broadcast lets other code switch the visible page.
 */
package com.ai.ui.assispoor.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ai.adapter.main.ViewPagerAdapter;
import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.dbutil.DatabaseAdapter;
import com.ai.framework.business.BusinessApplication;
import com.ai.permission.DefaultRationale;
import com.ai.permission.PermissionSetting;
import com.ai.ui.assispoor.ledger.HelpChronicleH5Activity;
import com.ai.ui.assispoor.person.PersonCenterActivity;
import com.ai.utils.LogUtils;
import com.ai.utils.ToastUtil;
import com.ai.widget.CustomViewPager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.listener.GroupChangeListener;
import com.hyphenate.chatuidemo.receiver.CallReceiver;
import com.hyphenate.chatuidemo.ui.HyphenateMainActivity;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {
	/**
	 * Holds the page views in tab order; a view's index is the position used by setCurrentItem and
	 * getCurrentItem throughout the class.
	 */
	private List<View> lists=new ArrayList<View>(); 
	/**
	 * Static, so it is reachable through the class itself; it is assigned in initView and is null
	 * until this activity has been created.
	 */
	public static CustomViewPager pager;
	/**
	 * Keeps the embedded tab activities alive; the ids passed to startActivity in getView are the
	 * keys later passed to getActivity to reach a page's activity.
	 */
	LocalActivityManager manager = null;//同级view页面传值  
	@ViewInject(R.id.tv_home)
	private TextView tv_home;
	@ViewInject(R.id.tv_poor)
	private TextView tv_poor;
	@ViewInject(R.id.tv_message)
	private TextView tv_message;
	@ViewInject(R.id.tv_friendcircle)
	private TextView tv_friendcircle;
	@ViewInject(R.id.tv_my)
	private TextView tv_my;
	private ViewPagerAdapter myAdapter;
	/**
	 * Counts chat login retries. Every failure path in LogInHX shares it and nothing here resets
	 * it, so at most six retries happen over this activity's life.
	 */
	private int countRunHX=0;
	private CallReceiver callReceiver;
	/**
	 * Used for the database seeding in onCreate and for the chat nickname and avatar lookups.
	 */
	private DatabaseAdapter DBADP=DatabaseAdapter.getIntance(this);
	/**
	 * 更新界面
	 */
	public final static String ACTION_UPDATE = "com.ai.partybuild.updatePage";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		BusinessApplication.openActivity.add(this);
		// Must run before initView, because it fills the @ViewInject fields and binds the @OnClick
		// handler.
		ViewUtils.inject(this);
		manager = new LocalActivityManager(this, true);
		// Created and dispatched before initView, because initPage starts every tab activity
		// through this manager.
		manager.dispatchCreate(savedInstanceState);
		mRationale = new DefaultRationale();
		mSetting = new PermissionSetting(this);
	  // Login is only tried when employee info with a non-empty operator id exists, since LogInHX
	  // uses that id as both chat user name and password.
	  if(GlobalStore.getEmpInfo()!=null&&!TextUtils.isEmpty(GlobalStore.getEmpInfo().getOperatorId()))
		LogInHX();
		InitHX();
		DBADP.writeDB2dataFromRaw(false);
		// initView reads GlobalStore.getEmpInfo().getPositionCode() without a null check, so it
		// relies on employee info being present.
		initView();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_UPDATE);
		receiver = new MyBroadcastReciver();
		registerReceiver(receiver, intentFilter);
	}
	//Permission start
	private Rationale mRationale;
	private PermissionSetting mSetting;
	//Permission end

	//initHX start
	private void InitHX() {
		//设置用户属性提供者
		BusinessApplication.easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
			@Override
			public EaseUser getUser(String s) {
				// Builds the chat profile for an id by looking up the operator's name and image
				// path in the local database. Each lookup has its own try, so a failure in one
				// still leaves the other set; the avatar is CommConstant.HTTP_URL_FILE followed by
				// the stored path.
				EaseUser easeUser = new EaseUser(s);
				try {
					easeUser.setNick(DBADP.queryOperatorNameByOperatorId(s));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					easeUser.setAvatar(CommConstant.HTTP_URL_FILE+DBADP.queryOperatorImageByOperatorId(s));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return easeUser;
			}
		});

		// Only onMessageReceived acts: for each message, when EaseUI reports no foreground
		// activity, the notifier raises a notification. The other callbacks are empty.
		EMMessageListener messageListener = new EMMessageListener() {

			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				//收到消息
				for (EMMessage message : messages) {
					//在后台时收到新消息，通过通知栏提醒
					if(!BusinessApplication.easeUI.hasForegroundActivies()) {
						BusinessApplication.easeUI.getNotifier().onNewMsg(message);
					}
				}
			}

			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {
				//收到透传消息
			}

			@Override
			public void onMessageRead(List<EMMessage> messages) {
				//收到已读回执
			}

			@Override
			public void onMessageDelivered(List<EMMessage> message) {
				//收到已送达回执
			}

			@Override
			public void onMessageChanged(EMMessage message, Object change) {
				//消息状态变动
			}
		};

		//注册消息监听
		EMClient.getInstance().chatManager().addMessageListener(messageListener);

		//注册一个监听电话通话状态的广播
		IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
		// Listens for the incoming-call action supplied by the chat call manager; unregistered in
		// onDestroy.
		callReceiver = new CallReceiver();
		registerReceiver(callReceiver, callFilter);
		EMClient.getInstance().groupManager().addGroupChangeListener(new GroupChangeListener(this));

		// Only disconnect codes 207 and 206 produce a toast; onConnected and other codes are
		// ignored.
		EMClient.getInstance().addConnectionListener(new EMConnectionListener() {

			@Override
			public void onConnected() {
			}
			@Override
			public void onDisconnected(int error) {
				if (error == 207) {
					//显示帐号已经被移除

					ToastUtil.show("聊天账户被删除,已退出聊天服务器");
				} else if (error == 206) {
					//显示帐号在其他设备登录

				ToastUtil.show("您的聊天账户已在其他地方登录,您已被迫下线");
				}
			}
		});
	}
	/**
	 * Logs the current operator into chat. When not connected it logs in directly. When connected
	 * with an earlier login, it logs out and back in only if the chat user differs from the
	 * operator id, and does nothing if they match. Otherwise it logs in. Each failure calls this
	 * method again while countRunHX is below six.
	 */
	private void LogInHX(){
		if (!EMClient.getInstance().isConnected()){
			EMClient.getInstance().login(GlobalStore.getEmpInfo().getOperatorId(),GlobalStore
					.getEmpInfo().getOperatorId(),new EMCallBack() {//回调
				@Override
				public void onSuccess() {
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					LogUtils.d("main","登录聊天服务器成功！id="+EMClient.getInstance().getCurrentUser().toString());
				}
				@Override
				public void onProgress(int progress, String status) {
				}
				@Override
				public void onError(int code, String message) {
					LogUtils.d("main","登录聊天服务器失败！");
					// Example: the first failure sees 0, raises it to 1 and retries; the failure
					// that sees 6 stops, for six retries in total.
					if (countRunHX<6){
						countRunHX++;
						LogInHX();
					}
				}
			});
		}else {
			if (EMClient.getInstance().isLoggedInBefore()){
				// Without braces this condition guards only the logout call, so no call is made
				// when the chat user already matches the operator id.
				if (!GlobalStore.getEmpInfo().getOperatorId().equals(EMClient.getInstance().getCurrentUser().toString()))
				EMClient.getInstance().logout(true, new EMCallBack() {
					@Override
					public void onSuccess() {
						// The new login starts only from the logout success callback, so it does
						// not overlap the old session.
						EMClient.getInstance().login(GlobalStore.getEmpInfo().getOperatorId(),GlobalStore
								.getEmpInfo().getOperatorId(),new EMCallBack() {//回调
							@Override
							public void onSuccess() {
								EMClient.getInstance().groupManager().loadAllGroups();
								EMClient.getInstance().chatManager().loadAllConversations();
								LogUtils.d("main","登录聊天服务器成功！id="+EMClient.getInstance().getCurrentUser().toString());
							}
							@Override
							public void onProgress(int progress, String status) {
							}
							@Override
							public void onError(int code, String message) {
								LogUtils.d("main","登录聊天服务器失败！");
								if (countRunHX<6){
									countRunHX++;
									LogInHX();
								}
							}
						});
					}

					@Override
					public void onError(int i, String s) {
						// A failed logout reruns the whole LogInHX decision and counts against the
						// same limit.
						if (countRunHX<6){
							countRunHX++;
							LogInHX();
						}
					}

					@Override
					public void onProgress(int i, String s) {

					}
				});
			}else {
				EMClient.getInstance().login(GlobalStore.getEmpInfo().getOperatorId(),GlobalStore
						.getEmpInfo().getOperatorId(),new EMCallBack() {//回调
					@Override
					public void onSuccess() {
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
						LogUtils.d("main","登录聊天服务器成功！id="+EMClient.getInstance().getCurrentUser().toString());
					}
					@Override
					public void onProgress(int progress, String status) {
					}
					@Override
					public void onError(int code, String message) {
						LogUtils.d("main","登录聊天服务器失败！");
						if (countRunHX<6){
							countRunHX++;
							LogInHX();
						}
					}
				});
			}
		}
	}
    //initHX end
	private MyBroadcastReciver receiver;
	@Override
	protected void onDestroy() {
		// Ends the chat session that onCreate started.
		EMClient.getInstance().logout(true);//退出
		// Passes isFinishing so the manager knows whether the embedded tab activities are being
		// finished for good.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
		mLocationClient.stop();
		// Stops updates and removes the listener registered in initData.
		mLocationClient.unRegisterLocationListener(mListener);
		unregisterReceiver(receiver);
		unregisterReceiver(callReceiver);
	}

	private void initView() {
		pager=(CustomViewPager) findViewById(R.id.pager);
		initPage();
		// initData must run before getPersimmions, which may call mLocationClient.start() at once
		// when location permission is already granted.
		initData();
		getPersimmions();
		//判断是否是贫困户
		if(CommConstant.LOGIN_POSITION_POOR.equals(GlobalStore.getEmpInfo().getPositionCode())){
			tv_poor.setVisibility(View.GONE);
			tv_message.setVisibility(View.GONE);
		}
	}
	@TargetApi(23)//如果是安卓6.0或以上
	private void getPersimmions() {
		// Below Android 6.0 location starts at once. From 6.0 on, it starts at once only if coarse
		// location is granted; otherwise the location group is requested and the grant callback
		// may start it. Camera is requested separately, whatever the location outcome.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				requestPermission(Permission.Group.LOCATION);
			}else {
				mLocationClient.start();
			}

			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
				requestPermission(Manifest.permission.CAMERA);
			}
		}else {
			mLocationClient.start();
		}
	}
	/**
	 * Request permission.
	 *
	 * @param permissions the permissions.
	 */
	private void requestPermission(String... permissions) {
		// Both callbacks look only at the first permission name in the list. On grant it toasts
		// and starts location when that name is fine location. On denial it warns about location,
		// and if a permission is always denied it shows the settings prompt through mSetting.
		AndPermission.with(this)
				.permission(permissions)
				.rationale(mRationale)
				.onGranted(new Action() {
					@Override
					public void onAction(List<String> permissions) {
						ToastUtil.show(R.string.successfully);
						if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions.get(0))) {
							mLocationClient.start();
						}
					}
				})
				.onDenied(new Action() {
					@Override
					public void onAction(@NonNull List<String> permissions) {
						if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions.get(0))) {
							ToastUtil.show("您拒绝定位权限或者系统发生错误申请失败，可能导致打卡的位置发生异常！");
						}
						// 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
						if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, permissions)) {
							mSetting.showSetting(permissions);
						}
					}
				})
				.start();
	}
	private void initPage() {
		// The order of lists.add fixes page positions. With five pages: 0 HomeNewActivity, 1
		// HomeWebActivity, 2 HyphenateMainActivity, 3 HelpChronicleH5Activity, 4
		// PersonCenterActivity. For LOGIN_POSITION_POOR the middle two are skipped, so
		// HelpChronicleH5Activity is 1 and PersonCenterActivity is 2.
		Intent intent_t1 = new Intent(this, HomeNewActivity.class); 
		lists.add(getView("A", intent_t1));
		//判断是否是贫困户
		if(!CommConstant.LOGIN_POSITION_POOR.equals(GlobalStore.getEmpInfo().getPositionCode())){
			//我的贫困户
			Intent intent_t2 = new Intent(this, HomeWebActivity.class);
			intent_t2.putExtra("from","我的贫困户");
			// The web page gets the current employee code as the searchModel.empCode query
			// parameter.
			intent_t2.putExtra("url", CommConstant.HTTP_URL_PRE + "/poorh5/poorHouseH5!initPoorList.action"+"?searchModel.empCode="+ GlobalStore.getEmpcode());
			lists.add(getView("B", intent_t2));
			//消息
			Intent intent_t3 = new Intent(this, HyphenateMainActivity.class);
			intent_t3.putExtra("from","homeActivity");
			lists.add(getView("C", intent_t3));
		}
		//我的圈
		Intent intent_t4 = new Intent(this, HelpChronicleH5Activity.class);
		intent_t4.putExtra("from","homeActivity");
		lists.add(getView("D", intent_t4));
		//我的
		Intent intent_t5 = new Intent(this, PersonCenterActivity.class);
		lists.add(getView("E", intent_t5));
		
		myAdapter = new ViewPagerAdapter(lists); 
		pager.setAdapter(myAdapter);
		// The listener fires for swipes and for setCurrentItem alike, so both restyle the tab bar.
		pager.setOnPageChangeListener(new PageListener());
		
	}

	private View getView(String id, Intent intent) {
		 // Only the embedded activity's decor view goes into the pager; the activity itself stays
		 // under the manager's id.
		 return manager.startActivity(id, intent).getDecorView();  
	}
	
	@OnClick({ R.id.tv_home, R.id.tv_friendcircle, R.id.tv_message ,R.id.tv_poor, R.id.tv_my})
	public void onClick(View v) {
		// Positions follow initPage. In the five-page layout friend circle is 3 and my is 4; in
		// the three-page layout they are 1 and 2. The message and poor tabs are hidden in the
		// latter, so their fixed positions 2 and 1 are used only with five pages.
		switch (v.getId()) {
		case R.id.tv_home:
			pager.setCurrentItem(0);
			break;
		case R.id.tv_friendcircle:
			if (!CommConstant.LOGIN_POSITION_POOR.equals(GlobalStore.getEmpInfo().getPositionCode())) {
				pager.setCurrentItem(3);
			}else{
				pager.setCurrentItem(1);
			}
			break;
		case R.id.tv_message:
			pager.setCurrentItem(2);
			break;
		case R.id.tv_poor:
			pager.setCurrentItem(1);
			break;
		case R.id.tv_my:
			if (!CommConstant.LOGIN_POSITION_POOR.equals(GlobalStore.getEmpInfo().getPositionCode())) {
				pager.setCurrentItem(4);
			}else {
				pager.setCurrentItem(2);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are handed to the embedded activity on the current page. Only the
		// HomeNewActivity, HelpChronicleH5Activity and PersonCenterActivity pages receive them; on
		// any other page they go only to super.
		if (!CommConstant.LOGIN_POSITION_POOR.equals(GlobalStore.getEmpInfo().getPositionCode())) {
			if(pager.getCurrentItem()==0){
				HomeNewActivity activity_t1 = (HomeNewActivity) manager.getActivity("A");
				activity_t1.handleActivityResult(requestCode, resultCode, data);
			}else if(pager.getCurrentItem()==3){
				HelpChronicleH5Activity activity_t4 = (HelpChronicleH5Activity) manager.getActivity("D");
				activity_t4.handleActivityResult(requestCode, resultCode, data);
			}else if(pager.getCurrentItem()==4){
				PersonCenterActivity activity_t5 = (PersonCenterActivity) manager.getActivity("E");
				activity_t5.handleActivityResult(requestCode, resultCode, data);
			}
		}else{
			if(pager.getCurrentItem()==0){
				HomeNewActivity activity_t1 = (HomeNewActivity) manager.getActivity("A");
				activity_t1.handleActivityResult(requestCode, resultCode, data);
			}else if(pager.getCurrentItem()==1){
				HelpChronicleH5Activity activity_t4 = (HelpChronicleH5Activity) manager.getActivity("D");
				activity_t4.handleActivityResult(requestCode, resultCode, data);
			}else if(pager.getCurrentItem()==2){
				PersonCenterActivity activity_t5 = (PersonCenterActivity) manager.getActivity("E");
				activity_t5.handleActivityResult(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public class PageListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {		
		}
		@Override
		public void onPageSelected(int arg0) {
			// Every tab is reset to its normal icon and black text first, so only the tab chosen
			// below keeps the highlight.
			tv_home.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_a1, 0, 0);
			tv_poor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_a2, 0, 0);
			tv_message.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_a3, 0, 0);
			tv_friendcircle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_a4, 0, 0);
			tv_my.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_a5, 0, 0);
			tv_home.setTextColor(getResources().getColor(R.color.text_black));
			tv_poor.setTextColor(getResources().getColor(R.color.text_black));
			tv_message.setTextColor(getResources().getColor(R.color.text_black));
			tv_friendcircle.setTextColor(getResources().getColor(R.color.text_black));
			tv_my.setTextColor(getResources().getColor(R.color.text_black));
			// Mirrors onClick: in the three-page layout, position 1 highlights friend circle and
			// position 2 highlights my.
			if (!CommConstant.LOGIN_POSITION_POOR.equals(GlobalStore.getEmpInfo().getPositionCode())) {
				switch (arg0) {
				case 0:
					tv_home.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_b1, 0, 0);
					tv_home.setTextColor(getResources().getColor(R.color.bg_onange));
					break;
				case 1:
					tv_poor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_b2, 0, 0);
					tv_poor.setTextColor(getResources().getColor(R.color.bg_onange));
					break;
				case 2:
					tv_message.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_b3, 0, 0);
					tv_message.setTextColor(getResources().getColor(R.color.bg_onange));
					break;
				case 3:
					tv_friendcircle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_b4, 0, 0);
					tv_friendcircle.setTextColor(getResources().getColor(R.color.bg_onange));
					break;
				case 4:
					tv_my.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_b5, 0, 0);
					tv_my.setTextColor(getResources().getColor(R.color.bg_onange));
					break;
				default:
					break;
				}
			}else {
				switch (arg0) {
				case 0:
					tv_home.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_b1, 0, 0);
					tv_home.setTextColor(getResources().getColor(R.color.bg_onange));
					break;
				case 1:
					tv_friendcircle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_b4, 0, 0);
					tv_friendcircle.setTextColor(getResources().getColor(R.color.bg_onange));
					break;
				case 2:
					tv_my.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_bottom_b5, 0, 0);
					tv_my.setTextColor(getResources().getColor(R.color.bg_onange));
					break;
				default:
					break;
				}
			}
		}	
		@Override
		public void onPageScrollStateChanged(int arg0) {			
		}	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A first, non-repeated back press sends the task to the background instead of finishing,
		// so this activity, its pages and the chat login stay alive. Other keys pass through.
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN&&event.getRepeatCount()==0) {
			moveTaskToBack(true);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the five-page layout has HyphenateMainActivity, at position 2; when it is showing,
		// the resume is forwarded to it.
		if (!CommConstant.LOGIN_POSITION_POOR.equals(GlobalStore.getEmpInfo().getPositionCode())) {
			if(pager.getCurrentItem()==2){
				HyphenateMainActivity activity_t3 = (HyphenateMainActivity) manager.getActivity("C");
				activity_t3.handleResume();
			}
		}
	}

	/**
	 * 广播接收器
	 *
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Example: page 3 shows HelpChronicleH5Activity in the five-page layout; with no extra
			// the pager returns to position 0.
			if (intent.getAction().equals(ACTION_UPDATE)) {
				int page=intent.getIntExtra("page",0);
				pager.setCurrentItem(page);
				
			}
		}
	}
	//定位组件 start
	private LocationClient mLocationClient;
	private void initData() {
		mLocationClient = new LocationClient(this);
		//设置定位监听
		mLocationClient.registerLocationListener(mListener);
		InitLocation();
	}
	private void InitLocation() {
		LocationClientOption mLocationOption = new LocationClientOption();
		//高精度定位模式
		mLocationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// With 3000 ms between requests, the listener runs about every three seconds until it
		// stops the client.
		int intev = 3000;
		//设置发起定位请求的间隔，单位ms
		mLocationOption.setScanSpan(intev);
		mLocationOption.setIsNeedAddress(true);//需要地址信息
		mLocationOption.setOpenGps(true);
		mLocationOption.setLocationNotify(true);
		mLocationOption.setIsNeedLocationDescribe(true);
		//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		mLocationOption.setIsNeedLocationPoiList(true);
		//需要POI结果，可以在BDLocation.getPoiList里得到
		mLocationOption.setIgnoreKillProcess(false);
		mLocationOption.SetIgnoreCacheException(false);
		mLocationOption.setEnableSimulateGps(false);
		// Options are set here, before any start from getPersimmions or the grant callback.
		mLocationClient.setLocOption(mLocationOption);
	}
	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The POI names are replaced only when the new result has entries; a missing or empty
			// list keeps the previous names.
			if (location.getPoiList() != null && location.getPoiList().size() > 0) {
				List<String> strPoi = new ArrayList<String>();
				for (int i = 0; i < location.getPoiList().size(); i++) {
					Poi poi = location.getPoiList().get(i);
					strPoi.add(poi.getName());
				}
				GlobalStore.setPoiList(strPoi);
			}
			// Coordinates are stored on every callback, whatever the result type.
			GlobalStore.setLatitude(location.getLatitude());
			GlobalStore.setLongitude(location.getLongitude());
			// Only GPS, network and offline results store the address and stop the client; any
			// other type leaves it running so the next scan tries again.
			if (location.getLocType() == BDLocation.TypeGpsLocation||location.getLocType()==BDLocation.TypeNetWorkLocation
					|| location.getLocType() == BDLocation.TypeOffLineLocation) {//61,161,66
				GlobalStore.setAddrStr(location.getAddrStr());
				mLocationClient.stop();
			}
		}
	};
	//定位组件 end
}
