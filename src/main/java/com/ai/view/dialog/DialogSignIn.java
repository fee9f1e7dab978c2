/*
 * Records a sign-in or sign-out from a dialog. When created, it shows the address cached in
 * GlobalStore, or, if none is cached, starts a location client whose listener writes the
 * coordinates and address back into GlobalStore and onto the screen. The submit button builds a
 * request from the entered text, the photos encoded to Base64, the chosen sign type and the stored
 * coordinates. It sends that request through SignInTask. The task's after() reports the result to
 * the caller's Handler. setGirdAdapter can only be called after the dialog has been created, since
 * the grid view is looked up in onCreate, and it must be called before submitting; setHandler must
 * be called before a response arrives.
 */
package com.ai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ai.adapter.sign.AddPhotoGridAdapter;
import com.ai.assispoor.R;
import com.ai.data.GlobalStore;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.model.common.AddPhotoBean;
import com.ai.partybuild.protocol.sign.sign103.req.Request;
import com.ai.partybuild.protocol.sign.sign103.rsp.Response;
import com.ai.utils.Base64Util;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.ToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

public class DialogSignIn extends Dialog {

    private TextView tvLocation;
    private ImageView ivClose;
    private EditText etContent;
    private Context mContext;
    private Button sureBtn;
    /**
     * Sign type sent with the request: "1" for sign-in and "0" for sign-out. The radio group sets
     * it, and it also picks the success text.
     */
    private String signType = "1";
    // "0" shows only the sign-out option, anything else only the sign-in option
    private String noSignType = "-1";
    private Handler mHandler;
    private RadioGroup signRG;
    private RadioButton signRBIn;
    private RadioButton signRBOut;
    private GridView addPhotoGrid;
    private AddPhotoGridAdapter adapter;
    private LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;

    public DialogSignIn(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // The dialog window wraps its content, and the soft keyboard stays hidden when it opens.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Uses the fixed CustomDialog1 theme and takes the value that decides which sign option is
     * shown.
     */
    public DialogSignIn(Context context, String noSignType) {
        super(context, R.style.CustomDialog1);
        mContext = context;
        this.noSignType = noSignType;
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in);
        initializeReference();
        // Locating only starts when no address is cached; otherwise mLocationClient stays null and
        // onStop has nothing to stop.
        if (TextUtils.isEmpty(GlobalStore.getAddrStr())) {
            initData();
        } else {
            tvLocation.setText(GlobalStore.getAddrStr());
        }
        // For "0", checking the sign-out button fires the group listener registered in
        // initializeReference, so signType becomes "0"; in the other branch signType keeps its
        // default "1".
        if ("0".endsWith(noSignType)) {
            signRBIn.setVisibility(View.GONE);
            signRBOut.setChecked(true);
        } else {
            signRBOut.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Locating stops when the dialog closes, with or without a fix.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    private void initializeReference() {
        sureBtn = (Button) findViewById(R.id.btn_ok);
        etContent = (EditText) findViewById(R.id.et_signin_content);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        addPhotoGrid = (GridView) findViewById(R.id.addPhotoGrid);
        signRG = (RadioGroup) findViewById(R.id.signCountRG);
        signRBIn = (RadioButton) findViewById(R.id.signin_CountRBtn);
        signRBOut = (RadioButton) findViewById(R.id.signout_CountRBtn);
        addListener();
    }

    // 添加监听
    private void addListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Maps the checked button to the sign type; the default branch leaves signType unchanged
        // for any other id.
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
                    default:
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
    }

    /**
     * Needs the adapter from setGirdAdapter, and each selected photo path is encoded in turn, so
     * two photos give a two-element photoUrl array and none gives an empty one. The address is
     * whatever the location view shows at the moment of the tap.
     */
    private void sendSignIn() {
        String content = etContent.getText().toString();
        List<AddPhotoBean> pathList = adapter.getPhotoBean();
        String[] photoUrl = new String[pathList.size()];
        for (int i = 0; i < pathList.size(); i++) {
            photoUrl[i] = Base64Util.getFileBitmapBy(pathList.get(i).getPath());
        }
        Request request = new Request();
        request.setEmpCode(GlobalStore.getEmpcode());
        request.setSignType(signType);
        request.setSignAddress(tvLocation.getText().toString());
        request.setSignSrc("2");
        request.setSignContent(content);
        request.setSignJingDu(String.valueOf(GlobalStore.getLongitude()));
        request.setSignWeiDu(String.valueOf(GlobalStore.getLatitude()));
        request.setPhotoUrl(photoUrl);
        // Runs the request against the service name "Sign103"; the outcome arrives in after() or
        // onError().
        new SignInTask(new Response(), mContext).execute(request, "Sign103");
    }

    /**
     * The photo grid only becomes visible once an adapter is supplied.
     */
    public void setGirdAdapter(AddPhotoGridAdapter adapter) {
        this.adapter = adapter;
        addPhotoGrid.setVisibility(View.VISIBLE);
        addPhotoGrid.setAdapter(adapter);
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public class SignInTask extends HttpAsyncTask<com.ai.partybuild.protocol.sign.sign103.rsp.Response> {
        public SignInTask(com.ai.partybuild.protocol.sign.sign103.rsp.Response response, Context context) {
            super(response, context);
        }

        /**
         * The success text follows signType at the time of the response. Message 3 is sent at
         * once, and message 2 only when the user confirms the hint, just before the sign dialog
         * closes.
         */
        @Override
        protected void after(Response response) {
            String rspInfo;
            if (signType.equals("1")) {
                rspInfo = "签到成功";
            } else {
                rspInfo = "签退成功";
            }
            mHandler.sendEmptyMessage(3);
            CustomDialogUtil.showHintListenerDialog(mContext, rspInfo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialogUtil.dismiss();
                    mHandler.sendEmptyMessage(2);
                    DialogSignIn.this.dismiss();
                }
            });
        }

        /**
         * On failure only a toast is shown, and the dialog stays open so the user can submit
         * again.
         */
        @Override
        protected void onError() {
            ToastUtil.show("服务异常");
        }
    }

    /**
     * The listener must be registered and the options set before start(), or the first fixes would
     * go unhandled or use default options.
     */
    private void initData() {
        mLocationClient = new LocationClient(mContext);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        InitLocation();
        mLocationClient.start();

    }

    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Requests a fix every 3000 ms, so callbacks repeat until a usable fix stops the client.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Coordinates are stored on every callback, even when the fix type is not accepted
            // below, so sendSignIn may send coordinates from a fix whose address was never shown.
            GlobalStore.setLatitude(location.getLatitude());
            GlobalStore.setLongitude(location.getLongitude());
            // Only GPS, network or offline fixes count as usable. They store and show the address,
            // then stop the client and unregister the listener so no further callbacks overwrite
            // it.
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {
                GlobalStore.setAddrStr(location.getAddrStr());
                tvLocation.setText(location.getAddrStr());
                mLocationClient.stop();
                mLocationClient.unRegisterLocationListener(mMyLocationListener);
            }
        }
    }
}
