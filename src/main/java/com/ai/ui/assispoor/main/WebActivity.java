/*
 * Hosts a web page in a WebView and connects it to native features. Links starting with "url:"
 * carry JSON that sets a toolbar button, and the page calls methods on the object registered as
 * "appObj" to pick photos, choose files, open other screens, refresh or close. Picked images and
 * files are uploaded through FileUpLoadPresenter, and each result goes back to the page by loading
 * a javascript: URL such as returnCardImage or returnFileBack. The type field is set by takeImage
 * or openfileMgr before a picker opens and is read when the upload completes, so it ties each
 * request to its reply. Bridge methods that touch the UI hand the work to the main thread with
 * runOnUiThread or by sending codes 1 to 3 to mHandler, while a receiver registered in onCreate
 * and unregistered in onDestroy delivers the path chosen in FileManagerActivity.
 */
package com.ai.ui.assispoor.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.interfaces.OnCompleteUploadListener;
import com.ai.model.common.AttachBean;
import com.ai.photo.BasePhotoCropActivity;
import com.ai.photo.CropHelper;
import com.ai.photo.CropParams;
import com.ai.ui.assispoor.poor.PoorHouseH5Activity;
import com.ai.ui.assispoor.reportforms.ReportListActivity;
import com.ai.ui.comm.FileManagerActivity;
import com.ai.ui.comm.VideoViewBuffer;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.FileUpLoadPresenter;
import com.ai.utils.FileUtil;
import com.ai.utils.PhotoUtils;
import com.ai.utils.SystemUtils;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogNormal;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BasePhotoCropActivity {

	/**
	 * Request code for the Album picker in selectImages; onActivityResult here handles only this
	 * code and leaves the camera and gallery codes to the base class.
	 */
	private static final int SELECT_IMAGES = 80;

	// 网站URL
	private String url = "";

	// activity来源
	private String from = "";

	/**
	 * Shown in onPageStarted and hidden in onPageFinished or onReceivedError.
	 */
	private ProgressBar progressBar;

	// 网页浏览控件
	private WebView webView;

	// 注册广播接收器
	private GetPathBroadcastReceiver mGetpathReceiver = null;

	// 拍照/裁剪参数
	private CropParams mCropParams = new CropParams();

	// 图片类型
	private String type = "";

	// 上传后的图片地址
	private String photoUrls = "";
	// 图片名称
	private String photoNames = "";
	// 图片扩展名
	private String fileTypes = "";

	// 相册选择的图片路径
	private ArrayList<String> mImageList = new ArrayList<String>();
	// 图片上传列表
	List<AttachBean> attachList = new ArrayList<AttachBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		// The extras must be read before initNavigator and initView, because the buttons, the
		// title and the loaded page depend on them; a missing "from" extra leaves null, which
		// gives the default title.
		from = getIntent().getStringExtra("from");
		url = getIntent().getStringExtra("url");

		initNavigator();
		initView();
		registerBordcast();
	}

	/**
	 * 注册广播
	 */
	private void registerBordcast() {
		// Registered here and unregistered in onDestroy, so the receiver exists exactly as long as
		// the activity.
		mGetpathReceiver = new GetPathBroadcastReceiver();
		IntentFilter filterPosition = new IntentFilter();
		filterPosition.addAction(CommConstant.FILE_PATH_ACTION);
		registerReceiver(mGetpathReceiver, filterPosition);
	}

	@SuppressWarnings("deprecation")
	private void initNavigator() {
		// 返回按钮
		if (!"我的贫困户".equals(from)) {
			// On the "我的贫困户" screen neither the back nor the close button is set, so only the
			// hardware back key in onBackPressed leaves the page.
			setLeftAsCustom(R.drawable.icon_back, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Back walks the WebView history first; setRightGone removes any button the
					// current page set through jsInteractive, since that button belongs to the
					// page being left.
					if (webView.canGoBack()) {// 当当前页面可以进行后退
						setRightGone();
						webView.goBack(); // goBack()表示返回WebView的上一页面
					} else {
						finish();
					}
				}
			});
			// 关闭按钮
			setLeftForIvAsText("关闭", new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}

		// A null or empty from gives the default title; otherwise the caller's label is shown as
		// the title.
		if (from == null || from.equals("")) {
			setTitle("扶贫宝");
		} else {
			setTitle(from);
		}
	}

	@SuppressLint("JavascriptInterface")
	private void initView() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.webView);

		// 启用支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);

		// 设置可以访问文件
		webView.getSettings().setAllowFileAccess(true);
		// 设置支持缩放
		webView.getSettings().setBuiltInZoomControls(true);

		// 默认不使用缓存，只从网络获取数据
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 打开页面时清除缓存目录
		clearCacheFolder(getCacheDir(), System.currentTimeMillis());

		// 支持通过js打开新的窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// 支持自动加载图片
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		// With a wide viewport and overview mode, a page is laid out at its own viewport width and
		// zoomed out to fit the screen.
		webView.getSettings().setLoadWithOverviewMode(true);

		// 开启下载监听
		webView.setDownloadListener(new MyWebViewDownLoadListener());

		// 加载html页面
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				progressBar.setVisibility(View.GONE);

				/**
				 * html页面加载完成后调用window.HTMLOUT.showHTML()方法
				 */
				view.loadUrl("javascript:window.HTMLOUT.showHTML('<head>'+"
						+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

				// Only on the "新增帮扶记事" page is location pushed into the page after each load: a
				// cached address goes to showLocationAndNearby or showLocation, and with no cached
				// address the page's own getLocation is called instead.
				if ("新增帮扶记事".equals(from)) {
					// 地图页面初始化时调用获取当前位置方法
					if (!TextUtils.isEmpty(GlobalStore.getAddrStr())) {
						// Example: version code 32 calls showLocationAndNearby, and version code
						// 31 falls back to showLocation.
						if (SystemUtils.getVersionCode(WebActivity.this) > 31) {
							webView.loadUrl("javascript:showLocationAndNearby('" + GlobalStore.getAddrStr() + "')");
						}else {
							webView.loadUrl("javascript:showLocation('" + GlobalStore.getAddrStr() + "')");
						}
					} else {
						webView.loadUrl("javascript:getLocation()");
					}
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				// A failed load may never reach onPageFinished in a way that hides the bar, so it
				// is hidden here as well.
				progressBar.setVisibility(View.GONE);

			}

			/**
			 * 对特定链接单独处理，跳转页面写入标识
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Every navigation clears the right button; a following "url:" command may set a
				// new one.
				setRightGone();
				// 普通链接按原地址加载，只有url:交互串才解码
				final String originalUrl = url;

				try {
					// The decoded text is used only to detect and parse commands; if decoding
					// throws, url keeps its encoded form and the prefix test runs on that.
					// Example: "url%3A%7B...%7D" decodes to "url:{...}".
					url = URLDecoder.decode(url, "utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				// 判断是否是URL参数开头
				if (url.startsWith("url") || url.startsWith("URL")) {
					// 截取url之后的字符串
					if (url.startsWith("url")) {
						// replaceAll removes every "url:" in the text, not just the prefix.
						// Example: url:{"serviceName":"edit"} becomes {"serviceName":"edit"},
						// which is then parsed as JSON.
						url = url.replaceAll("url:", "");
					} else {
						url = url.replaceAll("URL:", "");
					}

					// 处理js互动page
					jsInteractive(url);

				} else {
					// Ordinary links load from the undecoded URL, so percent-escapes survive.
					// Returning true below stops WebView from loading the same link a second time.
					view.loadUrl(originalUrl);
				}
				// 普通链接已由view.loadUrl加载，不再交给WebView重复加载
				return true;
			}

			// On any certificate error the resource is not loaded; the page gets no override for
			// it.
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书校验失败时不继续加载
				handler.cancel();
			}

		});

		// 注册用于html回调
		webView.addJavascriptInterface(new JscriptCallBack(this), "appObj");

		/**
		 * 设置WebChromeClient，在onGeolocationPermissionsShowPrompt中授予网页定位权限
		 */
		webView.getSettings().setDomStorageEnabled(true);
		// The chrome client grants every requesting origin permission, and the retain flag of true
		// makes WebView remember the grant for later requests.
		webView.getSettings().setGeolocationEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				callback.invoke(origin, true, true);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

		});
	}

	/**
	 * 监听返回键返回上层
	 */
	@Override
	public void onBackPressed() {
		// Same behaviour as the toolbar back button: step back in history and clear the page's
		// button, or finish when there is no history.
		if (webView.canGoBack()) { // 当当前页面可以进行后退
			setRightGone();
			webView.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			finish();
		}
	}

	/**
	 * Deletes the two named app databases; any exception is printed and ignored.
	 */
	public void clearWebViewCache() {
		try {
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除cache目录下所有文件
	 * 
	 * @param dir
	 *            目录
	 * @param numDays
	 *            当前系统时间
	 * @return int 清除的文件数量
	 */
	private int clearCacheFolder(File dir, long numDays) {
		// numDays is a cutoff timestamp, not a day count: any entry last modified before it is
		// deleted. Called with the current time, it removes nearly everything. Subdirectories are
		// emptied recursively before deletion is tried on them, and the count includes any
		// directories removed. If listFiles returns null, the NullPointerException is caught and
		// the count so far is returned.
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					// 递归删除目录中的子目录下
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					// 清除cache目录下所有文件
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * js交互接口
	 */
	private void jsInteractive(String url) {

		// The JSON's serviceName selects the button. Each button only calls a page function
		// (toEdit, toComment or toAdd), and any other name leaves the right side as setRightGone
		// left it.
		String serviceName = JSONObject.parseObject(url).getString("serviceName");

		if ("edit".equals(serviceName)) {
			setRightAsText("编辑", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/**
					 * 调用H5编辑方法
					 */
					webView.loadUrl("javascript:toEdit()");
				}
			});
			// 给右边按钮添加一个带背景的评论信息
		} else if ("comment".equals(serviceName)) {
			setRightAsBGText("321评论", R.drawable.icon_comment_frame, getResources().getColor(R.color.text_black),
					13, 7, 13, 5, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							/**
							 * 点击跳转评论界面
							 */
							webView.loadUrl("javascript:toComment()");
						}
					});
		} else if ("add".equals(serviceName)) {
			setRightAsCustom(R.drawable.icon_new, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/**
					 * 调用H5新增方法
					 */
					webView.loadUrl("javascript:toAdd()");
				}
			});
		}
	}

	/**
	 * 获取图像来源
	 */
	private void updatePicture(String type) {
		// Saved so that the upload callback can return it to the page with the image.
		this.type = type;

		final DialogNormal dialogNormal = new DialogNormal(this);
		dialogNormal.setListViews(getResources().getStringArray(R.array.photograph), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3) {
				// The index follows the order of R.array.photograph: 0 opens the camera, 1 opens
				// the gallery, and any other index just closes the dialog.
				switch (which) {
				case 0:
					takePhoto();
					break;
				case 1:
					pickPhoto();
					break;
				default:
					break;
				}
				dialogNormal.dismiss();
			}
		});
		dialogNormal.setMiddleBtn("取消", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogNormal.dismiss();
			}
		});
		dialogNormal.show();
	}

	private void takePhoto() {
		// 用于保存调用相机拍照后所生成的文件
		Intent intent = CropHelper.buildCaptureIntent(mCropParams.getUri());
		// The camera writes to the URI held in mCropParams; the results for REQUEST_CROP and
		// REQUEST_PICK are left to super.onActivityResult.
		startActivityForResult(intent, REQUEST_CROP);
	}

	private void pickPhoto() {
		Intent intent = CropHelper.buildSelectFromGalleryIntent(mCropParams);
		startActivityForResult(intent, REQUEST_PICK);
	}

	@Override
	public CropParams getCropParams() {
		// The base class receives this same instance, so the capture URI and crop settings it uses
		// match the ones passed to the intents here.
		return mCropParams;
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		// attachList is shared with the album path, so it is cleared to make this one photo the
		// only upload. Attach type "1" marks an image, and the file picker uses "4".
		attachList.clear();
		// 赋值文件
		AttachBean bean = new AttachBean();
		bean.setAttachPath(uri.getPath());
		bean.setAttachType("1");
		attachList.add(bean);
		// 上传文件
		uploadImage();
	}

	@Override
	public void onPhotoSelect(Uri uri) {
		attachList.clear();
		// The gallery returns a content URI, which is turned into a file path here before the
		// upload.
		String path = PhotoUtils.getPath(this, uri);
		// 赋值文件
		AttachBean bean = new AttachBean();
		bean.setAttachPath(path);
		bean.setAttachType("1");
		attachList.add(bean);
		// 上传文件
		uploadImage();
	}

	/**
	 * 上传图片
	 */
	private void uploadImage() {
		new FileUpLoadPresenter(this, attachList, new OnCompleteUploadListener() {
			@Override
			public void OnComplete(List<AttachBean> customAttachList) {
				// Only the first uploaded item is used; the page receives returnCardImage(type,
				// url, name).
				if (customAttachList != null && customAttachList.size() > 0) {
					String url = customAttachList.get(0).getAttachUrl();
					/**
					 * 传递选择图片路径
					 */
					webView.loadUrl(
							"javascript:returnCardImage('" + type + "','" + webJsUrl(url) + "','"
									+ customAttachList.get(0).getAttachName() + "')");
				}
			}
		}).startTask();
	}

	/**
	 * 在路径中的每个反斜杠前加上正斜杠
	 */
	public static String webJsUrl(String url) {
		// Example: "a\b" becomes "a/\b". Every backslash is replaced, and any other text is
		// unchanged.
		return url.replace("\\", "/\\");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers return a different result code and are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECT_IMAGES:
				// Kept so that the next Album launch pre-checks these images through checkedList.
				mImageList = Album.parseResult(data);
				attachList.clear();
				for (String path : mImageList) {
					// 赋值文件
					AttachBean bean = new AttachBean();
					bean.setAttachPath(path);
					bean.setAttachType("1");
					attachList.add(bean);
				}
				// *********上传文件
				uploadImages();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadImages() {
		// Joins all uploaded results into comma lists. Example: "x/a.jpg" and "x/b.png" give
		// photoUrls "x/a.jpg,x/b.png" and fileTypes ".jpg,.png". Unlike uploadImage, this call
		// passes no type argument to returnCardImage.
		new FileUpLoadPresenter(this, attachList, new OnCompleteUploadListener() {
			@Override
			public void OnComplete(List<AttachBean> customAttachList) {
				if (customAttachList != null && customAttachList.size() > 0) {
					photoUrls = "";
					photoNames = "";
					fileTypes = "";
					for (AttachBean attachBean : customAttachList) {
						// Items whose URL is empty are skipped, so the three lists stay aligned.
						if (!TextUtils.isEmpty(attachBean.getAttachUrl())) {
							String attachUrl = attachBean.getAttachUrl();
							String attachName = attachBean.getAttachName();
							photoUrls += "," + attachUrl;
							photoNames += "," + attachName;
							// The extension runs from the last dot to the end, dot included:
							// "x/a.jpg" gives ".jpg".
							fileTypes += "," + attachUrl.substring(attachUrl.lastIndexOf("."), attachUrl.length());
						}
					}

					if (!TextUtils.isEmpty(photoUrls)) {
						// Each list starts with a comma, and substring(1) drops it. If every item
						// was skipped, photoUrls stays empty and the page is not called.
						photoUrls = photoUrls.substring(1);
						photoNames = photoNames.substring(1);
						fileTypes = fileTypes.substring(1);
						/**
						 * 传递选择图片路径
						 */
						webView.loadUrl("javascript:returnCardImage('" + webJsUrl(photoUrls) + "','" + photoNames
								+ "','" + fileTypes + "')");
					}
				}
			}
		}).startTask();
	}

	/**
	 * 监听webView下载
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			// The file name is the text after the last slash: ".../docs/a.pdf" gives "a.pdf".
			FileUtil.openFile(WebActivity.this, url, url.substring(url.lastIndexOf("/") + 1));
		}
	}

	/**
	 * 供html中js调用的接口
	 */
	public class JscriptCallBack {

		/**
		 * Used by toPoorHouse to start the next screen.
		 */
		private Context mcontext;

		public JscriptCallBack(Context context) {
			mcontext = context;
		}

		/**
		 * 该对象的方法在js调用时都会在一个专门的线程中，所以必须注意线程同步 1、点击上传图片
		 * 
		 * @param type
		 *            类型
		 */
		@JavascriptInterface
		public void takeImage(final String type) {
			// 选择框须在主线程创建和显示
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updatePicture(type);
				}
			});
		}

		/**
		 * 2、相册选择图库
		 */
		@JavascriptInterface
		public void selectImages() {
			// 获取相册图片地址
			Album.album(WebActivity.this).requestCode(SELECT_IMAGES)
					.toolBarColor(ContextCompat.getColor(WebActivity.this, R.color.bg_onange)).title("图库")
					.selectCount(9).columnCount(4).camera(true).checkedList(mImageList).start();
		}

		/**
		 * 3、文件管理器选择文件
		 * 
		 * @param type
		 *            类型
		 */
		@JavascriptInterface
		public void openfileMgr(String type) {
			// Saved so that GetPathBroadcastReceiver can return it with the uploaded file; the
			// chosen path arrives as a broadcast, not as an activity result.
			WebActivity.this.type = type;
			Intent mIntent = new Intent(WebActivity.this, FileManagerActivity.class);
			context.startActivity(mIntent);
		}

		/**
		 * 4、跳转到采集表
		 * 
		 * @param reportId
		 *            表单id
		 * @param wheres
		 *            类型
		 */
		@JavascriptInterface
		public void toReport(String reportId, String wheres) {
			Intent mIntent = new Intent(WebActivity.this, ReportListActivity.class);
			// The report id and the filter text are passed as the "parentId" and "reportWhere"
			// extras.
			mIntent.putExtra("parentId", reportId);
			mIntent.putExtra("reportWhere", wheres);
			context.startActivity(mIntent);
		}

		/**
		 * 5.关闭当前页面
		 */
		@JavascriptInterface
		public void finishActivity() {
			// Only this page reports RESULT_OK to its caller; other pages finish without setting a
			// result.
			if ("新增帮扶记事".equals(from)) {
				WebActivity.this.setResult(RESULT_OK);
			}

			WebActivity.this.finish();
		}

		/**
		 * 6.查看
		 * 
		 * @param urls
		 *            请求地址
		 * @param title
		 */
		@JavascriptInterface
		public void toPoorHouse(final String urls, final String title) {
			Intent intent = new Intent(mcontext, PoorHouseH5Activity.class);
			// The page passes a relative path, and the shared prefix is added in front; title
			// becomes the next screen's "from" extra.
			intent.putExtra("url", CommConstant.HTTP_URL_PRE + urls);
			intent.putExtra("from", title);
			mcontext.startActivity(intent);
		}

		/**
		 * 7.返回刷新页面
		 */
		@JavascriptInterface
		public void backRefresh() {
			// Bridge calls do not run on the main thread, so WebView work is sent to mHandler,
			// which is created during construction on the main thread.
			mHandler.sendEmptyMessage(1);
		}

		/**
		 * 8.刷新页面
		 */
		@JavascriptInterface
		public void webRefresh() {
			mHandler.sendEmptyMessage(2);
		}

		/**
		 * 选择当前位置附近信息
		 */
		@JavascriptInterface
		public void selectNearby() {
			// A null list shows a toast, while an empty list still opens the selection dialog.
			if (GlobalStore.getPoiList() == null) {
				ToastUtil.show("暂无可选择的地点");
			} else {
				mHandler.sendEmptyMessage(3);
			}
		}

		/**
		 * 播放视频
		 */
		@JavascriptInterface
		public void playVideos(String url) {
			Intent intent = new Intent(WebActivity.this, VideoViewBuffer.class);
			// The URL is passed to VideoViewBuffer as the "path" extra.
			intent.putExtra("path", url);
			startActivity(intent);
		}
	}

	// handler处理
	Handler mHandler = new Handler() {
		@SuppressLint("Override")
		@Override
		public void handleMessage(Message msg) {
			// 1 steps back in history, 2 reloads, and 3 shows the nearby-place chooser.
			switch (msg.what) {
			// 1.回退
			case 1:
				webView.goBack();
				break;

			// 2.刷新
			case 2:
				webView.reload();
				break;
			// 地图选择地址
			case 3:
				final DialogNormal dialogNormal = new DialogNormal(WebActivity.this);
				dialogNormal.setTitle("请选择当前位置");
				dialogNormal.setListViews(GlobalStore.getPoiList(), new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The item is read from GlobalStore again when the click happens, at the
						// position the user tapped.
						webView.loadUrl("javascript:showNearby('" + GlobalStore.getPoiList().get(position) + "')");
						dialogNormal.dismiss();
					}
				});
				dialogNormal.show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 注销广播接收器
		unregisterReceiver(mGetpathReceiver);
	}

	/**
	 * 文件选择广播接收器
	 */
	public class GetPathBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Canonical paths resolve ".." and symbolic links before the comparison. Adding the
		 * separator keeps a sibling such as "<dataDir>2" from counting as inside.
		 */
		private boolean isInsideDataDir(File file) throws IOException {
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(CommConstant.FILE_PATH_ACTION)) {
				String strFilePath = intent.getStringExtra("filepath");

				// The extension check is case-sensitive, so "photo.JPG" is rejected; each
				// rejection shows the list of allowed types.
				if (!(strFilePath.endsWith(".doc") || strFilePath.endsWith(".mp3") || strFilePath.endsWith(".amr")
						|| strFilePath.endsWith(".mp4") || strFilePath.endsWith(".jpg") || strFilePath.endsWith(".bmp")
						|| strFilePath.endsWith(".png") || strFilePath.endsWith(".gif") || strFilePath.endsWith(".jpeg")
						|| strFilePath.endsWith(".docx") || strFilePath.endsWith(".ppt") || strFilePath.endsWith(".pptx")
						|| strFilePath.endsWith(".xls") || strFilePath.endsWith(".xlsx") || strFilePath.endsWith(".txt")
						|| strFilePath.endsWith(".pdf"))) {
					CustomDialogUtil.showHintDialog(context,
							"仅支持.mp3.mp4.jpg.png.gif.jpeg.bmp.doc.docx.ppt.pptx.xls.xlsx.txt.pdf,且小于10M！");
					return;
				}

				FileChannel fc = null;
				//文件大小限制在10M以内
				try {
					File f = new File(strFilePath);
					// Files that are missing, not regular files, or inside the app's data
					// directory are skipped without any message.
					if (f.exists() && f.isFile() && !isInsideDataDir(f)) {
						FileInputStream fis = new FileInputStream(f);
						fc = fis.getChannel();
						// The size is in megabytes: 10,485,760 bytes is exactly 10 and passes,
						// while one more byte is rejected.
						if (fc.size() / (1024.0 * 1024) > 10) {
							CustomDialogUtil.showHintDialog(context, "文件不能大于10M!");
						} else {
							List<AttachBean> mFileList = new ArrayList<AttachBean>();
							// 赋值文件
							AttachBean bean = new AttachBean();
							bean.setAttachPath(strFilePath);
							// Type "4" marks a general file upload, in contrast to "1" for images.
							bean.setAttachType("4");
							mFileList.add(bean);
							// *******************上传文件
							new FileUpLoadPresenter(WebActivity.this, mFileList, new OnCompleteUploadListener() {
								@Override
								public void OnComplete(List<AttachBean> customAttachList) {
									if (customAttachList != null && customAttachList.size() > 0) {
										// The page receives returnFileBack(type, url, name), with
										// the type set earlier by openfileMgr.
										String url = customAttachList.get(0).getAttachUrl();
										/**
										 * 传递选择文件路径
										 */
										webView.loadUrl("javascript:returnFileBack('" + type + "','" + webJsUrl(url)
												+ "','" + customAttachList.get(0).getAttachName() + "')");
									}
								}
							}).startTask();
						}
						// If an exception skips this line, the finally block still closes the
						// channel.
						fis.close();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while reading or uploading the file shows one generic hint
					// dialog.
					CustomDialogUtil.showHintDialog(context, "获取文件异常!");
				} finally {
					if (fc != null) {
						try {
							fc.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
