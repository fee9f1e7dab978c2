/*
 * Records an attendance sign-in or sign-out: it collects an address from the Baidu location client
 * or from the address cached in GlobalStore, optional camera photos and a free-text note, then
 * submits a Sign103 request. The location listener fills strLocation and GlobalStore; employees
 * whose province code matches JIANGXI must instead pick a place from GlobalStore's POI list. On
 * submit, sendSignIn uploads any photos through FileUpLoadPresenter first, then sendSign builds
 * the request from the shared fields and SignInTask reports the result and closes the screen.
 * Runtime permissions go through AndPermission, and camera results come back with request code
 * 666.
 */
package com.ai.ui.assispoor.sign;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ai.adapter.sign.AddPhotoGridAdapter;
import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.interfaces.OnCompleteUploadListener;
import com.ai.model.common.AddPhotoBean;
import com.ai.model.common.AttachBean;
import com.ai.partybuild.protocol.sign.sign103.req.Request;
import com.ai.partybuild.protocol.sign.sign103.rsp.Response;
import com.ai.permission.DefaultRationale;
import com.ai.permission.PermissionSetting;
import com.ai.ui.comm.BaseActivity;
import com.ai.ui.comm.CustomProgressDialog;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.FileUpLoadPresenter;
import com.ai.utils.LogUtils;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogNormal;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到/签退界面
 */
public class SignInOutActivity extends BaseActivity {
    private Button sureBtn;
    //定位相关
    private LocationClient mLocationClient;

    private EditText etContent;
    private RadioGroup signRG;
    private RadioButton signRBIn;
    private RadioButton signRBOut;
    /**
     * "1" means sign-in and "0" means sign-out; the radio listener sets it, sendSign sends it and
     * SignInTask.after picks its success message from it.
     */
    private String signType = "1";
    /**
     * Overwritten in onCreate by the intent extra of the same name; it only decides which radio
     * option is shown.
     */
    private String noSignType = "-1";
    private GridView addPhotoGrid;
    private AddPhotoGridAdapter adapter;
    private CustomProgressDialog mProgressDialog;

