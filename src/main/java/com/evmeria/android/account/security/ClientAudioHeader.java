/*
 * Builds and validates the 512-byte TTC header placed in front of audio files. generateTTCHeader
 * writes the TTC magic, version, flag byte, two random bytes, the source MD5, MD5s of the user and
 * device ids, and a 400-byte AES-encrypted text block. It then signs the first 480 bytes with
 * HMAC-SHA256 into the last 32. createByTTCFile reads the header back and accepts it only if the
 * magic matches and the recomputed signature equals the stored one; getSecretInfo decrypts the
 * text block. All instances share the static keys and IV.
 */
package com.evmeria.android.account.security;

import com.evmeria.android.account.security.util.AesCbcPkcs5PaddingUtil;
import com.evmeria.android.account.security.util.FileUtil;
import com.evmeria.android.account.security.util.HmacSha256Util;
import com.evmeria.android.account.security.util.Md5Util;
import com.evmeria.android.common.log.ApsCrashHandler;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

/**
 * 授权音频文件头
 * 
 * @note <h3>TTC头部</h3>
 *       <table style="width:100%%">
 *       <thead>
 *       <tr>
 *       <th>字节偏移</th>
 *       <th>字节数</th>
 *       <th>根据字节偏移地址</th>
 *       </tr>
 *       </thead> <tbody>
 *       <tr>
 *       <td>0</td>
 *       <td>3</td>
 *       <td>文件标志，固定值为“TTC”，占用3个byte，ascii编码</td>
 *       </tr>
 *       <tr>
 *       <td>3</td>
 *       <td>1</td>
 *       <td>版本，当前为0x01，占用1个byte</td>
 *       </tr>
 *       <tr>
 *       <td>4</td>
 *       <td>1</td>
 *       <td>加密标示，最高位是加密标示</td>
 *       </tr>
 *       <tr>
 *       <td>5</td>
 *       <td>2</td>
 *       <td>随机数，占用2个byte</td>
 *       </tr>
 *       <tr>
 *       <td>7</td>
 *       <td>16</td>
 *       <td>原始音频的MD5</td>
 *       </tr>
 *       <tr>
 *       <td>23</td>
 *       <td>16</td>
 *       <td>用户id信息 MD5</td>
 *       </tr>
 *       <tr>
 *       <td>39</td>
 *       <td>16</td>
 *       <td>设备号信息 MD5</td>
 *       </tr>
 *       <tr>
 *       <td>55</td>
 *       <td>400</td>
 *       <td>密文信息</td>
 *       </tr>
 *       <tr>
 *       <td>455</td>
 *       <td>25</td>
 *       <td>预留</td>
 *       </tr>
 *       <tr>
 *       <td>480</td>
 *       <td>32</td>
 *       <td>前480个字节的HMACSHA256签名，防止篡改</td>
 *       </tr>
 *       </tbody>
 *       </table>
 *       密文信息：明文按照GBK转byte数组，长度不够补齐到384byte；如果明文byte数组过长，截断。</br>
 *       384byte明文进行AES CBC PKCS5 padding加密，加密结果400byte。</br>
 */
public class ClientAudioHeader {

	/**
	 * Size of an HMAC-SHA256 output; the signed region is TTC_HEAD_LENGTH minus this, bytes
	 * 0..479.
	 */
	private static final int SIGN_LENGTH = 32;

	/**
	 * ttc头总长度
	 */
	public static final int TTC_HEAD_LENGTH = 512;

	public static final int TTC_USER_SIGN_START_INDEX = 23;

	public static final int TTC_USER_SIGN_LENGTH = 16;

	/**
	 * 23 + 16 = 39, so the device digest follows the user digest directly.
	 */
	public static final int TTC_DEVICE_SIGN_START_INDEX = TTC_USER_SIGN_START_INDEX
			+ TTC_USER_SIGN_LENGTH;

	public static final int TTC_DEVICE_SIGN_LENGTH = 16;

	/**
	 * HMAC-SHA256签名key
	 */
	private static byte[] HEADER_SIGN_KEY = Base64
			.decode("REPLACE_WITH_HEADER_SIGN_KEY", 0);

	private static byte[] SECRET_INFO_KEY = Base64
			.decode("REPLACE_WITH_SECRET_INFO_KEY", 0);

	private static byte[] SECRET_INFO_IV = Base64.decode("REPLACE_WITH_SECRET_INFO_IV", 0);

	/**
	 * 39 + 16 = 55; with 400 ciphertext bytes the block ends at 455, leaving bytes 455..479 before
	 * the signature.
	 */
	private static final int SECRET_INFO_START_INDEX = TTC_DEVICE_SIGN_START_INDEX
			+ TTC_DEVICE_SIGN_LENGTH;

	private static final int SECRET_INFO_LENGTH = 400;

