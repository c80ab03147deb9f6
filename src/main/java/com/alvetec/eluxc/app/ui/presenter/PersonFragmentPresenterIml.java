/*
 * Runs a profile screen: it builds a fixed menu list, fills or clears the user's profile views
 * from the local user database, and changes the avatar. The avatar flow goes from a
 * camera-or-gallery dialog through startActivityForResult. onActivityResult sends the image to
 * CropImageActivity (request code 3003), and the cropped path is uploaded with a Qiniu
 * UploadManager. The server's user-info API is then updated with the new key, and the returned
 * user replaces the stored one. getQiniuToken must have finished before a crop result arrives, or
 * no upload happens. The host must be an Activity that forwards its onActivityResult here.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.entity.PersonListInfo;
import com.alvetec.eluxc.app.entity.QiNiuTokenModel;
import com.alvetec.eluxc.app.entity.UserInfo;
import com.alvetec.eluxc.app.ui.activity.CropImageActivity;
import com.alvetec.eluxc.app.ui.adapter.PersonInfoListAdapter;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.enumClass.StorageSpacePrefix;
import com.alvetec.eluxc.app.ui.widget.CustomDialog;
import com.alvetec.eluxc.app.ui.widget.SelectPicDialog;
import com.alvetec.eluxc.app.utils.Handler_Json;
import com.alvetec.eluxc.app.utils.ImageFactoryUtils;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.StringUtils;
import com.alvetec.eluxc.app.utils.SubmitLodingUtils;
import com.alvetec.eluxc.app.utils.TLog;
import com.alvetec.eluxc.app.utils.ToastUtils;
import com.alvetec.eluxc.app.utils.UIHelper;
import com.alvetec.eluxc.app.utils.qiniuUtil.QiniuHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.f;

public class PersonFragmentPresenterIml implements PersonFragmentPresenter {
	
	Context mContext;
	private SharedPreferences sharedPreferences;
	private UserDatabase db;
	/**
	 * Loaded in initData only when a userId is stored; showUserInfo does not read it and queries
	 * the database itself.
	 */
	private UserInfo userInfo = null;
	private ArrayList<PersonListInfo> personListInfos;
	/**
	 * Indexed by list position in initData, in step with resIds.
	 */
	protected String[] nameArray;
	private int[] resIds;
	private PersonInfoListAdapter personInfoListAdapter;
        private ToastUtils toastUtils;
	/**
	 * Name of the file in the external storage root that the camera writes to and the 3001 branch
	 * reads back.
	 */
	private static final String PHOTO_FILE_NAME = "files";
	private File tempFile;
	private File data;
	/**
	 * path is the cropped image path from the 3003 result, and key is the generated object name;
	 * uploadImage, completeUpload and sendHeadImageData all read these fields.
	 */
	private String path,  key;
	/**
	 * Set asynchronously by getQiniuToken; while null or empty, uploadHeadImage does nothing.
	 */
	String token;
	ProgressDialog progressDialog;
	/**
	 * Equal to the dialog maximum of 1 set in showDialog, so setProgress(progress) shows a full
	 * bar.
	 */
	private int progress = 1;
	UploadManager uploadManager;
	/**
	 * Polled by the upload's cancellation signal; set to true by cancellUpload.
	 */
	boolean isCancelled = false;
	/**
	 * Kept as a field so itemsOnClick can dismiss the dialog before it starts the next activity.
	 */
	SelectPicDialog selectPicDialog;

	public PersonFragmentPresenterIml(Context mContex) {
		mContext = mContex;
		sharedPreferences = AppConfig.getSharedPreferences(mContext);
                toastUtils = new ToastUtils(mContext);
	}

	@Override
	public void initData(RecyclerView recyclerTitleList) {
		// An empty stored userId means no user, so the database is not opened; otherwise the first
		// queried row is taken as the current user.
		if (!sharedPreferences.getString("userId", "").equals("")) {
			db = new UserDatabase(mContext);
			db.createTable();
			userInfo = db.query().get(0);
		}
		personListInfos = new ArrayList<PersonListInfo>();
		nameArray = mContext.getResources().getStringArray(R.array.person_type_info_array);
		TypedArray typedArray =mContext.getResources().obtainTypedArray(R.array.person_type_drawable_array);
		int size = typedArray.length();
		resIds = new int[size];
		// Copies the resource ids out so the TypedArray can be recycled right after.
		for (int i = 0; i < size; i++) {
			int dID = typedArray.getResourceId(i, 0);
			resIds[i] = dID;
		}
		typedArray.recycle();
		PersonListInfo row = null;
		// Builds ten rows. Rows 0, 7 and 9 are labels with no name or image. Every other row i
		// takes nameArray[i] and resIds[i], so both arrays need entries up to index 8; for
		// example, row 4 shows nameArray[4] with resIds[4].
		for (int i = 0; i < 10; i++) {
			if (i == 0 || i == 7 || i == 9) {
				row = new PersonListInfo();
				row.setIsLable(true);
				personListInfos.add(row);
			} else {
				row = new PersonListInfo();
				row.setTypeName(nameArray[i]);
				row.setIsLable(false);
				row.setTypeImage(resIds[i]);
				row.setIsNewNotice(false);
				personListInfos.add(row);
			}
		}
		personInfoListAdapter = new PersonInfoListAdapter(mContext, personListInfos);
		recyclerTitleList.setLayoutManager(new LinearLayoutManager(recyclerTitleList.getContext()));
		recyclerTitleList.setAdapter(personInfoListAdapter);
		personInfoListAdapter.setOnItemClickListener(new PersonInfoListAdapter.MyItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				clickPosition(position);
			}
		});
	}

	final void clickPosition(int position) {
		click(position);
	}

	private void click(int position) {
		// Positions match the rows built in initData: 1 to 6 open pages and 8 opens the phone
		// dialog. Label rows 0, 7 and 9, and any other position, do nothing.
		switch (position) {
		case 1:
			UIHelper.showSimpleBack(mContext, SimpleBackPage.TAKINGWAY);
			break;
		case 2:
			UIHelper.showSimpleBack(mContext, SimpleBackPage.ERWEICODE);
			break;
		case 3:
			UIHelper.showSimpleBack(mContext, SimpleBackPage.RECOMMENDCODE);
			break;
		case 4:
			UIHelper.showSimpleBack(mContext, SimpleBackPage.LEARNRECORD);
			break;
		case 5:
			UIHelper.showSimpleBack(mContext, SimpleBackPage.SUGGESTION);
			break;
		case 6:
			UIHelper.showSimpleBack(mContext, SimpleBackPage.ABOUTUS);
			break;
		case 8:
			CustomDialog.showPhoneDialog(mContext);
			break;

		}
	}

	@Override
	public void showUserInfo(ImageView headImage, TextView vipNoTextView, TextView phoneTextView, TextView tagTextView, TextView accountBilltextView, TextView studentTypeTextView, TextView studentQuantityTextView, TextView unAuthentication) {
		// A new database handle is read on each call, so a user saved by saveUserinfo shows up on
		// the next call.
		UserDatabase dBase = new UserDatabase(mContext);
		UserInfo userInf = dBase.query().get(0);
		if (userInf != null) {
			// The text "null" and the empty string both count as missing, here and for each field
			// below.
			if (userInf.getAvatar().equals("null") || userInf.getAvatar().equals("") ) {
				headImage.setImageResource(R.drawable.image_person_frag_head_default);
			} else {

				f kjhttp = new f();
				kjhttp.a(headImage, userInf.getAvatar());
			}
			if (userInf.getVipNo().equals("null") || userInf.getVipNo().equals("")) {
				vipNoTextView.setText("");
			} else {
				vipNoTextView.setText("会员编号：" + userInf.getVipNo());
			}
			if (userInf.getUserId().equals("null") || userInf.getUserId().equals("")) {
				phoneTextView.setText("");
			} else {
				phoneTextView.setText(StringUtils.changePhone(userInf.getUserId()));
			}
			// A missing isProxy leaves both tag views as they are, and "Y" shows the proxy tag.
			// Any other isProxy value defers to publicUserType: "VIP" shows the student tag, other
			// non-null values leave the views unchanged, and null shows the unauthenticated view.
			if (userInf.getIsProxy().equals("null") || userInf.getIsProxy().equals("")) {

			} else if (userInf.getIsProxy().equals("Y")) {
				tagTextView.setVisibility(View.VISIBLE);
				tagTextView.setText("认证代理");
				unAuthentication.setVisibility(View.GONE);
			} else {
				if (userInf.getPublicUserType() != null) {
					if ("VIP".equals(userInf.getPublicUserType())) {
						tagTextView.setVisibility(View.VISIBLE);
						tagTextView.setText("认证学员");
						unAuthentication.setVisibility(View.GONE);
					}
				} else {
					tagTextView.setVisibility(View.GONE);
					unAuthentication.setVisibility(View.VISIBLE);
				}
			}
			if (userInf.getAccountBalance().equals("null") || userInf.getAccountBalance().equals("")) {
				accountBilltextView.setText("");
			} else {
				accountBilltextView.setText("￥" + userInf.getAccountBalance());
			}
			if (userInf.getFollowerCount().equals("null") || userInf.getFollowerCount().equals("")) {
				studentTypeTextView.setText("");
			} else {
				studentTypeTextView.setText(userInf.getFollowerCount());
			}
			// Shows reservationCount over vipCount; for example, "3" and "10" give "3/10". The
			// view is blank if either count is missing.
			if (userInf.getVipCount().equals("null") || userInf.getVipCount().equals("")||userInf.getReservationCount().equals("null")||userInf.getReservationCount().equals("")) {
				studentQuantityTextView.setText("");
			} else {
				studentQuantityTextView.setText(userInf.getReservationCount() + "/" + userInf.getVipCount());
			}
		}
	}
	
	@Override
	public void clearUserInfo(ImageView headImage, TextView vipNoTextView, TextView phoneTextView, TextView tagTextView, TextView accountBilltextView, TextView studentTypeTextView, TextView studentQuantityTextView, TextView unAuthentication) {
		// Puts placeholders in place of every value and hides both tag views, whatever the
		// previous state.
		headImage.setImageResource(R.drawable.image_person_frag_head_default);
		vipNoTextView.setText("--");
		phoneTextView.setText("--");
		accountBilltextView.setText("--");
		tagTextView.setVisibility(View.GONE);
		studentTypeTextView.setText("--");
		studentQuantityTextView.setText("-/-");
		unAuthentication.setVisibility(View.GONE);
	}

	@Override
	public void headLayoutClick() {
		// mContext is cast to Activity; the dialog's buttons are handled by itemsOnClick.
		selectPicDialog = new SelectPicDialog((Activity) mContext, R.layout.menu_img_alert_dialog, itemsOnClick);
		selectPicDialog.showDialog();

	}
	
	public void gallery() {
		// The picked image comes back to onActivityResult under request code 3002.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		((Activity) mContext).startActivityForResult(intent, 3002);
	}
	
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_photo:// 拍照
				selectPicDialog.dismissBlurDialog();
				camera();
				break;
			case R.id.btn_pick_photo:// 从图库中选择
				selectPicDialog.dismissBlurDialog();
				gallery();
				break;
			default:
				break;
			}
		}
	};
	
	public void camera() {
		// 激活相机
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (hasSdcard()) {
			// The output file is set only when storage is mounted, and the 3001 branch reads the
			// same file back.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(),
							PHOTO_FILE_NAME)));
		}
		((Activity) mContext).startActivityForResult(intent, 3001);
	}

	/**
	 * 判断sdcard是否被挂载
	 */
	private boolean hasSdcard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		TLog.error("uri===");
		TLog.error("daozhelie333");
		Uri uri;
		// Request codes chain: 3002 (gallery) and 3001 (camera) both lead to the crop activity
		// under 3003, whose result starts the upload. The gallery branch checks only that data is
		// non-null, not resultCode.
		if (requestCode == 3002) {
			if (data != null) {
				uri = data.getData();
				TLog.error("uri===" + uri + "_----" + uri.getAuthority());

				// A URI with an authority is resolved to a file path through the MediaStore DATA
				// column; a URI without one passes its own path to the crop activity.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor c = mContext.getContentResolver().query(uri,
							new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null,
							null, null);
					if (c == null) {
						toastUtils.showToastInfo("account_picNoFind");
						return;
					} else {
						// If there is no first row or no DATA column, column is -1, imagePath
						// becomes null, and the method toasts and returns.
						int column = c.moveToFirst() ? c.getColumnIndex(MediaStore.Images.Media.DATA) : -1;// 将光标移动到开头
						String imagePath = column < 0 ? null : c.getString(column);// 获得文件的绝对路径
						// The cursor is closed before the null check, so neither exit leaves it
						// open.
						c.close();
						if (imagePath == null) {
							toastUtils.showToastInfo("account_picNoFind");
							return;
						}
						Intent intent = new Intent(mContext, CropImageActivity.class);
						intent.putExtra("path", imagePath);
						((Activity) mContext).startActivityForResult(intent, 3003);
					}
				} else {
					Intent intent = new Intent(mContext, CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					((Activity) mContext).startActivityForResult(intent, 3003);
				}
			}
		} else if (requestCode == 3001) {// 拍照
			if (resultCode == Activity.RESULT_OK) {
				if (hasSdcard()) {
					tempFile = new File(Environment
							.getExternalStorageDirectory(),
							PHOTO_FILE_NAME);
					Intent intent = new Intent(mContext, CropImageActivity.class);
					intent.putExtra("path", Uri.fromFile(tempFile).getPath());
					((Activity) mContext).startActivityForResult(intent, 3003);
				} else {
                                    toastUtils.showToastInfo("account_noFindSd");
				}
			}
		} else if (requestCode == 3003) {// 返回裁剪图片
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					try {
						// Stored in the field because setUploadImageData and completeUpload read
						// path, not a parameter.
						path = data.getStringExtra("path");
						TLog.error("-----修改图像------requestCode == PHOTO_REQUEST_CUT-------" + path);
						uploadHeadImage(path);

					} catch (Exception e) {
						TLog.error("-----accountActivity------requestCode == PHOTO_REQUEST_CUT-------");
					}
				}
			}
		}
	}
	
	@Override
	public void getQiniuToken() {
		// Requests a token for the avatar storage space. Only success stores it; start and failure
		// leave token as it was.
		String space = StorageSpacePrefix.AVATAR.getSpaceName();
		Lx_Api.getQiniuToken(mContext, space, new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack() {
			@Override
			public void ToastOnSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String jsonString = new String(responseBody);
				TLog.error("getQiniuToken--");
				token = QiNiuTokenModel.getToken(jsonString);
			}
			@Override
			public void ToastOnStart() {
			}
			@Override
			public void ToastOnFailure(int statusCode, Header[] headers, byte[] responseBody) {
			}
		}));
	}
	
	public void uploadHeadImage(String path) {
		// With no token there is no dialog and no upload, and the cropped file is not deleted.
		if (token != null && !token.equals("")) {
			progressDialog = new ProgressDialog(mContext);
			showDialog();
			// The dialog is created and shown before the upload starts, because completeUpload
			// updates it.
			uploadManager = QiniuHelper.getInstance().getUploadManager();
			setUploadImageData();
		}
	}
	
	private void setUploadImageData() {
		// A random UUID plus ".jpg" is the object key, so each upload gets a new key; the same key
		// is later sent as the avatar value.
		key = UUID.randomUUID().toString() + ".jpg";

		// Built from the path field set in onActivityResult.
		data = new File(path);

		uploadImage();
	}
	
	private void uploadImage() {
		TLog.error("qiniu" + data);
		TLog.error("qiniu" + key);
		// Completion goes to completeUpload. Progress percentages are only logged and never move
		// the dialog's bar.
		uploadManager.put(data, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject res) {

				TLog.error("qiniu2info==" + info + "res==" + res);
				completeUpload(info);
			}

		}, new UploadOptions(null, null, false, new UpProgressHandler() {
			@Override
			public void progress(String key, double percent) {
				TLog.error("qiniu3" + "--" + key + ": " + percent);
			}
		}, new UpCancellationSignal() {
			@Override
			public boolean isCancelled() {
				// Reports true once the dialog's cancel button has run cancellUpload.
				return isCancelled;
			}
		}));
	}
	
	/**
	 * When info.isOK() is true, the bar is filled and, 1000 ms later, the dialog closes and the key
	 * is sent. The cropped file at path is deleted in both branches.
	 */
	final void completeUpload(ResponseInfo info) {
		if (info.isOK()) {
			progressDialog.setProgress(progress);
			progressDialog.setTitle("已完成");
			// The one-second delay leaves the finished state visible before the dialog closes and
			// the server is updated.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					progressDialog.cancel();
					sendHeadImageData();
				}
			}, 1000);
			// Deletion runs at once, before the delayed runnable, because only the key is sent
			// afterwards.
			ImageFactoryUtils.delete(new File(path));
		} else {
			progressDialog.setTitle("上传失败");
			ImageFactoryUtils.delete(new File(path));
		}
	}
	
	final void sendHeadImageData() {
		// The request body carries only the avatar key.
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("avatar", key);
		} catch (JSONException e) {
			TLog.error("nickName_sendChangeInfo");
		}
		TLog.error("sendHeadImageData---" + jsonObject.toString());
		// userId is read fresh from preferences; an empty string is sent if none is stored.
		String userId = AppConfig.getSharedPreferences(mContext).getString("userId", "");
		Lx_Api.changeUserInfo(mContext, jsonObject.toString(), userId, new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack() {
			@Override
			public void ToastOnSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String responseString = new String(responseBody);
				TLog.error("changeUserInfo" + responseString);
				saveUserinfo(responseString);

			}

			@Override
			public void ToastOnStart() {
				// Shows the submit overlay when the request starts; the success and failure paths
				// below end it.
				SubmitLodingUtils.creatSubmitLoading(mContext, mContext.getResources().getString(R.string.submit_loading_submit_text));
			}

			@Override
			public void ToastOnFailure(int statusCode, Header[] headers, byte[] responseBody) {
				// Each failure outcome (failure, error message or timeout) ends the loading
				// overlay.
				RequestFailureUtil.failureResolve(mContext, responseBody, new RequestFailureUtil.ErrorMesCallBack() {
					@Override
					public void failture() {
						SubmitLodingUtils.loadingFailure();
					}

					@Override
					public void errorMessage(String message) {
						SubmitLodingUtils.loadingFailure();
					}

					@Override
					public void timeout() {
						SubmitLodingUtils.loadingTimeout();
					}
				});
			}
		}));
	}
	
	final void saveUserinfo(final String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// The response's "result" object is turned into a UserInfo, which replaces the stored
			// user through reset.
			JSONObject led = jsonObject.optJSONObject("result");
			UserInfo userInfo = (UserInfo) Handler_Json.JsonToBean(UserInfo.class, led.toString());
			UserDatabase userDatabase = new UserDatabase(mContext);
			userDatabase.reset(userInfo);
			SubmitLodingUtils.loadingSuccess(new SubmitLodingUtils.SuccessListener() {
				@Override
				public void success() {
					// Posts Boolean true on the default EventBus after the success overlay
					// finishes, so subscribers can refresh.
					EventBus.getDefault().post(true);
				}
			});
		} catch (JSONException e) {
			TLog.error(e.getMessage() + "-saveUserinfo-nickName-");
		}
	}
	
	private void showDialog() {

		// With a maximum of 1 and no intermediate updates, the bar is either empty or full.
		progressDialog.setMax(1);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("上传进度");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(true);
		// The cancel button raises the cancellation flag, closes the dialog and finishes the
		// hosting Activity.
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				cancellUpload();
				dialog.cancel();
				((Activity) mContext).finish();
			}
		});
		progressDialog.show();
	}
	
	final void cancellUpload() {
		isCancelled = true;
	}
}