    private TextView tvLocation;
    private TextView tv_nearby;
    /**
     * Together with nearby this forms the submitted address (strLocation + nearby); an empty
     * string means no place is chosen yet.
     */
    private String strLocation = "";
    private String nearby = "";
    private Rationale mRationale;
    private PermissionSetting mSetting;
    /**
     * Owned by the activity and handed to the adapter, so appending here and calling
     * notifyDataSetChanged is enough to show a new photo.
     */
    private List<AddPhotoBean> pathList = new ArrayList<>();
    private LinearLayout ll_nearby;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        mRationale = new DefaultRationale();
        mSetting = new PermissionSetting(this);
        initLoading();
        // addListener runs inside this call, so the radio listener is already installed when the
        // button state is set below.
        initializeReference();
        noSignType = getIntent().getStringExtra("noSignType");
        // True when the extra is "0" or empty: only sign-out stays visible and checking it fires
        // the listener, setting signType to "0"; any other value hides sign-out and keeps the
        // default "1".
        if ("0".endsWith(noSignType)) {
            signRBIn.setVisibility(View.GONE);
            signRBOut.setChecked(true);
        } else {
            signRBOut.setVisibility(View.GONE);
        }
    }

    private void initializeReference() {
        setLeftBack();
        setTitle("考勤打卡");
        sureBtn = (Button) findViewById(R.id.btn_ok);
        etContent = (EditText) findViewById(R.id.et_signin_content);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tv_nearby = (TextView) findViewById(R.id.tv_nearby);
        ll_nearby = (LinearLayout) findViewById(R.id.ll_nearby);
        addPhotoGrid = (GridView) findViewById(R.id.addPhotoGrid);
        signRG = (RadioGroup) findViewById(R.id.signCountRG);
        signRBIn = (RadioButton) findViewById(R.id.signin_CountRBtn);
        signRBOut = (RadioButton) findViewById(R.id.signout_CountRBtn);

        // The adapter gets mHandler and posts message 1 to it when its photo button is tapped; it
        // shares pathList with this activity.
        adapter = new AddPhotoGridAdapter(this, pathList, mHandler, 2);
        adapter.setBtnName("拍照");
        addPhotoGrid.setVisibility(View.VISIBLE);
        addPhotoGrid.setAdapter(adapter);

        addListener();
        initData();
        // A location fix is requested only when no address is cached; otherwise the cached address
        // is reused and the client is never started here.
        if (TextUtils.isEmpty(GlobalStore.getAddrStr())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    // When the user grants this, the onGranted callback in requestPermission
                    // starts the client and shows the progress dialog.
                    requestPermission(Permission.Group.LOCATION);
                } else {
                    mLocationClient.start();
                }
            } else {
                mLocationClient.start();
            }
            // Tapping the address retries the same permission check, so the user can fetch a
            // location again after an earlier denial or failure.
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int checkPermission = ContextCompat.checkSelfPermission(SignInOutActivity.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION);
                        LogUtils.d("SignInOutActivity", "checkPermission:" + checkPermission);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            LogUtils.d("SignInOutActivity", "Permission.Group.LOCATION:");
                            requestPermission(Permission.Group.LOCATION);
                        } else {
                            LogUtils.d("SignInOutActivity", "mLocationClient.start()");
                            mLocationClient.start();
                        }
                    } else {
                        mLocationClient.start();
                    }
                }
            });
        } else {
            strLocation = GlobalStore.getAddrStr();
            tvLocation.setText(strLocation);
            // For this province the cached address is discarded: strLocation is cleared and the
            // nearby row hidden, so the user must pick a POI before sendSignIn will submit.
            if (CommConstant.ProvCode.JIANGXI.equals(GlobalStore.getEmpInfo().getAddressProvCode())) {
                ll_nearby.setVisibility(View.GONE);
                strLocation = "";
                tvLocation.setText("请选择");
                tvLocation.setTextColor(getResources().getColor(R.color.btn_blue_normal));
                tvLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GlobalStore.getPoiList() == null) {
                            ToastUtil.show("当前没有可以选择的具体位置");
                        } else {
                            final DialogNormal dialogNormal = new DialogNormal(SignInOutActivity.this);
                            dialogNormal.setTitle("请选择当前位置");
                            dialogNormal.setListViews(GlobalStore.getPoiList(), new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // nearby is cleared because the chosen POI becomes the whole
                                    // address; keeping an older nearby value would append a second
                                    // place name in sendSign.
                                    nearby = "";
                                    strLocation = GlobalStore.getPoiList().get(position);
                                    tvLocation.setText(strLocation);
                                    dialogNormal.dismiss();
                                }
                            });
                            dialogNormal.show();
                        }

                    }
                });
            }
        }

    }

    /**
     * 添加事件监听
     */
    private void addListener() {
        // Keeps signType in step with the checked button; an id other than these two leaves it
        // unchanged.
        signRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.signin_CountRBtn:
                        signType = "1";
                        break;
                    case R.id.signout_CountRBtn:
                        signType = "0";
                        break;
                }
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSignIn();
            }
        });

        // The nearby pick is appended to strLocation, e.g. address "A Road 1" plus POI "B Tower"
        // is sent as "A Road 1B Tower".
        tv_nearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalStore.getPoiList() == null) {
                    ToastUtil.show("当前没有可以选择的具体位置");
                } else {
                    final DialogNormal dialogNormal = new DialogNormal(SignInOutActivity.this);
                    dialogNormal.setTitle("请选择当前位置");
                    dialogNormal.setListViews(GlobalStore.getPoiList(), new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            nearby = GlobalStore.getPoiList().get(position);
                            tv_nearby.setText(nearby);
                            dialogNormal.dismiss();
                        }
                    });
                    dialogNormal.show();
                }
            }
        });
    }

    /**
     * 提交签到，有照片时先上传照片
     */
    private void sendSignIn() {
        //该地区必须先选择好位置才能签到
        if (CommConstant.ProvCode.JIANGXI.equals(GlobalStore.getEmpInfo().getAddressProvCode())) {
            // Only this province is blocked here on an empty place; other employees reach
            // sendSign, which checks the combined address.
            if (TextUtils.isEmpty(strLocation)) {
                ToastUtil.show("请选择好位置！");
            } else {
                // This local list shadows the field and holds the photos as the adapter reports
                // them.
                List<AddPhotoBean> pathList = adapter.getPhotoBean();
                if (pathList != null && pathList.size() > 0) {
                    List<AttachBean> totalAttachList = new ArrayList<>();
                    for (int i = 0; i < pathList.size(); i++) {
                        AttachBean bean = new AttachBean();
                        bean.setAttachPath(pathList.get(i).getPath());
                        bean.setAttachType("3");
                        totalAttachList.add(bean);
                    }
                    // Submission waits for the upload: OnComplete maps each returned attachment to
                    // its URL in list order and only then calls sendSign.
                    FileUpLoadPresenter upLoadPresenter = new FileUpLoadPresenter(this, totalAttachList, new OnCompleteUploadListener() {
                        @Override
                        public void OnComplete(List<AttachBean> customAttachList) {
                            String[] photoUrl = new String[customAttachList.size()];
                            for (int i = 0; i < customAttachList.size(); i++) {
                                photoUrl[i] = customAttachList.get(i).getAttachUrl();
                            }
                            sendSign(photoUrl);
                        }
                    });
                    upLoadPresenter.startTask();
                } else {
                    // With no photos the request goes out at once with an empty URL array.
                    sendSign(new String[0]);
                }
            }
        } else {
            List<AddPhotoBean> pathList = adapter.getPhotoBean();
            if (pathList != null && pathList.size() > 0) {
                List<AttachBean> totalAttachList = new ArrayList<>();
                for (int i = 0; i < pathList.size(); i++) {
                    AttachBean bean = new AttachBean();
                    bean.setAttachPath(pathList.get(i).getPath());
                    bean.setAttachType("3");
                    totalAttachList.add(bean);
                }
                FileUpLoadPresenter upLoadPresenter = new FileUpLoadPresenter(this, totalAttachList, new OnCompleteUploadListener() {
                    @Override
                    public void OnComplete(List<AttachBean> customAttachList) {
                        String[] photoUrl = new String[customAttachList.size()];
                        for (int i = 0; i < customAttachList.size(); i++) {
                            photoUrl[i] = customAttachList.get(i).getAttachUrl();
                        }
                        sendSign(photoUrl);
                    }
                });
                upLoadPresenter.startTask();
            } else {
                sendSign(new String[0]);
            }

        }

    }

    /**
     * Builds the request from the current field values at call time, so an address picked during a
     * photo upload is still included.
     */
    private void sendSign(String[] photoUrl) {
        Request request = new Request();
        request.setEmpCode(GlobalStore.getEmpcode());
        request.setSignType(signType);
        // Empty + empty gives an empty address, which the check below turns into a toast rather
        // than a request.
        request.setSignAddress(strLocation + nearby);
        request.setSignSrc("2");
        request.setSignContent(etContent.getText().toString());
        // Coordinates come from GlobalStore, which the location listener updates on each callback,
        // not only on usable fixes.
        request.setSignJingDu(String.valueOf(GlobalStore.getLongitude()));
        request.setSignWeiDu(String.valueOf(GlobalStore.getLatitude()));
        request.setPhotoUrl(photoUrl);
        // With no fix and no picked place, both parts of the address are empty and the user is
        // told to enable location.
        if (!TextUtils.isEmpty(request.getSignAddress()) && !TextUtils.isEmpty(request.getSignJingDu())) {
            SignInTask inTask = new SignInTask(new Response(), this);
            // The service name "Sign103" travels with the request to the HTTP task.
            inTask.execute(request, "Sign103");
        } else {
            ToastUtil.show("地址不能为空，请打开定位权限，重新获取地址");
        }

    }

    /**
     * Must run before any start() call; initializeReference calls it ahead of the permission check
     * that may start the client.
     */
    private void initData() {
        mLocationClient = new LocationClient(this);
        // Registered before the options are set; onDestroy unregisters this same listener object.
        mLocationClient.registerLocationListener(mListener);
        InitLocation();

    }

    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //定位请求的间隔，单位ms
        option.setScanSpan(3000);
        //需要地址信息
        option.setIsNeedAddress(true);
        //使用gps
        option.setOpenGps(true);
        //GPS有效时按频率输出GPS结果
        option.setLocationNotify(true);
        //stop时杀死定位进程
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        //不允许Gps仿真结果
        option.setEnableSimulateGps(false);
        //需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        //需要POI信息
        option.setIsNeedLocationPoiList(true);
        // Applied once; later start() calls reuse these options.
        mLocationClient.setLocOption(option);
    }

    //实现定位回调
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            GlobalStore.setLatitude(location.getLatitude());
            GlobalStore.setLongitude(location.getLongitude());
            // Only GPS, network or offline results count as a usable fix; any other type leaves
            // the address unchanged and the client keeps polling.
            if (location.getLocType() == BDLocation.TypeGpsLocation ||
                    location.getLocType() == BDLocation.TypeNetWorkLocation ||
                    location.getLocType() == BDLocation.TypeOffLineLocation) {

                // Caching the address globally lets the next opening of this screen skip locating
                // (see the check in initializeReference).
                GlobalStore.setAddrStr(location.getAddrStr());
                strLocation = location.getAddrStr();
                tvLocation.setText(strLocation);
                // Same rule as for a cached address: the fixed address is shown briefly and then
                // replaced by a prompt to pick a POI.
                if (CommConstant.ProvCode.JIANGXI.equals(GlobalStore.getEmpInfo().getAddressProvCode())) {
                    ll_nearby.setVisibility(View.GONE);
                    strLocation = "";
                    tvLocation.setText("请选择");
                    tvLocation.setTextColor(getResources().getColor(R.color.btn_blue_normal));
                    tvLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (GlobalStore.getPoiList() == null) {
                                ToastUtil.show("当前没有可以选择的具体位置");
                            } else {
                                final DialogNormal dialogNormal = new DialogNormal(SignInOutActivity.this);
                                dialogNormal.setTitle("请选择当前位置");
                                dialogNormal.setListViews(GlobalStore.getPoiList(), new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        nearby = "";
                                        strLocation = GlobalStore.getPoiList().get(position);
                                        tvLocation.setText(strLocation);
                                        dialogNormal.dismiss();
                                    }
                                });
                                dialogNormal.show();
                            }

                        }
                    });
                }
                // Stopping after the first usable fix ends the 3-second polling; the progress
                // dialog shown after a permission grant is closed here.
                mLocationClient.stop();
                dismissProgress();
            }
        }
    };


    /**
     * Inner class so its callbacks can read signType and call setResult and finish on the
     * activity.
     */
    public class SignInTask extends HttpAsyncTask<Response> {

        public SignInTask(Response t, Context c) {
            super(t, c);
        }

        @Override
        protected void after(Response response) {
            String rspInfo = "";
            if (signType.equals("1")) {
                rspInfo = "签到成功";
            } else {
                rspInfo = "签退成功";
            }
            // RESULT_OK is set before the dialog, so the caller sees success even if the screen is
            // closed another way.
            setResult(RESULT_OK);
            CustomDialogUtil.showHintListenerDialog(mContext, rspInfo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialogUtil.dismiss();
                    // The screen closes only when the user taps the hint dialog.
                    finish();
                }
            });

        }

        @Override
        protected void onError() {
            // On failure the screen stays open with all inputs kept, so the user can submit again.
            ToastUtil.show("服务异常");
        }
    }

    /**
     * Recreates the dialog if it was never built, and avoids calling show() on one already
     * showing.
     */
    private void showProgress() {
        if (mProgressDialog == null) {
            initLoading();
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Cancelable with the back key but not by tapping outside; cancelling only hides the dialog
     * and does not stop the location client.
     */
    private void initLoading() {
        mProgressDialog = CustomProgressDialog.createDialog(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Message 1 comes from the photo adapter; other message codes fall through to the default
     * handling.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int checkPermission = ContextCompat.checkSelfPermission(SignInOutActivity.this,
                                Manifest.permission.CAMERA);
                        // Without camera permission the request is made first, and onGranted opens
                        // the camera once it is granted.
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            requestPermission(Manifest.permission.CAMERA);
                        } else {
                            takePhoto();
                        }
                    } else {
                        takePhoto();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 启动相机拍照
     */
    private void takePhoto() {
        // 666 is the code onActivityResult matches to accept the captured image.
        Album.camera(this).requestCode(666).start();
    }

    /**
     * Adds a photo by the path of a content or file Uri in the same way as onActivityResult,
     * hiding its show flag before adding it.
     */
    public void onPhotoCropped(Uri uri) {
        AddPhotoBean bean = new AddPhotoBean();
        bean.setShow(false);
        bean.setPath(uri.getPath());
        pathList.add(bean);
        adapter.notifyDataSetChanged();
    }

    private void requestPermission(String... permissions) {
        AndPermission.with(this)
                .permission(permissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The success toast appears for every grant, camera or location.
                        ToastUtil.show(R.string.successfully);
                        // Dispatch looks only at the first granted entry; the location group
                        // starts with ACCESS_FINE_LOCATION.
                        if (Manifest.permission.CAMERA.equals(permissions.get(0))) {
                            takePhoto();
                        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions.get(0))) {
                            // Starting here also shows the progress dialog, which stays up until
                            // the listener gets a usable fix.
                            mLocationClient.start();
                            showProgress();
                        }

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // The message is chosen from the first denied entry only, the same way
                        // onGranted dispatches.
                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions.get(0))) {
                            ToastUtil.show("您拒绝定位权限或者系统发生错误申请失败，可能导致打卡的位置发生异常！");
                        } else if (Manifest.permission.CAMERA.equals(permissions.get(0))) {
                            ToastUtil.show("您拒绝拍照权限或者系统发生错误申请失败，可能导致无法正常拍摄！");
                        }
                        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                        if (AndPermission.hasAlwaysDeniedPermission(SignInOutActivity.this, permissions)) {
                            // The settings prompt appears only when the user has denied
                            // permanently; a plain denial shows just the toast.
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled captures are ignored.
        if (RESULT_OK == resultCode && requestCode == 666) {
            List<String> mImageList = Album.parseResult(data);
            if (mImageList != null && mImageList.size() > 0) {
                AddPhotoBean bean = new AddPhotoBean();
                bean.setShow(false);
                // Only the first returned path is used, since the camera yields one image per
                // capture.
                bean.setPath(mImageList.get(0));
                pathList.add(bean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped here too, in case no usable fix came before the screen closed.
        mLocationClient.stop();
        // Unregistering after stop keeps the listener from touching views of a destroyed activity.
        mLocationClient.unRegisterLocationListener(mListener);
    }
}