	/**
	 * Plaintext size before padding. 384 is a multiple of the 16-byte AES block, so PKCS5 adds a
	 * whole extra block, giving 384 + 16 = 400 bytes of ciphertext, which matches
	 * SECRET_INFO_LENGTH.
	 */
	private static final int SECRET_INFO_REAL_LENGTH = 384;

	private static final String SECRET_INFO_ENCODE = "GBK";

	/**
	 * getHeader returns this array itself, not a copy, so writes through it change this header.
	 */
	private final byte[] header;

	private ClientAudioHeader(byte[] header) {
		this.header = header;
	}

	public byte[] getHeader() {
		return header;
	}

	/**
	 * @param userId
	 * @param deviceId
	 * @param extendInfo
	 * @return
	 * @throws FileNotFoundException
	 */
	public static ClientAudioHeader createByTTSFile(File f, String userId,
			String deviceId, Map<String, String> extendInfo)
			throws FileNotFoundException {
		byte[] h = generateTTCHeader(Md5Util.digest(f), userId, deviceId,
				extendInfo);
		return new ClientAudioHeader(h);
	}

	/**
	 * Throws InvalidAudioHeaderException when the magic or signature does not match, so a returned
	 * instance carries a signature that verifies with HEADER_SIGN_KEY.
	 */
	public static ClientAudioHeader createByTTCFile(File ttcFile)
			throws IOException, InvalidAudioHeaderException {
		byte[] h = getHeaderFromFile(ttcFile);
		if (!validateHeader(h, ttcFile)) {
			throw new InvalidAudioHeaderException("not a validate audio header");
		}
		return new ClientAudioHeader(h);
	}

	/**
	 * 生成ttc文件头
	 * 
	 * @param orignAudioMd5 原始音频的MD5
	 * @return 文件头字节
	 */
	private static byte[] generateTTCHeader(byte[] orignAudioMd5, String userId,
			String deviceId, Map<String, String> extendInfo) {

		// A new array is all zeros, so a null userId or deviceId leaves its 16-byte digest field
		// zero, and the reserved bytes 455..479 stay zero.
		byte[] header = new byte[ClientAudioHeader.TTC_HEAD_LENGTH];
		// 0: 1-3 文件标志，固定值为“TTC”文件标识，占用3个byte，ascii编码
		System.arraycopy(ID, 0, header, 0, 3);
		// 3: 4 版本，占用1个byte
		header[3] = VER;
		// 4: 5 加密标示，占用1个byte
		header[4] = FLAG;
		// 随机数，占用2个byte
		System.arraycopy(generateRandom(), 0, header, 5, 2);
		// 7: 8-23 原始音频的md5
		System.arraycopy(orignAudioMd5, 0, header, 7, 16);
		// 23 24-39
		if (userId != null) {
			// getBytes without a charset uses the platform default, as AudioHeader.checkUserId
			// does; both sides must encode the id the same way for the digests to match.
			System.arraycopy(Md5Util.digest(userId.getBytes()), 0, header,
					TTC_USER_SIGN_START_INDEX, TTC_USER_SIGN_LENGTH);
		}
		if (deviceId != null) {
			System.arraycopy(Md5Util.digest(deviceId.getBytes()), 0, header,
					TTC_DEVICE_SIGN_START_INDEX, TTC_DEVICE_SIGN_LENGTH);
		}
		// 55: 56-455 密文信息
		System.arraycopy(encryptSecretInfo(userId, deviceId, extendInfo), 0,
				header, SECRET_INFO_START_INDEX, SECRET_INFO_LENGTH);
		
		// Signing must stay the last step: changing any of bytes 0..479 afterwards would make
		// validateHeader's recomputed signature differ.
		byte[] beSigned = new byte[TTC_HEAD_LENGTH - SIGN_LENGTH];
		System.arraycopy(header, 0, beSigned, 0, beSigned.length);
		byte[] sign = HmacSha256Util.sign(HEADER_SIGN_KEY,
				beSigned);
		// 480: 481-512 sign
		System.arraycopy(sign, 0, header,
				TTC_HEAD_LENGTH - SIGN_LENGTH, SIGN_LENGTH);
		return header;
	}

	// 加密标志位
	private static final byte FLAG = (byte) 0x80;
	// 版本号
	private static final byte VER = (byte) 1;
	// 标志
	private static final byte[] ID = new byte[] { 'T', 'T', 'C' };
	// 随机数
	private static final Random randomSeed = new Random();

	/**
	 * 最高位,是否加密
	 * 
	 * @return boolean
	 */
	public boolean isEncrypted() {
		// The unsigned shift of the masked byte leaves only bit 7, so FLAG 0x80 gives 1 and
		// headers from generateTTCHeader report true.
		return ((header[4] & 0xff) >>> 7) == 1;
	}

	/**
	 * 校验和
	 * 
	 * @return boolean
	 */
	public boolean checkSum() {
		// header[4] is sign-extended to int before shifting. For the 0x80 flag written here, -128
		// << 3 is -1024, and >>> 4 then gives 268435392, so the result is false.
		return (header[4] << 3) >>> 4 == 1;
	}

