/*
 * Shows a modal dialog for editing a child's nickname, gender, birthday and head picture, and then
 * uploads that data in two network steps. Each edit is written straight into
 * UserInfoPreferenceUtil, and the upload code reads its values back from there.
 * ByBabyInfoToNetMain builds the dialog and wires its listeners, and the OK button starts
 * saveInfo. Every network callback posts a message code to the handler. On BABY_INFO_SUCCESS the
 * handler calls getKidId, which fetches the kid_id and passes it to saveBabyHead to upload the
 * stored picture file. The picker and camera are started with request codes 0 and 1 and the
 * cropper with 2; startPhotoZoom and setPicToView are public so those results can be fed back in.
 */
package com.evmeria.android.ilisten.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.dialog.LoginCommonDialog;
import com.evmeria.android.ilisten.hd.dialog.MyDatePickerDialog;
import com.evmeria.android.ilisten.login.utils.UserKidNetTool;
import com.evmeria.android.utils.ActivityUtils;
import com.evmeria.android.utils.ClickConctroller;
import com.evmeria.android.utils.FileUtil;
import com.evmeria.android.utils.ImageUtils;
import com.evmeria.android.utils.UserInfoPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TreeMap;

/**
 * 设置宝贝信息比如性别、年龄、头像
 */
public class RegisterByBabyInfoToNet {
	/**
	 * Target file for the camera picture, built once when the class loads from the external
	 * storage path and Constant.setBabyHead. Being static, it is shared by all instances.
	 */
	private static String url = Environment.getExternalStorageDirectory()
			.getPath() + "/appshare.ilisten.hd/cuthead"+Constant.setBabyHead+".png";
	private RadioButton boyRadioButton, girlRadioButton;
	private EditText nicknameEt;
	/**
	 * month is kept 1-based, because setBrithdayInfo receives monthOfYear + 1, which is why
	 * showDateSetDialog hands month - 1 back to the picker.
	 */
	private int year, month, day;
	private String showBrithdayStr, dbBrithdayStr;
	private ImageView headerIv;
	/**
	 * Last uri given to startPhotoZoom, kept so that setPicToView can crop it again when the
	 * result is too small.
	 */
	private Uri tempUri;
	private Activity activity_main;

	private LoginCommonDialog loginCommonDialog = null;
	private Button BtnOk;
	/**
	 * AlertDialog对话框
	 */
	public static AlertDialog myDialog;
	// 默认年龄为：4岁
	private static final int defaultAge = 4;
	private Button brithdayBtn;
	private LinearLayout login_main_click;
	
	/**
	 * 宝贝的详细信息保存是否成功的标志
	 */
	private boolean isFirstSave = true;
	/**
	 * Message codes posted to handler; each one selects a branch of its switch below.
	 */
	private static final int FAIL_UPLOGDATA = 232;
	private static final int ERROR_UPLOGDATA = 233;
	private static final int BABY_INFO_SUCCESS = 234;
	private static final int BABY_INFO_FAIL = 235;
	private static final int BABY_INFO_ERROR = 236;
	private static final int SUCCESS_UPLOAD_IMAGE = 231;
	
	private ImageView bigIvSelect,smallIvSelect;
	
