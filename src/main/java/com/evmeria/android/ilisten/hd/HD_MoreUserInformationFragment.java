/*
 * Lets the user view account details and replace the profile picture. Tapping the picture offers
 * the gallery or the camera, the chosen image goes to a system crop activity, and an accepted crop
 * is made round, shown, saved to app storage and uploaded. Request codes 0, 1 and 2 link the pick,
 * capture and crop steps in onActivityResult. The upload uses two background threads: one asks the
 * server for an upload address, then the main-thread handler starts a second that posts the saved
 * file there. The static camera path and the counter in Constant give each accepted crop a new
 * capture file name.
 */
package com.evmeria.android.ilisten.hd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.ImageLoaderUtils;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.utils.ActivityUtils;
import com.evmeria.android.utils.FileUtil;
import com.evmeria.android.utils.UserInfoPreferenceUtil;
import com.evmeria.android.view.RundImgUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HD_MoreUserInformationFragment extends BaseAcitivity {
	private ImageView user_head;
	private Bitmap bitmap_main = null;
	/**
	 * Camera output file. The counter is read when the class loads, so with counter 3 this is
	 * .../appshare.ilisten/cuthead3.jpg until setPicToView rebuilds it. Being static, it is shared
	 * by every instance.
	 */
	private static String url = Environment.getExternalStorageDirectory().getPath() + "/appshare.ilisten/cuthead" + Constant.setBabyHead + ".jpg";
	private String BABY_HEAD_URL;
	private TextView user_infor_id,user_infor_name,user_infor_nickname,user_infor_account;
	/**
	 * Source of the last crop, kept so a result that is too small can be cropped again from the
	 * same image.
	 */
	private Uri tempUri;
	/**
	 * Message codes sent from the upload-address thread to handler.
	 */
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	/**
	 * Written by the worker thread in getUploadUserHeadUrl before SUCCESS is sent, then read by
	 * handler.
	 */
	private String uploadUserHeadUrl = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_userinformation_layout);
		
		user_head = (ImageView) findViewById(R.id.hd_user_info_head_iv);
		
		showBabyHeadImg(this, user_head);
		
		user_infor_id=(TextView)findViewById(R.id.hd_user_info_id_tv);
		// Missing preference keys show the placeholders 1, 2, 3 and 0; the empty-string prefix
		// turns each value into text.
		user_infor_id.setText(""+UserInfoPreferenceUtil.getValue("user_id","1"));
		
		user_infor_name=(TextView)findViewById(R.id.hd_user_info_name_tv);
		user_infor_name.setText(""+UserInfoPreferenceUtil.getValue("user_name","2"));
		
		user_infor_nickname=(TextView)findViewById(R.id.hd_user_info_nickname_tv);
		user_infor_nickname.setText(""+UserInfoPreferenceUtil.getValue("user_nick","3"));
		
		user_infor_account=(TextView)findViewById(R.id.hd_user_info_account_tv);
		user_infor_account.setText(""+UserInfoPreferenceUtil.getValue("user_balance",0));
		
		user_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showHeaderSetDialog();
			}
		});
	}
	
	public static void showBabyHeadImg(Context putext, ImageView photoIv) {
		// Loads the avatar from the address stored under user_header through the shared
		// ImageLoader.
		String baby_head_url = UserInfoPreferenceUtil.getValue("user_header", "");
		ImageLoader.getInstance().displayImage(baby_head_url, photoIv, ImageLoaderUtils.getDisplayImageOptions(true, R.drawable.poster_def_old, R.drawable.poster_def_old, R.drawable.poster_def_old, -1, -1));
	}
	
	private void uploadUserHeadImg(String uploadHeadUrl) {
		// When offline, nothing is sent and no message is shown.
		if (MyApplication.getInstances().isOnline()) {
			final String uploadHeadImgUrl = uploadHeadUrl;
			// The path is read on the calling thread before the worker starts; saveMyBitmap stored
			// it just before the upload chain began.
			final String userHeadImageUrl = UserInfoPreferenceUtil.getValue("user_header_local", "");
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", UserInfoPreferenceUtil.getValue("user_id", ""));
					LogUtils.i("hcy", "USER_ID:"+UserInfoPreferenceUtil.getValue("user_id", ""));
					LogUtils.i("hcy", "userHeadImageUrl:"+userHeadImageUrl);
					LogUtils.i("hcy", "uploadHeadUrl:"+uploadHeadImgUrl);
					// Posts the user id together with the cropped file to the address obtained
					// from the server; the outcome is only logged.
					Response ret = MyApplication.getInstances().getHttpTools().sendFile2(map, new File(userHeadImageUrl), uploadHeadImgUrl);
					if (ret.success()) {
						LogUtils.i("hcy", "成功");
					} else {
						LogUtils.i("hcy", "失败");
					}
				}
			}).start();
		}
	}
	
	private void showHeaderSetDialog() {
		// Item 0 opens the gallery as request 0 and item 1 opens the camera as request 1; the item
		// labels come from the getpic_mothod array.
		new AlertDialog.Builder(getActivity()).setItems(R.array.getpic_mothod, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int method) {
				switch (method) {
				case 0:
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					if (ActivityUtils.isIntentAvailable(getActivity(), intent)) {
						startActivityForResult(intent, 0);
					} else {
						ToastUtils.show(MyApplication.getInstances(), "您本地没有安装相册");
					}
					break;
				case 1:
					//拍照需要SD卡
					if(!FileUtil.isHaveSDCard())
						MyApplication.showToastCenter(MyApplication.getI18NString(R.string.common_nosdcard));
					else {
						Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
						// The camera writes the photo to the file at url, which is why request 1
						// crops that file rather than reading the result intent.
						Uri uri = Uri.fromFile(new File(url));
						intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						if (ActivityUtils.isIntentAvailable(getActivity(), intent1)) {
							startActivityForResult(intent1, 1);
						} else {
							ToastUtils.show(MyApplication.getInstances(), "您本地没有安装照相机");
						}
					}
					break;
				}
			}
		}).show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For a gallery pick, the Uri of the chosen image is cropped to 90 by 90.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if(data != null)
				startPhotoZoom(data.getData(), 90);
		}
		if (requestCode == 1 && resultCode == RESULT_OK) {
			startPhotoZoom(Uri.fromFile(new File(url)), 90);
		}
		// resultCode is not checked here; a crop with no "data" extra still raises the counter.
		if (requestCode == 2 && data != null) {
			// The old path is saved before the counter rises. Once setPicToView rebuilds url, for
			// example from cuthead3.jpg to cuthead4.jpg, the previous camera file can be deleted.
			String oldUrl = url;
			File f = new File(oldUrl);
			Constant.setBabyHead++;
			setPicToView(data);
			// The path is rebuilt only when the crop is accepted; otherwise the file may be
			// cropped again.
			if (!oldUrl.equals(url) && f.exists())
				if(f.delete());
		}
	}
	private void startPhotoZoom(Uri uri, int size) {
		tempUri = uri;
		// A null Uri is still stored in tempUri but starts no crop.
		if (uri != null) {
			try {
				// 组装Intent去调用系统截图
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				//  crop为true是设置在开启的intent中设置显示的view可以剪裁
				intent.putExtra("crop", "true");
				// aspectX aspectY 是宽高的比例
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// outputX outputY 是剪裁图片的宽高
				intent.putExtra("outputX", size);
				intent.putExtra("outputY", size);
				// return-data makes the crop app return the bitmap in the "data" extra that
				// setPicToView reads.
				intent.putExtra("return-data", true);
				intent.putExtra("noFaceDetection", true);
				
				if (ActivityUtils.isIntentAvailable(getActivity(), intent)) {
					// The result comes back to onActivityResult as request 2.
					startActivityForResult(intent, 2);
				} else {
					ToastUtils.show(MyApplication.getInstances(), "您本地没有安装图片剪裁软件");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setPicToView(Intent picdata) {
		if (picdata == null) {
			return;
		}
		Bundle extras = picdata.getExtras();
		Bitmap bitmap = null;
		if (extras != null && extras.containsKey("data")) {
			bitmap = extras.getParcelable("data");
			if (bitmap != null) {
				// A crop under 80 pixels on either side is refused and the same source is cropped
				// again: 60x90 fails and 90x90 passes. A zero dimension skips this check and is
				// accepted.
				if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && (bitmap.getWidth() < 80 || bitmap.getHeight() < 80)) {
					MyApplication.showToastCenter(MyApplication.getI18NString(R.string.common_pricture_little));
					startPhotoZoom(tempUri, 90);
				} else {
					RundImgUtil rundImgUtil = new RundImgUtil();
					// The round bitmap, not the square crop, is what gets shown, saved and
					// uploaded.
					Bitmap pp = rundImgUtil.createCircleImage(bitmap);
					try {
						user_head.setImageBitmap(pp);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Rebuilt with the counter already raised in onActivityResult, so the next
					// camera shot writes to a new file.
					url = Environment.getExternalStorageDirectory().getPath() + "/appshare.ilisten/cuthead" + Constant.setBabyHead + ".jpg";
					bitmap_main = pp;
					saveMyBitmap("user_head_main", pp, MyApplication.getInstances());
				}
			}
		}
	}
	
	/**
	 * Removes a file or a directory tree depth-first, deleting each directory after its contents.
	 * A directory whose listing is null or empty is deleted directly.
	 */
	public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					delete(files[i]);
				}
				file.delete();
			}
		}
	}

	@SuppressLint("SdCardPath")
	public void saveMyBitmap(String fileName, Bitmap mBitmap, Context context) {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			MyApplication.showToastCenter("没有sdcard，无法保存");
			return;
		}
		String path = context.getFilesDir().getAbsolutePath();
		// The file is placed in the app's internal files directory under the given name, so each
		// call with the same name overwrites the previous file.
		File f = new File(path + "/" + fileName + ".jpg");
		BABY_HEAD_URL = path + "/" + fileName + ".jpg";
		// The path is stored before writing so that uploadUserHeadImg can find it; after an
		// IOException the preference still points to this file.
		UserInfoPreferenceUtil.setValue("user_header_local", BABY_HEAD_URL);
		FileOutputStream fOut = null;
		try {
			f.createNewFile();
			fOut = new FileOutputStream(f);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			// The upload chain starts only after the stream is flushed and closed, so the file is
			// complete when it is sent.
			fOut.flush();
			fOut.close();
			//得到上传图片的url
			getUploadUserHeadUrl();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there. SUCCESS starts
	 * the upload with the address the worker just stored, while FAIL is only logged.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				uploadUserHeadImg(uploadUserHeadUrl);
				LogUtils.i("hcy","geturl:"+"success");
				break;
			case FAIL:
				LogUtils.i("hcy","geturl:"+"FAIL");
				break;
			}
		};
	};
	
	private void getUploadUserHeadUrl() {
		// When offline, no request is made and the upload chain stops here.
		if (MyApplication.getInstances().isOnline()) {
			new Thread(){
				public void run() {
					super.run();
					TreeMap<String, String> params = new TreeMap<String, String>();
					params.put("need", "upload_avatar_url");
					params.put("token", UserInfoPreferenceUtil.getValue("user_token", "1"));
					// Asks the member-info service for an upload address, using the stored token.
					Response ret = MyApplication.getInstances().getHttpTools().requestToParse("aps.getMemberBasicInfo", params);
						// SUCCESS needs all five checks to pass: a normal status, data present, a
						// retcode key, a retcode of "0", and a non-empty user_id. Any other
						// outcome sends FAIL.
						if (ret.status == ResponseState.NORMAL) {
							if (ret.isHasData()) {
								if (ret.getMap().containKey("retcode")) {
									if ("0".equals(ret.getMap().getStr("retcode"))) {
										if (!StringUtils.isEmpty(ret.getMap().getStr("user_id"))) {
											BaseBean bean = ret.getMap();
											// SUCCESS is sent even if this check fails, in which
											// case the previously stored address is reused.
											if (bean != null) {
												uploadUserHeadUrl = bean.getStr("upload_avatar_url");
											}
											handler.sendEmptyMessage(SUCCESS);
										} else
											handler.sendEmptyMessage(FAIL);
									} else
										handler.sendEmptyMessage(FAIL);
								} else
									handler.sendEmptyMessage(FAIL);
							} else
								handler.sendEmptyMessage(FAIL);
						} else
							handler.sendEmptyMessage(FAIL);
						}
			}.start();
		}
	}
	
}
