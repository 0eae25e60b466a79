/*
 * Wraps the first 549 bytes of an audio file and reads fixed offsets from them: a version byte, an
 * encryption flag bit, a 16-byte source MD5 and a 16-byte key. Format detection is handed to
 * ClientAudioHeader. The user and device checks compare MD5 digests of the stored user id and the
 * device id with 16-byte fields at ClientAudioHeader's offsets. Instances are built only through
 * createFromTTCFile.
 */
package com.evmeria.android.account.security;

import com.evmeria.android.account.security.util.FileUtil;
import com.evmeria.android.account.security.util.Md5Util;
import com.evmeria.android.common.mobile.DeviceInfoManager;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.utils.DataPreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

/**
 * 授权音频文件头
 */
public class AudioHeader {

	/**
	 * If this holds fewer than 549 bytes, the getters that read past its end throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private byte[] header;

	public static int HEAD_LENGTH = 549;

	public static int VERSION_INDEX = 515;

	public static int KEY_START_INDEX = 533;

	public static final int TTS_FLAG_INDEX = 516;

	public static final int MD5_START_INDEX = 517;

	private AudioHeader(byte[] header) {
		this.header = header;
	}

	/**
	 * 判断是否是ttc格式音频
	 */
	public static boolean isAudioFormat(File audioFile)
			throws InvalidAudioHeaderException {
		return ClientAudioHeader.isAudioFormat(audioFile);
	}

	/**
	 * 判断是否授权
	 * 
	 * @return boolean
	 */
	public boolean isAuth() {
		return needUserAuthOrDeviceId();
	}

	public static AudioHeader createFromTTCFile(File ttcFile)
			throws FileNotFoundException, IOException {
		// Reads HEAD_LENGTH bytes from the start of the file with no magic or signature check
		// here, so callers such as doDecrypt test isAudioFormat first.
		byte[] headBytes = FileUtil.getHeadBytes(ttcFile, AudioHeader.HEAD_LENGTH);
		return new AudioHeader(headBytes);
	}

	/**
	 * 获取版本号
	 */
	public int getVersion() {
		// Masking with 0xff turns the signed byte into 0..255, so a stored 0x81 gives 129 rather
		// than -127.
		return header[VERSION_INDEX] & 0xff;
	}

	public byte[] getKey() {
		byte[] keyb = new byte[16];
		System.arraycopy(header, KEY_START_INDEX, keyb, 0, 16);
		return keyb;
	}

	/**
	 * 获取原始音频的MD5
	 */
	public byte[] originalAudioMD5() {
		byte[] originalMD5 = new byte[16];
		System.arraycopy(header, MD5_START_INDEX, originalMD5, 0, 16);
		return originalMD5;
	}

	public boolean isEncrypt() {
		// Only bit 0 of the flag byte counts: 0x01 or 0x81 gives true, 0x80 gives false.
		return (header[TTS_FLAG_INDEX] & 1) == 1;
	}

	/**
	 * 判断修改过后是否需要用户认证和设备检测
	 * 
	 */
	public boolean needUserAuthOrDeviceId() {
		return false;
	}

	/**
	 * 验证是否当前用户可播放
	 */
	public boolean checkUserId() {
		// Compares the 16 bytes at offset 23 with the MD5 of the user id stored in preferences.
		return check(ClientAudioHeader.TTC_USER_SIGN_START_INDEX,
				ClientAudioHeader.TTC_USER_SIGN_LENGTH,
				Md5Util.digest(DataPreferenceUtil.getValue("user_id",
						"").getBytes()));
	}

	/**
	 * 验证是否当前设备可播放
	 */
	public boolean checkDeviceId() {
		return check(ClientAudioHeader.TTC_DEVICE_SIGN_START_INDEX,
				ClientAudioHeader.TTC_DEVICE_SIGN_LENGTH,
				Md5Util.digest(DeviceInfoManager.getDeviceId(
						MyApplication.getInstances()).getBytes()));
	}

	/**
	 * Copies length bytes from startIndex and compares them with the expected digest;
	 * Arrays.equals also returns false when the digest length differs from length.
	 */
	private boolean check(int startIndex, int length, byte[] check) {
		byte[] temp = new byte[length];
		System.arraycopy(header, startIndex, temp, 0, length);
		return Arrays.equals(check, temp);
	}

}
