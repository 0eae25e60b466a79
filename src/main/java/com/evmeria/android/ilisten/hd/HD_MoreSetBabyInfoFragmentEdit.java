/*
 * Edits a child's profile (nickname, gender, birthday and head image) against values cached in
 * UserInfoPreferenceUtil. onCreateView inflates the layout, and initView copies the stored values
 * into the widgets. Picking a photo runs the gallery or camera, then a system crop, and
 * setPicToView keeps the result in bitmap_main. save validates the nickname, uploads the head if
 * bitmap_main is set, and uploads the profile if any field differs from the stored one; the
 * network callbacks post codes to the handler, which writes preferences and returns to
 * HD_MoreActivity. Whether bitmap_main is null decides which result closes the loading dialog and
 * navigates back.
 */
package com.evmeria.android.ilisten.hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.dialog.MyDatePickerDialog;
import com.evmeria.android.ilisten.login.utils.UserKidNetTool;
import com.evmeria.android.ilisten.login.utils.UserKidNetTool.IUploadBabyHead;
import com.evmeria.android.ilisten.login.utils.UserKidNetTool.IUploadBabyInfo;
import com.evmeria.android.utils.ActivityUtils;
import com.evmeria.android.utils.ClickConctroller;
import com.evmeria.android.utils.DialogUtils;
import com.evmeria.android.utils.FileUtil;
import com.evmeria.android.utils.ImageUtils;
import com.evmeria.android.utils.UserInfoPreferenceUtil;
import com.evmeria.android.view.RundImgUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TreeMap;

public class HD_MoreSetBabyInfoFragmentEdit extends BaseFragment implements OnClickListener{
	/**
	 * Message codes the upload callbacks post to handler: the first three answer the head upload
	 * and the last three answer the profile upload.
	 */
	private static final int SUCCESS_UPLOAD_IMAGE = 221;
	private static final int FAIL_UPLOGDATA = 222;
	private static final int ERROR_UPLOGDATA = 223;
	private static final int BABY_INFO_SUCCESS = 224;
	private static final int BABY_INFO_FAIL = 225;
	private static final int BABY_INFO_ERROR = 226;
	
	public static final String TAG = "pc_addbaby_setbabyinfo";
	private String dbBrithdayStr;
	private String showBrithdayStr;
	private Button brithdayBtn;
	private View fragmentView;
	/**
	 * Gender as stored text, read once when the fragment is built and then changed only by the
	 * radio listeners; save sends "男" as "1" and any other value as "2".
	 */
	private String sex = UserInfoPreferenceUtil.getValue("kid_sex",  "男");
	private ImageView headerIv;
	private EditText nicknameEt;
	/**
	 * Cropped head waiting for upload; a non-null value means the head changed in this session,
	 * and then the head upload owns the loading dialog and the return navigation.
	 */
	private Bitmap bitmap_main =null;
	/**
	 * Chosen birthday with a 1-based month, kept in step with both birthday strings by
	 * setBrithdayInfo.
	 */
	private int year;
	private int month;
	private int day;
	private RadioButton boyRadioButton;
	private RadioButton girlRadioButton;
	/**
	 * Trimmed nickname, assigned only by validateNickname, so save must validate before it
	 * compares this field; the local of the same name in initView leaves it untouched.
	 */
	private String nickname;