	/**
	 * Created with the no-argument constructor, so messages are handled on the looper of the
	 * thread that built this object, and every dialog and toast change for upload results happens
	 * there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String title = "";
			switch (msg.what) {
			// Successful picture upload ends the whole flow: the spinner and the dialog close, and
			// the activity is refreshed.
			case SUCCESS_UPLOAD_IMAGE:
				MyApplication.showToastCenter("上传宝贝头像成功");
				Login.isHaveBaby=true;
				loginCommonDialog.closeloading();
				loginCommonDialog.closeMyDialog(myDialog);
				loginCommonDialog.refreshUI(activity_main);
				break;
			// Info was accepted, so isFirstSave turns false and a later OK press can skip
			// resending the info. getKidId only starts a request, so the loading dialog opened
			// after it stays up until a picture result arrives.
			case BABY_INFO_SUCCESS:
				loginCommonDialog.closeloading();
				myDialog.setCanceledOnTouchOutside(true);
				isFirstSave = false;
				Login.isHaveBaby=true;
				getKidId();
				loginCommonDialog.loadingDialog("上传头像中，请稍等...", myDialog);
				break;
			case BABY_INFO_FAIL:
				// The server's message becomes the dialog title when it is not null or a null
				// string; otherwise the default failure text is used.
				if(msg.getData()!=null){
					String message=msg.getData().getString("message");
					title=StringUtils.isNullOrNullStr(message)?"宝贝信息上传失败":message;
				}else{
					title="宝贝信息上传失败";
				}
				loginCommonDialog.showDialogTitle(myDialog,title);
				loginCommonDialog.closeloading();
				break;
			case BABY_INFO_ERROR:
				loginCommonDialog.showDialogTitle(myDialog,"网络错误");
				loginCommonDialog.closeloading();
				break;
			case FAIL_UPLOGDATA:
				if(msg.getData()!=null){
					String message=msg.getData().getString("message");
					title=StringUtils.isNullOrNullStr(message)?"上传宝贝头像失败":message;
				}else{
					title="上传宝贝头像失败";
				}
				loginCommonDialog.closeloading();
				loginCommonDialog.showDialogTitle(myDialog,title);
				break;
			case ERROR_UPLOGDATA:
				loginCommonDialog.closeloading();
				loginCommonDialog.showDialogTitle(myDialog,"上传宝贝头像中出错");
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Builds the dialog from R.layout.login_register_babyinfo_to_net and fills each field from
	 * preferences. Each field is bound to a listener that writes edits back, so saveInfo later
	 * needs only preferences and not the views.
	 */
	public void ByBabyInfoToNetMain(Activity activity) {
		Login.isHaveBaby=true;
		activity_main = activity;
		loginCommonDialog = new LoginCommonDialog();
		// 创建自定义对话框
		myDialog = loginCommonDialog.creatAlertDialog(activity_main,
				R.layout.login_register_babyinfo_to_net);
		// 禁止对话框消失
		LoginCommonDialog.closeBackKey(myDialog);
		
		// Tapping the dialog background hides the soft keyboard, and any exception from that is
		// only printed.
		login_main_click = (LinearLayout) myDialog.getWindow().findViewById(R.id.login_layout_main);
		login_main_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					loginCommonDialog.hideKeyboad(
							login_main_click.getWindowToken(), activity_main);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		headerIv = (ImageView) myDialog.getWindow().findViewById(
				R.id.setbabyinfo_kidheader_img);
		// kid_header holds the path written by saveMyBitmap. When that file exists it is decoded
		// and shown rounded; a null decode leaves the view unchanged, and a missing file falls
		// back to ImageUtils.showBabyHeadImg.
		String str = UserInfoPreferenceUtil.getValue("kid_header", "");
		//如果本地已经保存有头像的话
		if (ImageUtils.fileIsExists(str)) {
			Bitmap bm = BitmapFactory.decodeFile(str);
			if(bm!=null){
				try{
					headerIv.setImageBitmap(ImageUtils.toRoundBitmap(bm));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else{
			//没有保存
			ImageUtils.showBabyHeadImg(activity_main, headerIv);
		}
		bigIvSelect = (ImageView) myDialog.getWindow().findViewById(
				R.id.setbabyinfo_kidheader_img_bg);
		bigIvSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ClickConctroller.getInstance().canClickDelayed(1000)) {
					showHeaderSetDialog();
				}
			}
		});
		
