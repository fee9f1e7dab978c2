/*
 * Runs one screen for a ledger entry in two modes, chosen by the LedgerState extra: creating a new
 * entry, or showing an existing one that its creator can switch into editing. Detail mode sends a
 * request keyed by LedgerId and fills the title, content, location, poor list and photo grid when
 * receiveLedgerDetailData answers. Create and save both check the form, fill ReleaseDataToRequest
 * and send a release request; its outcome arrives in receiveLedgerRelease and ends in a result
 * dialog. Selected poor households are kept in the map from LedgerStoreHouse.getInstance() under
 * SelectPoorCode and PoorCodeToPoorInfo, which this screen resets or seeds and later reads back,
 * while photos gather in pathList from capture, selection callbacks or the Album library.
 */
package com.ai.ui.assispoor.ledger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.adapter.ledger.AddPhotoGridAdapter;
import com.ai.adapter.poor.PoorNameListAdapter;
import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.interfaces.TakePhoto;
import com.ai.model.common.PhotoBean;
import com.ai.model.ledger.LedgerClassTransHelper;
import com.ai.model.ledger.LedgerStoreHouse;
import com.ai.model.ledger.PoorInfo;
import com.ai.model.ledger.PoorList;
import com.ai.model.ledger.RequestLedgerDetail;
import com.ai.model.ledger.RequestLedgerRelease;
import com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.AttachList;
import com.ai.photo.BasePhotoCropActivity;
import com.ai.photo.CropHelper;
import com.ai.photo.CropParams;
import com.ai.utils.PhotoUtils;
import com.ai.view.dialog.DialogNormal;
import com.ai.widget.AutoFitGridView;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as its own photo source (TakePhoto) and as the receiver for both network callbacks, so the
 * adapters and request objects are all handed this activity.
 */