	private static final int defaultAge = 4;
	private OnClickListener ck = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.setbabyinfo_button_yes:
				save();
				break;
			// Cancel writes nothing to preferences before leaving, so all edits are dropped.
			case R.id.setbabyinfo_button_no:
				HD_MoreActivity.startHD_MoreActivity(getActivity(), 6);
				getActivity().finish();
				break;
			default:
				break;
			}
		}
	};
	private Uri tempUri;
	/**
	 * While false, toggling gender swaps in the matching default image; once a real head is shown
	 * it stays.
	 */
	private boolean isSetHeader = false;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			String failmessage = "上传宝贝头像失败";
			switch(msg.what){
				case SUCCESS_UPLOAD_IMAGE:
					// Writes bitmap_main again to the path stored by the first save; in this case
					// the profile result does not navigate, so this branch closes the dialog and
					// returns.
					saveBabyHead();
					MyApplication.showToastCenter("上传宝贝头像成功");
					closeloading();
					HD_MoreActivity.startHD_MoreActivity(getActivity(), 6);
					getActivity().finish();
					break;
				case FAIL_UPLOGDATA:
					if(msg.getData()!=null){
						failmessage = msg.getData().getString("message");
						if(StringUtils.isNullOrNullStr(failmessage)){
							failmessage = "上传宝贝头像失败";
						}
					}
					// getActivity() returns null once the fragment is detached; the resulting
					// NullPointerException is swallowed so the loading dialog still closes.
					try{
						DialogUtils.createBuilder(getActivity()).setTitle("提示").setMessage(failmessage).setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
					}catch(NullPointerException nullPointerException){}
					closeloading();
					break;
				case ERROR_UPLOGDATA:
					try{
					DialogUtils.createBuilder(getActivity()).setTitle("提示").setMessage("上传宝贝头像错误").setPositiveButton("确定",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();}catch(NullPointerException nullPointerException){}
					closeloading();
					break;
				case BABY_INFO_SUCCESS:
					// Preferences change only after the server accepts, so after a failed upload
					// the stored values stay as they were and the next save still finds a
					// difference.
					saveBabyInfo();
					MyApplication.showToastCenter("宝贝信息修改成功");
					if(bitmap_main == null){//如果宝贝头像没有修改,则直接回跳
						closeloading();
						HD_MoreActivity.startHD_MoreActivity(getActivity(), 6);
						getActivity().finish();
					}
					break;
				case BABY_INFO_FAIL:
					String failmessage2 = "宝贝信息上传失败";
					if(msg.getData()!=null){
						failmessage2 = msg.getData().getString("message");
						if(StringUtils.isNullOrNullStr(failmessage2)){
							failmessage2 = "宝贝信息上传失败";
						}
					}
					// When a head upload is also running, its result closes the loading dialog, so
					// this branch leaves it open.
					if(bitmap_main == null){//如果宝贝头像没有修改
						closeloading();
					}
					MyApplication.showToastCenter(failmessage2);
					break;
				case BABY_INFO_ERROR:
					if(bitmap_main == null){//如果宝贝头像没有修改
						closeloading();
					}
					MyApplication.showToastCenter("网络错误");
					break;
			}
		}
	};
	
	@Override
	public View findViewById(int layoutID) {
		return fragmentView.findViewById(layoutID);
	};
	
	private String setDbBrithdayStr(int y, int m, int d) {
		// Zero-padded compact form, e.g. (2019, 3, 7) gives "20190307"; the next method gives
		// "2019/03/07".
		dbBrithdayStr = String.format(Locale.US, "%04d%02d%02d", y, m, d);
		return dbBrithdayStr;
	}
	private String setShowBrithdayStr(int y, int m, int d) {
		showBrithdayStr = String.format(Locale.US, "%04d/%02d/%02d", y, m, d);
		return showBrithdayStr;
	}
	/**
	 * The one place that updates all birthday state; a null button updates the fields without
	 * touching the UI.
	 */
	private void setBrithdayInfo(int y, int m, int d, Button view) {
		this.year = y;
		this.month = m;
		this.day = d;
		setDbBrithdayStr(y, m, d);
		setShowBrithdayStr(y, m, d);
		if (view != null) {
			view.setText(showBrithdayStr);
		}
	}

	private void initView() {
		findViewById(R.id.setbabyinfo_button_yes).setOnClickListener(ck);
		findViewById(R.id.setbabyinfo_button_no).setOnClickListener(ck);
		nicknameEt = (EditText) findViewById(R.id.setbabyinfo_nickname_edt);
		nicknameEt.setOnClickListener(this);
		// Shows "宝贝" when no nickname is stored and puts the cursor after the text.
		String nickname = UserInfoPreferenceUtil.getValue("kid_nickname", "宝贝");
		nicknameEt.setText(nickname);
		nicknameEt.setSelection(nickname.length());
		// 以下选择出生年月日的
		final Calendar c = Calendar.getInstance();
		brithdayBtn = (Button) findViewById(R.id.setbabyinfo_birthday_btn);
		// With nothing stored, the birthday defaults to today's day and month minus four years;
		// Calendar.MONTH is 0-based, hence the +1.
		setBrithdayInfo(UserInfoPreferenceUtil.getValue("kid_birthday_year", c.get(Calendar.YEAR)-defaultAge), UserInfoPreferenceUtil.getValue("kid_birthday_month", c.get(Calendar.MONTH)+1), UserInfoPreferenceUtil.getValue("kid_birthday_day", c.get(Calendar.DAY_OF_MONTH)), brithdayBtn);
		brithdayBtn.setOnClickListener(this);
		headerIv = (ImageView) findViewById(R.id.setbabyinfo_kidheader_img);
		try{
			// A readable stored head file is decoded and rounded; with no file, ImageUtils draws
			// the head and the flag is still set, so gender changes do not replace it.
			String kidHeader = UserInfoPreferenceUtil.getValue("kid_header", "");
			if(ImageUtils.fileIsExists(kidHeader)){
				Bitmap bitmap = BitmapFactory.decodeFile(kidHeader);
				if (bitmap != null) {
					headerIv.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
					isSetHeader = true;
				} else {
					isSetHeader = false;
				}
			}else{
				ImageUtils.showBabyHeadImg(getActivity(), headerIv);
				isSetHeader = true;
			}
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			isSetHeader = false;
		}
		boyRadioButton = (RadioButton) findViewById(R.id.setbabyinfo_boy_rb);
		girlRadioButton = (RadioButton) findViewById(R.id.setbabyinfo_girl_rb);
		// Any stored value other than "男" checks the girl button.
		String gender = UserInfoPreferenceUtil.getValue("kid_sex", "男");
		if (gender.equals("男")) {
			boyRadioButton.setChecked(true);
			girlRadioButton.setChecked(false);
		} else {
			boyRadioButton.setChecked(false);
			girlRadioButton.setChecked(true);
		}
		// Each listener acts only on the checked event and then clears the other button; the
		// unchecked event this causes there is ignored, so the two never loop.
		boyRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
						if (isChecked == true) {
							sex = "男";
							if(!isSetHeader){
							headerIv.setImageResource(R.drawable.default_header_middle);
							}
							girlRadioButton.setChecked(false);
						}
					}
					
				});
		girlRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
						if (isChecked == true) {
							sex = "女";
							if(!isSetHeader){
							headerIv.setImageResource(R.drawable.default_header_girl_middle);
							}
							boyRadioButton.setChecked(false);
						}
					}
				});
		findViewById(R.id.setbabyinfo_kidheader_img_bg).setOnClickListener(this);
		findViewById(R.id.setbabyinfo_kidheader_img_edt).setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.hd_more_setbabyinformation_fragment, container, false);
		initView();
		return fragmentView;
	}
	// 点击完成后保存数据
	private void save() {
		try {
			// getCurrentFocus() returns null when no view has focus; the resulting exception is
			// swallowed and saving goes on.
			InputMethodManager imm = (InputMethodManager)MyApplication.getInstances().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
		if (!validateNickname()) {
			return;
		}
		// Head and profile uploads are independent, and one save can start both.
		if (bitmap_main != null) {// 上传图片 
			loadingDialog(getActivity(), "宝贝头像上传中，请稍等...");
			// Must run before the upload, which reads the file path that saveMyBitmap stores under
			// "kid_header".
			saveBabyHead();
			UserKidNetTool.uploadBabyHead(getActivity(), UserInfoPreferenceUtil.getValue("kid_id",""), UserInfoPreferenceUtil.getValue("kid_header",""), new IUploadBabyHead() {
				@Override
				public void onSuccess() {
					handler.sendEmptyMessage(SUCCESS_UPLOAD_IMAGE);
				}
				@Override
				public void onFailure(String failmessage) {
					Message msg = new Message();
					msg.what = FAIL_UPLOGDATA;
					Bundle data = new Bundle();
					data.putString("message", failmessage);
					msg.setData(data);
					handler.sendMessage(msg);
				}
				@Override
				public void onError() {
					handler.sendEmptyMessage(ERROR_UPLOGDATA);
				}
			});
		}
		//判断资料是否有变化，有变化才上传
		if (!nickname.equals(UserInfoPreferenceUtil.getValue("kid_nickname", ""))
				|| !sex.equals(UserInfoPreferenceUtil.getValue("kid_sex", ""))
				|| year != UserInfoPreferenceUtil.getValue("kid_birthday_year", 2010)
				|| month != UserInfoPreferenceUtil.getValue("kid_birthday_month", 1)
				|| day != UserInfoPreferenceUtil.getValue("kid_birthday_day", 1)) {
			//开启loading
			if(bitmap_main == null){// 如果宝贝头像没有 变化
				loadingDialog(getActivity(), "宝贝信息上传中，请稍等...");
			}
			//dataMap封装
			TreeMap<String, String> dataMap = new TreeMap<String, String>();
			// The TreeMap sends keys in sorted order; kid_id is left out when none is stored.
			dataMap.put("token", UserInfoPreferenceUtil.getValue("user_token", ""));
			if(!StringUtils.isEmpty(UserInfoPreferenceUtil.getValue("kid_id",""))){
				dataMap.put("kid_id", UserInfoPreferenceUtil.getValue("kid_id",""));//如果宝贝id不为空
			}
			dataMap.put("kid_nickname", nickname);
			// Server gender codes: "男" maps to "1" and every other value to "2".
			dataMap.put("kid_gender", sex.equals("男") ? "1" : "2");
			dataMap.put("kid_birthday_year", String.valueOf(year));
			dataMap.put("kid_birthday_month", String.valueOf(month));
			dataMap.put("kid_birthday_day", String.valueOf(day));
			//上传资料
			UserKidNetTool.uploadBabyInfo("aps.setKidInfo", dataMap, new IUploadBabyInfo() {
				@Override
				public void onSuccess() {
					handler.sendEmptyMessage(BABY_INFO_SUCCESS);
				}
				@Override
				public void onFailure(String error) {
					Message msg = new Message();
					msg.what = BABY_INFO_FAIL;
					Bundle data = new Bundle();
					data.putString("message", error);
					msg.setData(data);
					handler.sendMessage(msg);
				}
				@Override
				public void onError() {
					handler.sendEmptyMessage(BABY_INFO_ERROR);
				}
			});
		}
		// Leaves at once only when nothing was uploaded; in every other case a handler message
		// does the navigation.
		if(bitmap_main == null && nickname.equals(UserInfoPreferenceUtil.getValue("kid_nickname", "")) && 
		sex.equals(UserInfoPreferenceUtil.getValue("kid_sex", "")) && 
		year == UserInfoPreferenceUtil.getValue("kid_birthday_year", 0) && 
		month == UserInfoPreferenceUtil.getValue("kid_birthday_month", 0) && 
		day == UserInfoPreferenceUtil.getValue("kid_birthday_day", 0)){//没有一个地方有修改
			//直接回退
			HD_MoreActivity.startHD_MoreActivity(getActivity(), 6);
			getActivity().finish();
		}
	}
	// 保存照片到sd卡
	private void saveBabyHead() {
		// Does nothing without a new head, so a message reaching this leaves the stored image
		// alone.
		if(bitmap_main != null){
			saveMyBitmap("babyhead_hd", bitmap_main, getActivity());
		}
	}
	// 保存宝贝姓名,性别,生日
	private void saveBabyInfo() {
		// Persists the fields that save just sent; the head path is stored separately by
		// saveMyBitmap.
		UserInfoPreferenceUtil.setValue("kid_nickname", nickname);
		UserInfoPreferenceUtil.setValue("kid_birthday_year", year);
		UserInfoPreferenceUtil.setValue("kid_birthday_month", month);
		UserInfoPreferenceUtil.setValue("kid_birthday_day", day);
		UserInfoPreferenceUtil.setValue("kid_sex", sex);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Hides the keyboard on leaving; the exception from a missing focused view is swallowed.
		try {
			InputMethodManager imm = (InputMethodManager)MyApplication.getInstances().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}
	private boolean validateNickname() {
		// Three checks in order: "" fails as empty, "a" fails on length, "ab_c" fails the
		// character rule, and "小明a" passes.
		nickname = nicknameEt.getText().toString().trim();
		if (StringUtils.isEmpty(nickname)) {
			MyApplication.showToastCenter(MyApplication.getI18NString(R.string.common_inputname));
			return false;
		}
		if (nickname.length() < 2 || nickname.length() > 10) {
			MyApplication.showToastCenter(MyApplication.getI18NString(R.string.common_num_control));
			return false;
		}
		// Allows CJK unified ideographs U+4E00 to U+9FA5, ASCII letters and digits; the {2,10}
		// repeats the length bound.
		if (!nickname.matches("[\u4E00-\u9FA5A-Za-z0-9]{2,10}")) {
			MyApplication.showToastCenter(MyApplication.getI18NString(R.string.common_char_control));
			return false;
		}
		return true;
	}

	/**
	 * 获取头像
	 */
	public Bitmap getHeader() {
		// Returns the bitmap currently shown, rounded or not; a drawable that is not a
		// BitmapDrawable makes the cast throw ClassCastException.
		Drawable drawable = headerIv.getDrawable();
		if (drawable != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		return null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setbabyinfo_birthday_btn:
			// Each action goes through ClickConctroller.canClickDelayed(1000); when it returns
			// false, no dialog opens.
			if (ClickConctroller.getInstance().canClickDelayed(1000)) {
				showDateSetDialog();
				
			}
			return;
		case R.id.setbabyinfo_kidheader_img_bg:
			if (ClickConctroller.getInstance().canClickDelayed(1000)) {
				showHeaderSetDialog();
				
			}
			return;
		case R.id.setbabyinfo_kidheader_img_edt:
			if (ClickConctroller.getInstance().canClickDelayed(1000)) {
				showHeaderSetDialog();
				
			}
			return;
		}
	}
	
	private void showDateSetDialog() {
		// Opens on the current birthday; month is passed minus one because it is kept 1-based here
		// and the picker is 0-based, and setBrithdayInfo adds the one back.
		new MyDatePickerDialog(getActivity(),new OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker view, int yearVal,
					int monthVal, int dayOfMonthVal) {
				Calendar calendar = Calendar.getInstance();
				// Counts whole months between now and the pick, ignoring days: a date 16 years and
				// 1 month back gives 193 and is rejected, 16 years back exactly gives 192 and
				// passes, and more than 12 months ahead gives less than -12 and is rejected.
				int b = (calendar.get(Calendar.YEAR)-yearVal)*12+calendar.get(Calendar.MONTH)-monthVal;//总的月份
				if(b>192 || b<-12){
					MyApplication.showToastCenter(MyApplication.getI18NString(R.string.common_outofyear));
				}else{
					setBrithdayInfo(yearVal, monthVal+1, dayOfMonthVal, brithdayBtn);
				}
			}
		} ,
		year,
		month - 1,
		day).show();
	}

	
	/**
	 * Static, so the camera target path is shared by every instance; Constant.setBabyHead gives it
	 * a numbered file name.
	 */
	private static String url = Environment.getExternalStorageDirectory().getPath()+ "/appshare.ilisten.hd/cuthead"+ Constant.setBabyHead + ".png";
	private void showHeaderSetDialog() {
		new AlertDialog.Builder(getActivity()).setItems(R.array.getpic_mothod,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						 // Item 0 is the gallery (request 0) and item 1 the camera (request 1);
						 // onActivityResult uses these codes.
						 if (which == 0) {
							    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							    if (ActivityUtils.isIntentAvailable(getActivity(), intent)) {
							    	startActivityForResult(intent, 0);
							    } else {
							    	ToastUtils.show(MyApplication.getInstances(), "您本地没有安装相册");
							    }
						        
						    } else if (which == 1) {
						    	if(!FileUtil.isHaveSDCard()){
									MyApplication.showToastCenter(MyApplication.getI18NString(R.string.common_nosdcard));
						    	}else{
							        // The camera writes into external storage at url, so it is
							        // offered only when FileUtil reports an SD card.
							        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							        // 指定调用相机拍照后照片的储存路径
							        intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(url)));
							        if (ActivityUtils.isIntentAvailable(getActivity(), intent)) {
								        startActivityForResult(intent, 1);
								    } else {
								    	ToastUtils.show(MyApplication.getInstances(), "您本地没有安装照相机");
								    }
						    	}
						    }
					}
				}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 选择相册
		 */
		if (requestCode == 0
				&& resultCode == Activity.RESULT_OK) {
			// A gallery result carries the picked image's URI, which goes straight to the crop
			// step.
			if (data != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri, 90);
			}
		}
		/**
		 * 调用相机拍照
		 */
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			// The camera result carries no image; the photo is read back from the file named by
			// url.
			startPhotoZoom(Uri.fromFile(new File(url)), 90);
		}
		/**
		 * 拿到切成的图片
		 */
		if (requestCode == 2) {
			 // A crop result with an Intent is handled whatever its resultCode; setPicToView
			 // ignores one without a bitmap extra.
			 if (data != null){
		            // The camera file is deleted in setPicToView once the crop is accepted, since
		            // a crop that is too small reruns on the same source.
		            // The counter is bumped before the path below is rebuilt from it, so the next
		            // camera capture writes to a new file name.
		            Constant.setBabyHead ++;
		            setPicToView(data);
		        }
		}
	}
	
	/**
	 * 调用系统的截图(发送请求给系统处理)
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Kept so setPicToView can send the same source back to crop when the result is too small.
		tempUri = uri;
		if (uri != null) {
			try {
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				// 设置宽高比例
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// 设置裁剪图片宽高
				intent.putExtra("outputX", size);
				intent.putExtra("outputY", size);
				// Asks for the cropped bitmap in the "data" extra rather than a file; setPicToView
				// reads it from there.
				intent.putExtra("return-data", true);
				intent.putExtra("noFaceDetection", true);// 不启用人脸识别
	
				if (ActivityUtils.isIntentAvailable(getActivity(), intent)) {
					startActivityForResult(intent, 2);
				} else {
					ToastUtils.show(MyApplication.getInstances(), "您本地没有安装图片剪裁软件");
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	}

	/**
	 * 接收截图结果（从系统那里拿到裁减后的图）
	 */
	private void setPicToView(Intent picdata) {
		if (picdata == null)
			return;
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			if (extras.containsKey("data")) {
				Bitmap bitmap = extras.getParcelable("data");
				if (bitmap != null) {
					// Rejects a crop with either side under 80 px and reruns it: 70x90 is cropped
					// again, while 90x90 is accepted; a zero side skips the retry and is accepted.
					if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && (bitmap.getWidth() < 80 || bitmap.getHeight() < 80)) {
						MyApplication.showToastCenter(MyApplication.getI18NString(R.string.common_pricture_little));
						startPhotoZoom(tempUri, 90);
					} else {
						// Keeps the square crop for saving and upload; only the displayed copy is
						// made circular.
						bitmap_main = bitmap;
						File file = new File(url);
						if(file.exists()){
							if(file.delete()){
							}
						}
						RundImgUtil rundImgUtil = new RundImgUtil();
						bitmap = rundImgUtil.createCircleImage(bitmap);
						try{
							headerIv.setImageBitmap(bitmap);
						}catch (Exception e) {
							e.printStackTrace();
						}
						url = Environment.getExternalStorageDirectory().getPath()+ "/appshare.ilisten.hd/cuthead"+ Constant.setBabyHead + ".jpg";
						// The view now shows a real head, so later gender changes keep it.
						isSetHeader = true;
					}
				}
			}
		}
	}
	
	/**
	 * Deletes depth-first, so directories are emptied before their own delete; listFiles returns
	 * null for an unreadable directory, which is then deleted directly.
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
	public void saveMyBitmap(String fileName, Bitmap bitmap, Context context) {
		// Writes only when external storage is mounted; otherwise a toast is the only result.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String cacheDir = Constant.CACHEDIR_USER;
			makeRootDirectory(cacheDir);
			File f = new File(cacheDir + fileName + ".png");
			// Stores the path before the write, and the upload in save reads this path.
			UserInfoPreferenceUtil.setValue("kid_header", cacheDir + fileName + ".png");
			if (f.exists()) {
				f.delete();
			}
			try {
				f.createNewFile();
			} catch (IOException e) {
				MyApplication.showToastCenter("保存图片时出错：" + e.toString());
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(f);
				// PNG is lossless, so Bitmap.compress ignores the quality value of 100.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the stream on the exception path too; a second close after the one in the
				// try is harmless.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			MyApplication.showToastCenter("没有sdcard，无法保存");
		}
	}
	/**
	 * Creates the directory and any missing parents; callers build file paths by plain
	 * concatenation, so the given path needs a trailing separator for files to land inside it.
	 */
	public static void makeRootDirectory(String filePath) {
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
		}
	}
}