		smallIvSelect = (ImageView) myDialog.getWindow().findViewById(
				R.id.setbabyinfo_kidheader_img_edt);
		smallIvSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ClickConctroller.getInstance().canClickDelayed(1000)) {
					showHeaderSetDialog();
				}
			}
		});

		nicknameEt = (EditText) myDialog.getWindow().findViewById(
				R.id.setbabyinfo_nickname_edt);
		nicknameEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every keystroke stores the nickname, so an empty field stores an empty string
				// until the next time the dialog is built.
				String val = s.toString();
				UserInfoPreferenceUtil.setValue("kid_nickname", val);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// An empty or absent nickname is replaced by 宝贝 in both preferences and the field, so
		// saveInfo never sends an empty nickname on a first run.
		if (UserInfoPreferenceUtil.getValue("kid_nickname", "") == null
				|| "".equals(UserInfoPreferenceUtil.getValue("kid_nickname", ""))) {
			UserInfoPreferenceUtil.setValue("kid_nickname", "宝贝");
			nicknameEt.setText("宝贝");
		} else {
			nicknameEt.setText(UserInfoPreferenceUtil.getValue("kid_nickname", "宝贝"));
		}
		brithdayBtn = (Button) myDialog.getWindow().findViewById(
				R.id.setbabyinfo_birthday_btn);
		// The default birthday is today's day and month, defaultAge years back. Calendar.MONTH is
		// zero-based, so March (2) is stored as 3.
		Calendar c = Calendar.getInstance();
		setBrithdayInfo(
				UserInfoPreferenceUtil.getValue("kid_birthday_year",
						c.get(Calendar.YEAR) - defaultAge),
				UserInfoPreferenceUtil.getValue("kid_birthday_month",
						c.get(Calendar.MONTH) + 1),
				UserInfoPreferenceUtil.getValue("kid_birthday_day",
						c.get(Calendar.DATE)), brithdayBtn);
		brithdayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ClickConctroller.getInstance().canClickDelayed(1000)) {
					showDateSetDialog();
				}
			}
		});
		boyRadioButton = (RadioButton) myDialog.getWindow().findViewById(
				R.id.setbabyinfo_boy_rb);
		girlRadioButton = (RadioButton) myDialog.getWindow().findViewById(
				R.id.setbabyinfo_girl_rb);
		// A missing gender is treated as boy and written back. Any stored value other than 男
		// selects girl.
		if (UserInfoPreferenceUtil.getValue("kid_sex", "男").equals("男")) {
			UserInfoPreferenceUtil.setValue("kid_sex", "男");
			boyRadioButton.setChecked(true);
			girlRadioButton.setChecked(false);
		} else {
			boyRadioButton.setChecked(false);
			girlRadioButton.setChecked(true);
		}
		boyRadioButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only the checked transition writes gender; unchecking the other button
						// calls its listener with false, which does nothing, so the two listeners
						// do not loop.
						if (isChecked) {
							UserInfoPreferenceUtil.setValue("kid_sex", "男");
							girlRadioButton.setChecked(false);
						}
					}
				});
		girlRadioButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							UserInfoPreferenceUtil.setValue("kid_sex", "女");
							boyRadioButton.setChecked(false);
						}
					}
				});
		// 确定
		BtnOk = (Button) myDialog.getWindow().findViewById(R.id.login_bt_ok);
		BtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickConctroller.getInstance().canClickDelayed(1000)) {
					//第一次点击
					if(isFirstSave){
						saveInfo();
						loginCommonDialog.loadingDialog("宝贝信息上传中，请稍等...",myDialog);
					}else{
						String kidId=UserInfoPreferenceUtil.getValue("kid_id", "");
						//如果已经获取到了kidId然后再去点击的情况
						if(!StringUtils.isEmpty(kidId)){
							saveBabyHead(kidId);
							loginCommonDialog.loadingDialog("上传头像中，请稍等...",myDialog);
						}else{
							//第一次保存失败的情况下，重新再保存一次
							saveInfo();
							loginCommonDialog.loadingDialog("宝贝信息上传中，请稍等...",myDialog);
						}
					}
				}
			}
		});
	}

	// 获取选择年月日
	private void showDateSetDialog() {
		// The picker opens on the stored date, and its month is zero-based. The code computes
		// (current year - year) * 12 + (monthOfYear - current month) and rejects values above 192
		// or below -12; days are ignored. For example, a year 3 back with monthOfYear 2 and
		// current month 5 gives 36 - 3 = 33, which is accepted.
		new MyDatePickerDialog(activity_main, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				Calendar c = Calendar.getInstance();
				int date = (c.get(Calendar.YEAR) - year) * 12
						+ (monthOfYear - c.get(Calendar.MONTH));
				if (date > 16 * 12 || date < -12) {
					MyApplication
							.showToastCenter(MyApplication
									.getI18NString(R.string.common_outofyear));
					return;

				}
				// The picker month is zero-based, so it is shifted to 1-based before storing.
				setBrithdayInfo(year, monthOfYear + 1, dayOfMonth, brithdayBtn);
			}
		}, year, month - 1, day).show();
	}

	/**
	 * Updates the fields and preferences together, then rebuilds both strings; month 3 and day 7
	 * give the endings 0307 and /03/07. A null button skips only the label update.
	 */
	private void setBrithdayInfo(int year, int month, int day, Button button) {
		this.year = year;
		this.month = month;
		this.day = day;
		UserInfoPreferenceUtil.setValue("kid_birthday_year", year);
		UserInfoPreferenceUtil.setValue("kid_birthday_month", month);
		UserInfoPreferenceUtil.setValue("kid_birthday_day", day);
		setDbBrithdayStr(year, month, day);
		setShowBrithdayStr(year, month, day);
		if (button != null) {
			button.setText(showBrithdayStr);
		}
	}

	public interface IcallbackBabyInfoMessage {
		void onSuccess();

		void onFailure(String message);

		void onError();
	}

	// 显示头像设置对话框
	private void showHeaderSetDialog() {
		// Item 0 picks from the gallery with request code 0, and item 1 captures with the camera
		// with request code 1. Any other index does nothing, and a missing app only shows a toast.
		new AlertDialog.Builder(activity_main).setItems(
				R.array.getpic_mothod, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// 从相册选取
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							if (ActivityUtils.isIntentAvailable(activity_main,
									intent)) {
								activity_main
										.startActivityForResult(intent, 0);
							}else{
								ToastUtils.show(MyApplication.getInstances(), "您本地没有安装相册");
							}
						} else if (which == 1) {
							// 拍照
							if (FileUtil.isHaveSDCard() == false) {
								MyApplication
										.showToastCenter(MyApplication
												.getI18NString(R.string.common_nosdcard));
							} else {
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// EXTRA_OUTPUT makes the camera write its picture to url instead
								// of returning it in the result.
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
										.fromFile(new File(url)));
								if (ActivityUtils.isIntentAvailable(
										activity_main, intent)) {
									activity_main.startActivityForResult(
											intent, 1);
								}else{
									ToastUtils.show(MyApplication.getInstances(), "您本地没有安装照相机");
								}
							}
						}
					}
				}).show();
	}

	// 实现图像的剪裁
	public void startPhotoZoom(Uri uri, int size, Activity activity) {
		// tempUri is set even for a null uri, which then skips the crop. The intent asks for a 1:1
		// crop of size by size pixels with return-data set, so the bitmap comes back in the "data"
		// extra that setPicToView reads, under request code 2.
		tempUri = uri;
		if (uri != null) {
			try {
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", size);
				intent.putExtra("outputY", size);
				intent.putExtra("return-data", true);
				intent.putExtra("noFaceDetection", true);// 不进行人脸识别
				activity.startActivityForResult(intent, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setPicToView(Intent picdata, Activity activity) {
		if (picdata != null) {
			Bundle bundle = picdata.getExtras();
			if (bundle != null) {
				if (bundle.containsKey("data")) {
					Bitmap photo = (Bitmap) bundle.getParcelable("data");
					if (photo != null) {
						// A crop narrower or shorter than 80 pixels, for example 60 by 120, shows
						// a toast and reopens the cropper on tempUri at size 90. Any other size is
						// shown rounded and saved as babyhead_hd.
						if (photo.getWidth() > 0 && photo.getHeight() > 0
								&& (photo.getWidth() < 80
										|| photo.getHeight() < 80)) {
							MyApplication
									.showToastCenter(MyApplication
											.getI18NString(R.string.common_pricture_little));
							startPhotoZoom(tempUri, 90,activity);
						} else {
							headerIv = (ImageView) myDialog
									.getWindow()
									.findViewById(R.id.setbabyinfo_kidheader_img);
							headerIv.setImageBitmap(ImageUtils
									.toRoundBitmap(photo));
							saveMyBitmap("babyhead_hd", photo,activity_main);
						}
					}
				}
			}
		}
	}

	/**
	 * Deletes depth first: a directory's children are removed before the directory itself, and an
	 * empty or unlistable directory is removed directly.
	 */
	public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	@SuppressLint("SdCardPath") 
	public void saveMyBitmap(String bitName,Bitmap mBitmap, Context context) {
		File f;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String dir = Constant.CACHEDIR_USER;
			makeRootDirectory(dir);
			f = new File(dir + bitName +".png");
			UserInfoPreferenceUtil.setValue("kid_header", dir + bitName + ".png");
			if (f.exists()) {
				f.delete();
			}
		} else {
			MyApplication.showToastCenter("没有sdcard，无法保存");
			return;
		}

		try {
			f.createNewFile();
		} catch (IOException e) {
			MyApplication.showToastCenter("保存图片时出错：" + e.toString());
		}

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut); // 保存
			fOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * mkdirs also creates missing parent directories; any exception is swallowed, so callers learn
	 * of failure only when the file write fails later.
	 */
	public static void makeRootDirectory(String filePath) {
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				file.mkdirs(); // 此处必须为mkdirs()
			}
		} catch (Exception e) {

		}
	}

	private String setDbBrithdayStr(int year, int month, int day) {
		// Locale.US keeps the digits ASCII and zero-padded whatever the device locale is.
		dbBrithdayStr = String.format(Locale.US, "%04d%02d%02d", year, month,
				day);
		return dbBrithdayStr;
	}

	private String setShowBrithdayStr(int year, int month, int day) {
		showBrithdayStr = String.format(Locale.US, "%04d/%02d/%02d", year,
				month, day);
		return showBrithdayStr;
	}
	
	/**
	 * Every value is read from preferences. Gender is "1" for "男" and "2" otherwise. The 2010/1/1
	 * fallbacks apply only when no birthday was stored. When offline, a toast is shown and the
	 * error message is posted.
	 */
	private void saveInfo(){
		if(!MyApplication.getInstances().isOnline()){
			MyApplication.showToastCenter("请检查网络连接");
			handler.sendEmptyMessage(BABY_INFO_ERROR);
		}else{
			// Request parameters for "aps.setKidInfo", kept in a TreeMap so they are ordered by
			// key.
			TreeMap<String, String> kidInfoParams = new TreeMap<>();
			kidInfoParams.put("token", UserInfoPreferenceUtil.getValue("user_token", ""));
			kidInfoParams.put("kid_nickname", UserInfoPreferenceUtil.getValue("kid_nickname", ""));
			kidInfoParams.put("kid_gender", UserInfoPreferenceUtil.getValue("kid_sex", "").equals("男")?"1":"2");
			kidInfoParams .put("kid_birthday_year", UserInfoPreferenceUtil.getValue("kid_birthday_year", 2010)+"");
			kidInfoParams .put("kid_birthday_month", UserInfoPreferenceUtil.getValue("kid_birthday_month", 1)+"");
			kidInfoParams .put("kid_birthday_day", UserInfoPreferenceUtil.getValue("kid_birthday_day", 1)+"");
			// Each of the three outcomes becomes a handler message, and a failure message travels
			// in the "message" bundle entry.
			UserKidNetTool.uploadBabyInfo("aps.setKidInfo", kidInfoParams, new UserKidNetTool.IUploadBabyInfo() {
				
				@Override
				public void onSuccess() {
					handler.sendEmptyMessage(BABY_INFO_SUCCESS);
				}
				
				@Override
				public void onFailure(String message) {
					Message msg = new Message();
					msg.what = BABY_INFO_FAIL;
					Bundle bundle = new Bundle();
					bundle.putString("message", message);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
				
				@Override
				public void onError() {
					handler.sendEmptyMessage(BABY_INFO_ERROR);
				}
			});
		}
	}
	
	/**
	 * 获取宝贝kid_id
	 */
	private void getKidId() {
		if(!MyApplication.getInstances().isOnline()){
			MyApplication.showToastCenter("请检查网络连接");
			// Going offline at this stage is reported as a picture upload error, because this call
			// is part of the picture step.
			handler.sendEmptyMessage(ERROR_UPLOGDATA);
		}else{
			final String userToken=UserInfoPreferenceUtil.getValue("user_token", "");
			
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("need", "upload_avatar_url,account,baby,uc");
			params.put("token", userToken);
			HttpTools httpTools=MyApplication.getInstances().getHttpTools();
			httpTools.requestToParse("aps.getMemberBasicInfo", params, new HttpTools.RequestCallback() {
				@Override
				public void success(Response response) {
					super.success(response);
					//解析
					if(!StringUtils.isEmpty(response.getMap().getStr("user_id"))){
						BaseBean map = response.getMap();
						if (map.get("baby") != null
								&& !"false".equals(map.getStr("baby"))
								&& !StringUtils.isEmpty(((BaseBean) map
										.get("baby")).getStr("kid_id"))) {
							//获取到了自己宝贝的kid_id
							BaseBean baby = (BaseBean) map.get("baby");
							String kid_id = baby.getStr("kid_id");
								// saveBabyHead only starts the upload, so kid_id is stored right
								// after it in this callback, and a later OK press then takes the
								// picture-only path.
								saveBabyHead(kid_id);
								//保存kidId
								UserInfoPreferenceUtil.setValue("kid_id", kid_id);
						}else{
							handler.sendEmptyMessage(FAIL_UPLOGDATA);
						}
					}else{
						handler.sendEmptyMessage(FAIL_UPLOGDATA);
					}
				}
				
				@Override
				public void error(ResponseState rspState, String resultDesc) {
					super.error(rspState, resultDesc);
					handler.sendEmptyMessage(FAIL_UPLOGDATA);
				}
			});
		}
	}
	
	/**
	 * 保存宝贝头像
	 */
	private void saveBabyHead(String kid_id) {
		if(!MyApplication.getInstances().isOnline()){
			MyApplication.showToastCenter("请检查网络连接");
			handler.sendEmptyMessage(ERROR_UPLOGDATA);
		}else{
			// With no stored picture path there is nothing to upload, so the dialog closes and the
			// activity refreshes just as after a successful upload.
			String path = UserInfoPreferenceUtil.getValue("kid_header", "");
			if(!StringUtils.isEmpty(path)){
				UserKidNetTool.uploadBabyHead(activity_main, kid_id, path, new UserKidNetTool.IUploadBabyHead() {
					
					@Override
					public void onSuccess() {
						handler.sendEmptyMessage(SUCCESS_UPLOAD_IMAGE);
					}
					
					@Override
					public void onFailure(String message) {
						Message msg = new Message();
						msg.what = FAIL_UPLOGDATA;
						Bundle bundle = new Bundle();
						bundle.putString("message", message);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
					
					@Override
					public void onError() {
						handler.sendEmptyMessage(ERROR_UPLOGDATA);
					}
				});
			}else{
				loginCommonDialog.closeloading();
				loginCommonDialog.closeMyDialog(myDialog);
				loginCommonDialog.refreshUI(activity_main);
			}
			
		}
	}
	
}