public class LedgerMajorActivity extends BasePhotoCropActivity implements TakePhoto, RequestLedgerDetail.ReceiveLedgerDetailData,
        RequestLedgerRelease.ReceiveLedgerRelease{
    /**
     * Mode read from the intent, 0 when the extra is absent; only CommConstant.LEDGER_CREATE and
     * LEDGER_DETAIL set up the screen.
     */
    private int LedgerState;
    /**
     * Last successful detail response, read by putDetailDataIntoUI for title, content, location
     * and creator code.
     */
    private HashMap<String, Object> result;
    private RequestLedgerDetail requestLedgerDetail;
    private RequestLedgerRelease requestLedgerRelease;
    private AutoFitGridView addPhotoGrid;
    private Button btn_create_ledger;
    private EditText ledger_edit_title,ledger_et_content;
    private TextView tv_location;
    private LinearLayout ll_location, ll_choose_poor;
    private AddPhotoGridAdapter PhotoGridAdapter;
    /**
     * Photos shown in the grid; replaced wholesale by a detail response, otherwise appended to by
     * the picker callbacks.
     */
    private List<PhotoBean> pathList = new ArrayList<>();
    /**
     * Crop settings shared with the base class through getCropParams; its Uri is the capture
     * target in takePhoto.
     */
    private CropParams mCropParams = new CropParams();

    private AutoFitGridView gv_poor;
    private PoorNameListAdapter PoorNameListAdapter;
    private PoorList poorList = new PoorList();
    /**
     * Shared map that carries the poor selection between this screen and whatever writes it before
     * a request code 1 result; keys SelectPoorCode (a HashSet of ids) and PoorCodeToPoorInfo.
     */
    private HashMap<String, Object> sharedData = LedgerStoreHouse.getInstance().getSharedHashMap();
    private LedgerClassTransHelper ledgerClassTransHelper = new LedgerClassTransHelper();

    /**
     * Request body for the detail call; only LedgerId is put into it.
     */
    private HashMap<String, Object> DetailDataToRequest = new HashMap<>();
    /**
     * Request body for the release call; the same map object is given to RequestLedgerRelease in
     * onCreate and is filled just before each Request().
     */
    private HashMap<String, Object> ReleaseDataToRequest = new HashMap<>();

    /**
     * showType starts as showMyself (0) and becomes showOthers (1) only when an OtherPersonName
     * extra is present.
     */
    private int showOthers = 1, showMyself = 0, showType = showMyself;

    /**
     * Request code for the Album library, matched in onActivityResult.
     */
    private final int selectImage = 32;
    /**
     * Paths returned by the last album pick, reused as the checked list on the next pick.
     */
    private ArrayList<String> mImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Viewing another person's entry is decided before the layout loads, since initTitleBar
        // and the poor chooser visibility both depend on it.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("OtherPersonName"))){
            showType = showOthers;
        }
        LedgerState = getIntent().getIntExtra("LedgerState", 0);
        setContentView(R.layout.activity_ledger_create);
        initTitleBar();

        addPhotoGrid = ((AutoFitGridView) findViewById(R.id.addPhotoGrid));
        btn_create_ledger = ((Button) findViewById(R.id.btn_create_ledger));
        gv_poor = ((AutoFitGridView) findViewById(R.id.gv_poor));
        ledger_edit_title = ((EditText) findViewById(R.id.ledger_edit_title));
        ledger_et_content = ((EditText) findViewById(R.id.ledger_et_content));
        tv_location = ((TextView) findViewById(R.id.tv_location));
        ll_location = ((LinearLayout) findViewById(R.id.ll_location));
        ll_choose_poor = ((LinearLayout) findViewById(R.id.ll_choose_poor));
        // Built for both modes because create and edit share the same release request and
        // callback.
        requestLedgerRelease = new RequestLedgerRelease(ReleaseDataToRequest, this, this);

        // When viewing someone else's entry the poor chooser row is hidden.
        if(showType == showOthers)
            ll_choose_poor.setVisibility(View.GONE);

        switch (LedgerState){
            case CommConstant.LEDGER_CREATE:
                setEditTextEditable(true);
                btn_create_ledger.setVisibility(View.VISIBLE);
                // Create mode starts from an empty selection, overwriting anything a previous
                // screen left in the shared map, so the validation cast below always finds a set.
                sharedData.put("SelectPoorCode", new HashSet<String>());
                sharedData.put("PoorCodeToPoorInfo", new HashMap<String, PoorInfo>());
                PoorNameListAdapter = new PoorNameListAdapter(this, poorList);
                PoorNameListAdapter.setEditable(true);
                // 只针对传入的单个贫困户新建记事，贫困户不可修改
                if(getIntent().getBooleanExtra("SelectSinglePoor", false)){
                    if(!TextUtils.isEmpty(getIntent().getStringExtra("PoorId"))){
                        PoorInfo poorInfo = new PoorInfo();
                        poorInfo.setPoorId(getIntent().getStringExtra("PoorId"));
                        poorInfo.setPoorName(getIntent().getStringExtra("PoorName"));
                        poorList.addPoorInfo(poorInfo);
                        HashSet<String> SelectPoorCode = new HashSet<>();
                        SelectPoorCode.add(getIntent().getStringExtra("PoorId"));
                        sharedData.put("SelectPoorCode", SelectPoorCode);
                    }
                    PoorNameListAdapter.setEditable(false);
                }
                gv_poor.setAdapter(PoorNameListAdapter);
                PhotoGridAdapter = new AddPhotoGridAdapter(LedgerMajorActivity.this, pathList, LedgerMajorActivity.this);
                PhotoGridAdapter.setIsShowDelete(true);
                addPhotoGrid.setAdapter(PhotoGridAdapter);
                btn_create_ledger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each empty field adds its label plus a comma in the order title, poor,
                        // content; for example an empty title and content give the prompt plus
                        // 标题,内容, before the trailing comma is removed.
                        Boolean showDialog = false;
                        String dialogContent = "请输入";
                        if(TextUtils.isEmpty(ledger_edit_title.getText().toString().trim())
                                || TextUtils.isEmpty(ledger_et_content.getText().toString().trim())
                                || ((HashSet)sharedData.get("SelectPoorCode")).isEmpty()
                                ){
                            if (TextUtils.isEmpty(ledger_edit_title.getText().toString().trim())){
                                dialogContent += "标题,";
                            }
                            if (((HashSet)sharedData.get("SelectPoorCode")).isEmpty()){
                                dialogContent += "贫困户,";
                            }
                            if(TextUtils.isEmpty(ledger_et_content.getText().toString().trim())){
                                dialogContent += "内容,";
                            }
                            showDialog = true;
                        } else{
                            // An empty LedgerId with OperatorType 1 marks a new entry; the edit
                            // path sends the intent's LedgerId with OperatorType 2.
                            ReleaseDataToRequest.put("Content", ledger_et_content.getText().toString());
                            ReleaseDataToRequest.put("LedgerId", "");
                            ReleaseDataToRequest.put("Location", tv_location.getText().toString());
                            ReleaseDataToRequest.put("OperatorType", "1");
                            ReleaseDataToRequest.put("Title", ledger_edit_title.getText().toString());
                            // Photos and the selected ids are converted by the helper into the
                            // request formats at submit time, so later changes to pathList or the
                            // selection are picked up.
                            ReleaseDataToRequest.put("AttachList", ledgerClassTransHelper.LocalPhotoListToUpLoadAttachList(pathList));
                            ReleaseDataToRequest.put("PoorIdStr",
                                    ledgerClassTransHelper.LocalSelectCodeToRequestPoorIdStr((HashSet<String>) sharedData.get("SelectPoorCode")));
                            requestLedgerRelease.Request();
                        }
                        if(showDialog){
                            // Drops the last comma and ends with a full stop; this runs only when
                            // at least one label was appended, so a comma is always there to drop.
                            dialogContent = dialogContent.substring(0, dialogContent.length() - 1);
                            dialogContent += "。";
                            final DialogNormal dialog = new DialogNormal(context);
                            dialog.setTitle(dialogContent);
                            dialog.setMiddleBtn("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
                break;

            // Detail mode starts read-only with the button hidden; the fields fill in only after
            // the response callback.
            case CommConstant.LEDGER_DETAIL:
                setEditTextEditable(false);
                btn_create_ledger.setVisibility(View.GONE);
                DetailDataToRequest.put("LedgerId", getIntent().getStringExtra("LedgerId"));
                requestLedgerDetail = new RequestLedgerDetail(DetailDataToRequest, this, this);
                requestLedgerDetail.Request();
                break;
            default:
                break;
        }
    }

    /**
     * Create mode gets a fixed title and back button; detail mode uses the other person's name as
     * title when present and also hides the right-hand title action, which putDetailDataIntoUI may
     * later turn into an edit action.
     */
    private void initTitleBar(){
        if(LedgerState == CommConstant.LEDGER_CREATE) {
            setTitle("新建记事");
            setLeftBack();
        } else if (LedgerState == CommConstant.LEDGER_DETAIL){
            if(showType == showOthers){
                setTitle(getIntent().getStringExtra("OtherPersonName"));
                setLeftBack();
                setRightGone();
            } else{
                setTitle("记事详情");
                setLeftBack();
                setRightGone();
            }
        }
    }

    /**
     * On success, confirming returns RESULT_OK to the caller and closes the screen; on failure the
     * dialog only dismisses and the user stays on the form.
     */
    private void showCommiteDialog(Boolean success){
        if(success) {
            final DialogNormal dialog = new DialogNormal(context);
            dialog.setTitle("操作成功！");
            dialog.setMiddleBtn("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.show();
        } else {
            final DialogNormal dialog = new DialogNormal(context);
            dialog.setTitle("操作失败！");
            dialog.setMiddleBtn("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Enabling also makes the fields touch-focusable and requests focus for each, the content
     * field last; disabling clears enabled and focusable so detail mode cannot be typed into.
     */
    private void setEditTextEditable(Boolean editable){
        if(editable){
            ledger_edit_title.setEnabled(true);
            ledger_edit_title.setFocusable(true);
            ledger_edit_title.setFocusableInTouchMode(true);
            ledger_edit_title.requestFocusFromTouch();

            ledger_et_content.setEnabled(true);
            ledger_et_content.setFocusable(true);
            ledger_et_content.setFocusableInTouchMode(true);
            ledger_et_content.requestFocusFromTouch();
        } else {
            ledger_edit_title.setEnabled(false);
            ledger_edit_title.setFocusable(false);
            ledger_et_content.setEnabled(false);
            ledger_et_content.setFocusable(false);
        }
    }

    @Override
    public void receiveLedgerDetailData(HashMap<String, Object> result) {
        // Only a State of success is used; any other value, including a missing one, shows the
        // failure dialog without closing.
        if("success".equals(result.get("State"))){
            this.result = result;
            // The local pathList and poorList are replaced by converted copies of the response, so
            // the adapters built afterwards work on the fetched data.
            pathList = ledgerClassTransHelper.ResponseLedgerAttachListToLocal((AttachList)result.get("AttachList"));
            poorList = ledgerClassTransHelper.ResponsePoorListToLocal((com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.PoorList)result.get("PoorList"));
            putDetailDataIntoUI();
        } else{
            receiveDetailDataFailed();
        }
    }

    private void receiveDetailDataFailed(){
        showCommiteDialog(false);
    }

    private void putDetailDataIntoUI(){
        // Starts read-only: locked poor grid and photo grid without delete controls.
        PoorNameListAdapter = new PoorNameListAdapter(this, poorList);
        PoorNameListAdapter.setEditable(false);
        gv_poor.setAdapter(PoorNameListAdapter);
        // Seeds the shared selection from the fetched poor list so the empty-poor check and any
        // later selection start from the saved households.
        HashMap<String, Object> transResult = ledgerClassTransHelper.LocalPoorListToShareDataFormat(poorList);
        HashSet<String> selectPoorCode = (HashSet<String>)transResult.get("SelectPoorCode");
        HashMap<String, PoorInfo> poorCodeToPoorInfo = (HashMap<String, PoorInfo>) transResult.get("PoorCodeToPoorInfo");
        sharedData.put("SelectPoorCode", selectPoorCode);
        sharedData.put("PoorCodeToPoorInfo", poorCodeToPoorInfo);
        PhotoGridAdapter = new AddPhotoGridAdapter(LedgerMajorActivity.this, pathList, LedgerMajorActivity.this);
        PhotoGridAdapter.setIsShowDelete(false);
        addPhotoGrid.setAdapter(PhotoGridAdapter);

        ledger_edit_title.setText((String)result.get("Title"));
        ledger_et_content.setText((String)result.get("Content"));
        // The location row is shown only when the response has a non-empty Location; otherwise it
        // is hidden and tv_location keeps its layout text, which is what a later save sends.
        if(!TextUtils.isEmpty((String)result.get("Location"))){
            ll_location.setVisibility(View.VISIBLE);
            tv_location.setText((String)result.get("Location"));
        } else{
            ll_location.setVisibility(View.GONE);
        }

        // Only the creator, matched by employee code, gets the edit action; other viewers stay
        // read-only.
        if (GlobalStore.getEmpcode().equals(result.get("CreatePersonCode"))) {
            setRightAsText("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning on editing reuses the create button as a save button with its own
                    // listener and rebuilds both grids in editable form over the same poorList and
                    // pathList.
                    btn_create_ledger.setVisibility(View.VISIBLE);
                    btn_create_ledger.setText("保存");
                    btn_create_ledger.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Boolean showDialog = false;
                            String dialogContent = "请输入";
                            // Unlike create, the content check runs the text through Html.fromHtml
                            // instead of trim before testing for emptiness.
                            if (TextUtils.isEmpty(ledger_edit_title.getText().toString().trim())
                                    || TextUtils.isEmpty(Html.fromHtml(ledger_et_content.getText().toString()).toString())
                                    || ((HashSet) sharedData.get("SelectPoorCode")).isEmpty()
                                    ) {
                                if (TextUtils.isEmpty(ledger_edit_title.getText().toString().trim())) {
                                    dialogContent += "标题,";
                                }
                                if (((HashSet) sharedData.get("SelectPoorCode")).isEmpty()) {
                                    dialogContent += "贫困户,";
                                }
                                if (TextUtils.isEmpty(Html.fromHtml(ledger_et_content.getText().toString()).toString())) {
                                    dialogContent += "内容,";
                                }
                                showDialog = true;
                            } else {
                                ReleaseDataToRequest.put("Content", ledger_et_content.getText().toString());
                                ReleaseDataToRequest.put("LedgerId", getIntent().getStringExtra("LedgerId"));
                                ReleaseDataToRequest.put("Location", tv_location.getText().toString());
                                ReleaseDataToRequest.put("OperatorType", "2");
                                ReleaseDataToRequest.put("Title", ledger_edit_title.getText().toString());
                                ReleaseDataToRequest.put("AttachList", ledgerClassTransHelper.LocalPhotoListToUpLoadAttachList(pathList));
                                ReleaseDataToRequest.put("PoorIdStr",
                                        ledgerClassTransHelper.LocalSelectCodeToRequestPoorIdStr((HashSet<String>) sharedData.get("SelectPoorCode")));
                                requestLedgerRelease.Request();
                            }
                            if (showDialog) {
                                dialogContent = dialogContent.substring(0, dialogContent.length() - 1);
                                dialogContent += "。";
                                final DialogNormal dialog = new DialogNormal(context);
                                dialog.setTitle(dialogContent);
                                dialog.setMiddleBtn("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });

                    PoorNameListAdapter = new PoorNameListAdapter(context, poorList);
                    PoorNameListAdapter.setEditable(true);
                    gv_poor.setAdapter(PoorNameListAdapter);

                    PhotoGridAdapter = new AddPhotoGridAdapter(context, pathList, (TakePhoto)context);
                    PhotoGridAdapter.setIsShowDelete(true);
                    addPhotoGrid.setAdapter(PhotoGridAdapter);

                    setEditTextEditable(true);
                    // Clearing the right-hand action stops the edit switch from being triggered
                    // again.
                    setRightAsText("",null);
                }
            });
        }
    }

    @Override
    public void receiveLedgerRelease(HashMap<String, Object> result) {
        // Any State other than success is reported as a failure.
        if("success".equals(result.get("State"))){
            showCommiteDialog(true);
        } else{
            showCommiteDialog(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 1:
                    // Code 1 rebuilds the poor list from the shared map, so whatever selection was
                    // written there replaces the one on screen, shown as editable.
                    poorList = ledgerClassTransHelper.ShareDataFormatToLocalPoorList(sharedData);
                    PoorNameListAdapter = new PoorNameListAdapter(this, poorList);
                    PoorNameListAdapter.setEditable(true);
                    gv_poor.setAdapter(PoorNameListAdapter);
                    break;
                case selectImage:
                    // mImageList is also passed as checkedList when the album opens again, so
                    // earlier picks show as checked and come back in the result; a photo
                    // already in the list is not added again.
                    mImageList = Album.parseResult(data);
                    for(String path : mImageList){
                        boolean shown = false;
                        // The whole list is scanned for each returned path; for example with /a
                        // already shown and a result of /a and /b, only /b is appended.
                        for (PhotoBean old : pathList) {
                            shown |= path.equals(old.getPath());
                        }
                        if (shown) {
                            continue;
                        }
                        PhotoBean bean = new PhotoBean();
                        bean.setPath(path);
                        bean.setShow(false);
                        pathList.add(bean);
                    }
                    // The grid adapter was built over pathList, so a change notice is enough to
                    // show the appended photos.
                    PhotoGridAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    private void updatePicture() {
        final DialogNormal dialogNormal = new DialogNormal(this);
        // The options come from R.array.photograph: index 0 opens capture, index 1 the Album
        // library; any other index just closes the dialog.
        dialogNormal.setListViews(
                getResources().getStringArray(R.array.photograph), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int which, long id) {
                        switch (which) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                // Album picks are capped at 9 in a 4-column view with its camera
                                // tile on, and return through onActivityResult under selectImage.
                                Album.album(LedgerMajorActivity.this)
                                        .requestCode(selectImage)
                                        .toolBarColor(ContextCompat.getColor(LedgerMajorActivity.this, R.color.bg_onange))
                                        .title("图库")
                                        .selectCount(9)
                                        .columnCount(4)
                                        .camera(true)
                                        .checkedList(mImageList)
                                        .start();break;
                            default:
                                break;
                        }
                        // The dialog closes after every item tap, including indexes with no
                        // action.
                        dialogNormal.dismiss();
                    }
                });
        dialogNormal.setMiddleBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogNormal.dismiss();
            }
        });

        dialogNormal.show();
    }

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        // The capture is written to the crop params Uri and started under the base class's
        // REQUEST_CROP code.
        Intent intent = CropHelper.buildCaptureIntent(mCropParams.getUri());
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 从图库选择图片
     */
    private void pickPhoto() {
        Intent intent = CropHelper.buildSelectFromGalleryIntent(mCropParams);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        PhotoBean bean = new PhotoBean();
        bean.setPath(uri.getPath());
        bean.setShow(false);
        pathList.add(bean);
        PhotoGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoSelect(Uri uri) {
        String path = PhotoUtils.getPath(this,uri);
        PhotoBean bean = new PhotoBean();
        bean.setPath(path);
        bean.setShow(false);
        pathList.add(bean);
        PhotoGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectPhoto() {
        updatePicture();
    }
}
