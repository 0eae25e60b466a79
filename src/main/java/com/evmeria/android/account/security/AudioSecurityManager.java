/*
 * Converts between plain audio files and files prefixed with a TTC header. The attach methods
 * check the source with ServerAudioHeader.isTTSFormat, build a header with
 * ClientAudioHeader.createByTTSFile, then write that header followed by the full source bytes.
 * doDecrypt reads an AudioHeader and either decrypts through AudioSec_V2 or copies the body after
 * the header. All copying goes through 16 KB buffers.
 */
package com.evmeria.android.account.security;

import com.evmeria.android.account.security.impl.AudioSec_V2;
import com.evmeria.android.download.DownLoadConfigUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.Map;

public class AudioSecurityManager {

	public static final String LOG_TAG = "AudioSecurityManager";

	/**
	 * Returns the new .ttc file, the input itself when it is not in TTS format, or null on
	 * failure; once the target exists, each failure path deletes it so no partial file is left
	 * behind.
	 */
	public static File attachTTCHeadToTmpFile(File audioFile, String userId,
			String deviceId, Map<String, String> extendInfo) {
		if (audioFile == null || !audioFile.exists()) {
			return null;
		}

		boolean r = false;
		try {
			r = ServerAudioHeader.isTTSFormat(audioFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Non-TTS files come back unchanged, so the caller cannot tell from the result alone
		// whether a header was added.
		if (!r) {
			return audioFile;
		}

		// Refuses when free space reported for the parent directory is below the source length
		// plus the 512-byte header, e.g. 1,000,512 for a 1,000,000-byte file.
		if (DownLoadConfigUtil.getSDFreeSize(audioFile.getParent(), 1) < (audioFile
				.length() + ClientAudioHeader.TTC_HEAD_LENGTH)) {
			return null;
		}

		File ttcFile = new File(audioFile.getAbsolutePath() + ".ttc");
		// A leftover target must be removed first because createNewFile below returns false when
		// the file already exists.
		if (ttcFile.exists() && !ttcFile.delete()) {
			return null;
		}
		try {
			if (!ttcFile.createNewFile()) {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (ttcFile != null && ttcFile.exists()) {
				ttcFile.delete();
			}
			return null;
		}
		ClientAudioHeader header;
		try {
			header = ClientAudioHeader.createByTTSFile(audioFile, userId,
					deviceId, extendInfo);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (ttcFile != null && ttcFile.exists()) {
				ttcFile.delete();
			}
			return null;
		}

		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(audioFile));
			out = new BufferedOutputStream(new FileOutputStream(ttcFile));
			// Header goes first and the source bytes follow unchanged, so the output length is 512
			// plus the source length.
			out.write(header.getHeader());
			int i = -1;
			byte[] buf = new byte[16 * 1024];
			while ((i = in.read(buf)) != -1) {
				out.write(buf, 0, i);
			}
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (ttcFile != null && ttcFile.exists()) {
				ttcFile.delete();
			}
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			if (ttcFile != null && ttcFile.exists()) {
				ttcFile.delete();
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			if (ttcFile != null && ttcFile.exists()) {
				ttcFile.delete();
			}
			return null;
		} finally {
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return ttcFile;
	}

	/**
	 * Throwing variant: exceptions reach the caller and nothing is deleted on failure. A non-TTS
	 * source leaves ttcFile untouched. The createNewFile result is ignored because
	 * FileOutputStream creates or truncates the file anyway.
	 */
	public void attachTTCHead(File ttsFile, File ttcFile, String userId,
			String deviceId, Map<String, String> extendInfo)
			throws FileNotFoundException, IOException {
		boolean r = ServerAudioHeader.isTTSFormat(ttsFile);

		if (r) {
			BufferedInputStream in = new BufferedInputStream(
					new FileInputStream(ttsFile));
			BufferedOutputStream out = null;
			try {
				ttcFile.createNewFile();
				out = new BufferedOutputStream(
						new FileOutputStream(ttcFile));
				ClientAudioHeader header = ClientAudioHeader.createByTTSFile(
						ttsFile, userId, deviceId, extendInfo);

				out.write(header.getHeader());
				int i = -1;
				byte[] buf = new byte[16 * 1024];
				while ((i = in.read(buf)) != -1) {
					out.write(buf, 0, i);
				}
				out.flush();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Copies ttcFile to noHeadFile minus its first headLenght bytes, with no decryption.
	 */
	public void removeHeaderButUnDecrypt(File ttcFile, File noHeadFile,
			long headLenght) throws IOException {
		FileOutputStream fos = null;
		FileInputStream fis = null;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			fos = new FileOutputStream(noHeadFile);
			fis = new FileInputStream(ttcFile);
			in = new BufferedInputStream(fis);
			out = new BufferedOutputStream(fos);

			in.skip(headLenght);
			int i = -1;
			byte[] buf = new byte[16 * 1024];
			while ((i = in.read(buf)) != -1) {
				out.write(buf, 0, i);
			}
			out.flush();
		} finally {
			// Each stream is closed separately; closing a buffered wrapper already closes its file
			// stream, and the second close has no effect.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Rejects non-TTC input, then creates the output file and any missing parent directories. It
	 * chooses by the header's flag bit: encrypted bodies go through AudioSec_V2 with the header
	 * key, while others are copied after skipping HEAD_LENGTH (549) bytes.
	 */
	public void doDecrypt(File ttcFile, File decryptPCMFile)
			throws InvalidKeyException, FileNotFoundException,
			InvalidAudioHeaderException, IOException {
		// IllegalStateException is unchecked and not in the throws list, so callers catching only
		// the declared exceptions will not catch it.
		if (!AudioHeader.isAudioFormat(ttcFile)) {
			throw new IllegalStateException("not a ttc file");
		}
		AudioHeader header = AudioHeader.createFromTTCFile(ttcFile);
		if (!decryptPCMFile.getParentFile().exists()) {
			decryptPCMFile.getParentFile().mkdirs();
		}
		decryptPCMFile.createNewFile();
		if (header.isEncrypt()) {
			new AudioSec_V2().decryptAudioByCipher(header.getKey(), ttcFile,
					decryptPCMFile, AudioHeader.HEAD_LENGTH);
		} else {
			removeHeaderButUnDecrypt(ttcFile, decryptPCMFile,
					AudioHeader.HEAD_LENGTH);
		}
	}
}