	/**
	 * 获取版本号
	 */
	public int getVersion() {
		// Returns the signed byte unmasked, so a version above 127 would come back negative;
		// generateTTCHeader writes 1.
		return header[3];
	}

	public String getSecretInfo() {
		byte[] secretByte = new byte[SECRET_INFO_LENGTH];
		System.arraycopy(header, SECRET_INFO_START_INDEX, secretByte, 0,
				secretByte.length);
		try {
			// Decodes all 384 decrypted bytes, so text shorter than that ends with its zero
			// padding as NUL characters.
			return new String(decryptSecretInfo(secretByte), "GBK");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("not support GBK", e);
		}
	}

	/**
	 * 生成两字节的随机数
	 * 
	 * @return 由byte组成的随机数
	 */
	private static byte[] generateRandom() {
		byte[] rb = new byte[2];
		randomSeed.nextBytes(rb);
		return rb;
	}

	/**
	 * 加密扩展信息,注意排好顺序
	 * 
	 * @param userId 用户id
	 * @param deviceId 设备id
	 * @param extendInfo 扩展信息
	 */
	private static byte[] encryptSecretInfo(String userId, String deviceId,
			Map<String, String> extendInfo) {
		// One key:value line per entry, starting with user and device; a null id is appended as
		// the text null. Extension entries follow the map's iteration order, so the map type
		// decides their order.
		StringBuilder secretBuilder = new StringBuilder();
		secretBuilder.append("user").append(":").append(userId).append("\n");
		secretBuilder.append("device").append(":").append(deviceId)
				.append("\n");
		if (null != extendInfo) {
			for (Map.Entry<String, String> temp : extendInfo.entrySet()) {
				secretBuilder.append(temp.getKey()).append(":")
						.append(temp.getValue()).append("\n");
			}
		}
		String secretInfo = secretBuilder.toString();

		byte[] realSecretInfo = new byte[SECRET_INFO_REAL_LENGTH];
		byte[] fullSecretInfo;
		try {
			fullSecretInfo = secretInfo.getBytes(SECRET_INFO_ENCODE);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("not support " + SECRET_INFO_ENCODE, e);
		}
		// Text over 384 bytes is cut at byte 384, which can split a two-byte GBK character.
		// Shorter text is zero-padded, so 100 bytes of text leave 284 zero bytes.
		if (fullSecretInfo.length > SECRET_INFO_REAL_LENGTH) {
			System.arraycopy(fullSecretInfo, 0, realSecretInfo, 0,
					SECRET_INFO_REAL_LENGTH);
		} else {
			System.arraycopy(fullSecretInfo, 0, realSecretInfo, 0,
					fullSecretInfo.length);
		}
		return AesCbcPkcs5PaddingUtil.encrypt(SECRET_INFO_KEY, SECRET_INFO_IV,
				realSecretInfo);
	}

	private static byte[] decryptSecretInfo(byte[] data) {
		return AesCbcPkcs5PaddingUtil.decrypt(SECRET_INFO_KEY, SECRET_INFO_IV,
				data);
	}

	private static byte[] getHeaderFromFile(File f)
			throws FileNotFoundException, IOException {
		return FileUtil.getHeadBytes(f, TTC_HEAD_LENGTH);
	}

	/**
	 * Reads only the first three bytes and compares them with the TTC magic; any read failure is
	 * logged through ApsCrashHandler and rethrown as InvalidAudioHeaderException.
	 */
	public static boolean isAudioFormat(File f) throws InvalidAudioHeaderException {
		byte[] head = null;
		try {
			head = FileUtil.getHeadBytes(f, ID.length);
		} catch (Exception e) {
			ApsCrashHandler.getInstance().save(e.getLocalizedMessage());
			throw new InvalidAudioHeaderException(e.getLocalizedMessage());
		}
		if (head[0] == ID[0] && head[1] == ID[1] && head[2] == ID[2]) {
			return true;
		}
		return false;
	}

	/**
	 * 验证文件头签名是否正确
	 * 
	 * @param headerByte
	 */
	private static boolean validateHeader(byte[] headerByte, File audioFile)
			throws InvalidAudioHeaderException {
		if (headerByte == null) {
			return false;
		}
		// The magic is read again from the file rather than from headerByte, costing a second file
		// read.
		if (!isAudioFormat(audioFile)) {
			return false;
		}

		byte[] beSigned = new byte[TTC_HEAD_LENGTH - SIGN_LENGTH];
		System.arraycopy(headerByte, 0, beSigned, 0, beSigned.length);
		byte[] checkSign = HmacSha256Util.sign(HEADER_SIGN_KEY, beSigned);
		byte[] fileSign = new byte[SIGN_LENGTH];
		System.arraycopy(headerByte, TTC_HEAD_LENGTH - SIGN_LENGTH,
				fileSign, 0, fileSign.length);

		if (!Arrays.equals(fileSign, checkSign)) {
			return false;
		}
		return true;
	}
}
