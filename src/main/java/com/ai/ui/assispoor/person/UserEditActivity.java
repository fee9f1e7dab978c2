/*
 * Edits the user's profile: phone, ID number, address, birthday and head photo, prefilled from
 * GlobalStore's EmpInfo. The photo comes from the camera or the gallery through
 * BasePhotoCropActivity. Runtime permission is checked first and requested via AndPermission when
 * missing, and onPhotoCropped keeps the cropped file path. On confirm, submit uploads that file,
 * if there is one, through FileUpLoadPresenter, and only in its completion callback sends the
 * Pub102 request with the returned URL and the form fields. Tapping the success dialog writes the
 * same values into GlobalStore and returns RESULT_OK with an EditPhoto flag.
 */
package com.ai.ui.assispoor.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.interfaces.OnCompleteUploadListener;
import com.ai.model.common.AttachBean;
import com.ai.partybuild.protocol.pub.pub102.req.Request;
import com.ai.partybuild.protocol.pub.pub102.rsp.Response;
import com.ai.partybuild.protocol.system.system105.rsp.EmpInfo;
import com.ai.permission.DefaultRationale;
import com.ai.permission.PermissionSetting;
import com.ai.photo.BasePhotoCropActivity;
import com.ai.photo.CropHelper;
import com.ai.photo.CropParams;
import com.ai.utils.BitmapUtil;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.DateUtil;
import com.ai.utils.FileUpLoadPresenter;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogCalendar;
import com.ai.view.dialog.DialogNormal;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.timessquare.CalendarPickerView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserEditActivity extends BasePhotoCropActivity {

    //定义控件
    private List<String> strList = new ArrayList<String>();
    /**
     * Holds the 60x60 preview decoded in onPhotoCropped.
     */
    private Bitmap mBitmap = null;
    /**
     * Shared with the base class through getCropParams. Its uri is also the camera's output target
     * in takePhoto.
     */
    private CropParams mCropParams = new CropParams();
    /**
     * Becomes true once a photo has been cropped. It is returned to the caller as the "EditPhoto"
     * extra.
     */
    private Boolean EditPhoto = false;
    private Rationale mRationale;
    private PermissionSetting mSetting;
    @ViewInject(R.id.head_pic_iv)
    private ImageView ivHead;
    @ViewInject(R.id.tv_user_birthday)
    private TextView tvBirthday;
    @ViewInject(R.id.et_user_location)
    private EditText etLocation;
    @ViewInject(R.id.et_user_phone)
    private EditText etPhone;
    @ViewInject(R.id.et_user_documentNumber)
    private EditText etDocumentNumber;
    /**
     * Stays empty until a crop succeeds. submit adds an attachment only when it is non-empty.
     */
    private String headPath = "";
    private List<AttachBean> totalAttachList = new ArrayList<>();
    /**
     * Set from the first uploaded attachment's URL. While empty, the request carries no photo and
     * GlobalStore's photo is left unchanged.
     */
    private String empPhotoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);

        // Injection must precede initData, which writes into the @ViewInject fields.
        ViewUtils.inject(this);

        // Both objects are used by requestPermission: the rationale for the explanation step, and
        // the setting for the settings prompt after a permanent denial.
        mRationale = new DefaultRationale();
        mSetting = new PermissionSetting(this);

        initNavigator();
        initData();
    }

    private void initNavigator() {
        setLeftBack();
        setTitle("个人资料修改");
    }

    private void initData() {
        // The order of these two entries is what updatePicture relies on: position 0 is the
        // camera, position 1 the gallery.
        strList.add("拍照");
        strList.add("从相册中选择");
        EmpInfo info = GlobalStore.getEmpInfo();
        etDocumentNumber.setText(info.getCertNo());
        etPhone.setText(info.getTelNo());
        // With no stored birthday, today's date is shown, so confirming without picking a date
        // submits today as the birthday.
        if (TextUtils.isEmpty(info.getBirthDay())) {
            tvBirthday.setText(DateUtil.formatDate(new Date()));
        } else {
            tvBirthday.setText(info.getBirthDay());
        }
        etLocation.setText(info.getAddressDetail());
        if (!TextUtils.isEmpty(info.getEmpPhotoUrl())) {
            // The stored path is relative and gets the HTTP_URL_FILE prefix. Without a path, the
            // bundled userhead image is shown.
            ImageLoader.getInstance().displayImage(CommConstant.HTTP_URL_FILE + info.getEmpPhotoUrl(), ivHead);
        } else {
            ivHead.setImageResource(R.drawable.userhead);
        }
    }

    /**
     * Both the edit-photo text and the image itself open the photo chooser.
     */
    @OnClick({R.id.tv_edit_head, R.id.ll_calendar, R.id.head_pic_iv, R.id.btn_confirm})
    private void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_head:
            case R.id.head_pic_iv://更换头像
                updatePicture();
                break;
            case R.id.ll_calendar://出生日期
                showCalendar();
                break;
            case R.id.btn_confirm:
                submit();
                break;
        }
    }

    private void showCalendar() {
        final DialogCalendar calendarDialog = new DialogCalendar(this);
        // Selecting and unselecting a date both close the dialog and write the formatted date, so
        // either event sets the birthday.
        calendarDialog.onDateClick(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateUnselected(Date date) {
                calendarDialog.dismiss();
                tvBirthday.setText(DateUtil.formatDate(date));
            }

            @Override
            public void onDateSelected(Date date) {
                calendarDialog.dismiss();
                tvBirthday.setText(DateUtil.formatDate(date));
            }
        });

        calendarDialog.show();
    }

    /**
     * 确定
     */
    private void submit() {
        // The phone number is the only required field; the others may be sent empty.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show("请输入手机号码");
            return;
        }
        // Clearing first keeps a repeated confirm from sending attachments added by an earlier
        // attempt.
        totalAttachList.clear();
        if (!TextUtils.isEmpty(headPath)) {
            AttachBean attachBean = new AttachBean();
            attachBean.setAttachPath(headPath);
            attachBean.setAttachType("3");
            totalAttachList.add(attachBean);
        }

        // The request is built inside the completion callback, after the upload, so it can carry
        // the URL the upload returned. When no photo was picked, the list handed over is empty.
        FileUpLoadPresenter fileUpLoadPresenter = new FileUpLoadPresenter(this, totalAttachList, new OnCompleteUploadListener() {
            @Override
            public void OnComplete(List<AttachBean> customAttachList) {
                Request request = new Request();
                // Only the first returned attachment counts. A null or empty list leaves the photo
                // field unset.
                if (customAttachList != null && customAttachList.size() > 0) {
                    empPhotoUrl = customAttachList.get(0).getAttachUrl();
                    request.setEmpPhoto(empPhotoUrl);
                }
                request.setAddressDetail(etLocation.getText().toString());//居住地址
                request.setBirthday(tvBirthday.getText().toString());//生日
                request.setCertNo(etDocumentNumber.getText().toString());//证件号码
                request.setOperatorCode(GlobalStore.getEmpcode());
                request.setTelNo(etPhone.getText().toString());//手机号
                new UserEditTask(new Response(), context).execute(request, "Pub102");
            }
        });
        fileUpLoadPresenter.startTask();
    }

    public class UserEditTask extends HttpAsyncTask<Response> {

        public UserEditTask(Response t, Context c) {
            super(t, c);
        }

        @Override
        protected void after(Response response) {
            // GlobalStore changes only when the dialog button is tapped, and it takes the field
            // values as they are at that moment.
            CustomDialogUtil.showHintListenerDialog(UserEditActivity.this.context, "更新个人信息成功", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialogUtil.dismiss();
                    // A fresh photo URL replaces the stored one only if an upload produced one;
                    // otherwise the old photo URL stays.
                    if (!TextUtils.isEmpty(empPhotoUrl)) {
                        GlobalStore.getEmpInfo().setEmpPhotoUrl(empPhotoUrl);
                    }
                    GlobalStore.getEmpInfo().setAddressDetail(etLocation.getText().toString());
                    GlobalStore.getEmpInfo().setBirthDay(tvBirthday.getText().toString());
                    GlobalStore.getEmpInfo().setCertNo(etDocumentNumber.getText().toString());
                    GlobalStore.getEmpInfo().setTelNo(etPhone.getText().toString());
                    // The EditPhoto extra tells the caller whether a new photo was cropped in this
                    // session.
                    setResult(RESULT_OK, getIntent().putExtra("EditPhoto", EditPhoto));
                    finish();
                }
            });
        }

        @Override
        protected void onError() {
        }
    }

    private void updatePicture() {
        final DialogNormal dialogNormal = new DialogNormal(this);
        dialogNormal.setListViews(strList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Below API 23 (Android M), permissions are granted at install time, so
                        // the camera opens without a runtime check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int result = ContextCompat.checkSelfPermission(UserEditActivity.this, Manifest.permission.CAMERA);
                            if (result == PackageManager.PERMISSION_GRANTED) {
                                takePhoto();
                            } else {
                                // After a grant, requestPermission's onGranted sees CAMERA and
                                // calls takePhoto.
                                requestPermission(Manifest.permission.CAMERA);
                            }
                        } else {
                            takePhoto();
                        }
                        break;
                    case 1:
                        //版本判断
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int result = ContextCompat.checkSelfPermission(UserEditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (result == PackageManager.PERMISSION_GRANTED) {
                                pickPhoto();
                            } else {
                                // The check covers READ_EXTERNAL_STORAGE, but the whole storage
                                // group is requested. onGranted then opens the gallery when
                                // READ_EXTERNAL_STORAGE is the first granted entry.
                                requestPermission(Permission.Group.STORAGE);
                            }
                        } else {
                            pickPhoto();
                        }
                        break;
                }
                // The chooser closes after either choice, whatever the permission outcome.
                dialogNormal.dismiss();
            }
        });
        dialogNormal.setMiddleBtn(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogNormal.dismiss();
            }
        });
        dialogNormal.show();
    }

    private void takePhoto() {
        // The camera writes to mCropParams' uri. REQUEST_CAMERA and REQUEST_CROP are request codes
        // inherited from BasePhotoCropActivity.
        Intent intent = CropHelper.buildCaptureIntent(mCropParams.getUri());
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void pickPhoto() {
        Intent intent = CropHelper.buildCropFromGalleryIntent(mCropParams);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // Decodes a 60x60 bitmap for the preview, while the full path is kept for the upload in
        // submit.
        mBitmap = BitmapUtil.createBitmap(uri.getPath(), 60, 60);
        headPath = uri.getPath();
        ivHead.setImageBitmap(mBitmap);
        EditPhoto = true;
    }


    /**
     * Asks for the given permissions with the shared rationale. On a grant, it resumes the camera
     * or gallery action for the first granted permission.
     */
    private void requestPermission(String... permissions) {
        AndPermission.with(this)
                .permission(permissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.show(R.string.successfully);
                        // Only the first entry is examined, so the action depends on which
                        // permission is listed first.
                        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions.get(0))) {
                            pickPhoto();
                        } else if (Manifest.permission.CAMERA.equals(permissions.get(0))) {
                            takePhoto();
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Each denied permission gets its own warning, chosen by the first denied
                        // entry.
                        if (Manifest.permission.CAMERA.equals(permissions.get(0))) {
                            ToastUtil.show("您拒绝拍照权限或者系统发生错误申请失败，可能导致拍照发生异常！");
                        }
                        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions.get(0))) {
                            ToastUtil.show("您拒绝文件权限或者系统发生错误申请失败，可能导致选择相册发生异常！");
                        }
                        // When a permission is permanently denied, the system no longer shows its
                        // own request dialog, so the user is pointed to the app settings instead.
                        if (AndPermission.hasAlwaysDeniedPermission(UserEditActivity.this, permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();
    }
}
