/*
 * Reads and parses the fixed header at the start of a TTS audio file. createByTTSFile reads the
 * first TTS_HEAD_LENGTH bytes, checks the three-byte signature and wraps the bytes. The getters
 * then slice the version, flag, MD5 and key out of that array at fixed offsets. isTTSFormat checks
 * only the signature.
 */
package com.evmeria.android.account.security;

import com.evmeria.android.account.security.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ServerAudioHeader {
	/**
	 * Header layout: bytes 0-2 are the signature, 3 the version, 4 the flag, 5-20 the MD5 and
	 * 21-36 the key, which gives TTS_HEAD_LENGTH = 37.
	 */
	public static final byte[] TTS_ID = new byte[] { (byte) 'T', (byte) 'T', (byte) 'S' };
	public static final int VERSION_INDEX = 3;
	public static final int FLAG_INDEX = 4;
	public static final int MD5_START_INDEX = FLAG_INDEX + 1;
	public static final int MD5_LENGTH = 16;
	public static final int KEY_START_INDEX = MD5_START_INDEX + MD5_LENGTH;
	public static final int KEY_LENGTH = 16;
	public static final int TTS_HEAD_LENGTH = KEY_START_INDEX + KEY_LENGTH;

	private byte[] header;

	/**
	 * Stores the array without copying it. getKey reads up to index 36, so a shorter array makes
	 * arraycopy throw.
	 */
	public ServerAudioHeader(byte[] header) {
		this.header = header;
	}

	public byte[] getMd5() {
		byte[] md5 = new byte[MD5_LENGTH];
		System.arraycopy(header, MD5_START_INDEX, md5, 0, md5.length);
		return md5;
	}

	public byte[] getKey() {
		byte[] key = new byte[KEY_LENGTH];
		System.arraycopy(header, KEY_START_INDEX, key, 0, key.length);
		return key;
	}

	/**
	 * Returned as a signed byte, so a version byte above 127 comes back negative.
	 */
	public int getVersion() {
		return header[VERSION_INDEX];
	}

	/**
	 * Only the lowest flag bit counts: flag 0x03 reads as encrypted and 0x02 does not.
	 */
	public boolean isEncrypt() {
		return (getFlag() & 0x1) == 0x1;
	}

	private byte getFlag() {
		return header[FLAG_INDEX];
	}

	public static ServerAudioHeader createByTTSFile(File audioFile) throws IOException, InvalidAudioHeaderException {
		byte[] headerContent = getTTSHeadFromFile(audioFile);
		if (validateHeader(headerContent)) {
			return new ServerAudioHeader(headerContent);
		} else {
			throw new InvalidAudioHeaderException("not a validate audio header");
		}
	}
	
	/**
	 * Reads only the three signature bytes and skips the length check that createByTTSFile makes.
	 */
	public static boolean isTTSFormat(File audioFile) throws FileNotFoundException, IOException{
		byte[] headerContent =  FileUtil.getHeadBytes(audioFile, TTS_ID.length);
		return validateHeader(headerContent);
	}

	private static byte[] getTTSHeadFromFile(File audioFile) throws FileNotFoundException, IOException,
			InvalidAudioHeaderException {
		if (audioFile.length() < TTS_HEAD_LENGTH) {
			throw new InvalidAudioHeaderException("audio file is smaller than TTS header length");
		}
		return FileUtil.getHeadBytes(audioFile, TTS_HEAD_LENGTH);
	}

	private static boolean validateHeader(byte[] headerContent) {
		return headerContent != null && headerContent[0] == TTS_ID[0] && headerContent[1] == TTS_ID[1]
				&& headerContent[2] == TTS_ID[2];
	}
}
