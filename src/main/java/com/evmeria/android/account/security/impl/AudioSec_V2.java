/*
 * Streams a file through RC4 from a given byte offset into a destination file.
 * decryptAudioByCipher uses the platform's RC4 Cipher. When that cipher cannot be obtained, it
 * falls back to decryptAudioByJava, which runs the RC4 class chunk by chunk. The encrypt methods
 * delegate to the decrypt ones, because RC4 XORs the same keystream in both directions.
 */
package com.evmeria.android.account.security.impl;

import android.annotation.SuppressLint;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class AudioSec_V2 {

	/**
	 * 文件缓冲区大小
	 */
	private static final int BUFFER_SIZE = 16 * 1024;

	/**
	 * 解密文件，RC4不可用时改用Java实现
	 * 
	 * @param key
	 *            密钥
	 * @param srcFile
	 *            源文件
	 * @param destFile
	 *            目标文件
	 * @param offset
	 *            源文件起始偏移量
	 * @throws InvalidKeyException
	 * @throws IOException
	 */
	@SuppressLint("TrulyRandom")
	public void decryptAudioByCipher(byte[] key, File srcFile, File destFile, long offset) throws IOException,
			InvalidKeyException {
		// Any failure to obtain the cipher hands the whole job to the Java path. Key errors from
		// init below are not caught here and reach the caller.
		Cipher decipher = null;
		try {
			decipher = Cipher.getInstance("RC4");
		} catch (Exception e) {
			decryptAudioByJava(key, srcFile, destFile, offset);
			return;
		}
		FileInputStream fis = new FileInputStream(srcFile);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(destFile);
		} catch (IOException e) {
			// If the output cannot be opened, the input stream is closed before the exception is
			// rethrown.
			fis.close();
			throw e;
		}
		BufferedInputStream bis = new BufferedInputStream(fis);
		BufferedOutputStream bos = new BufferedOutputStream(fos);

		CipherInputStream cis = null;
		try {
			// Bytes before offset are skipped. Zero or a negative offset starts at byte 0.
			if (offset > 0) {
				bis.skip(offset);
			}
			// For RC4, ENCRYPT_MODE produces the same output that decryption would.
			decipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "RC4"));
			cis = new CipherInputStream(bis, decipher);
			byte[] buffer = new byte[BUFFER_SIZE];
			int len = -1;
			while ((len = cis.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			bos.flush();
		} finally {
			if (cis != null) {
				try {
					cis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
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
			if (bis != null) {
				try {
					bis.close();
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
		}
	}

	public void encryptAudioByCipher(byte[] key, File srcFile, File destFile, long offset) throws IOException,
			InvalidKeyException {
		decryptAudioByCipher(key, srcFile, destFile, offset);
	}

	public void encryptAudioByJava(byte[] key, File srcFile, File destFile, long offset) throws IOException {
		decryptAudioByJava(key, srcFile, destFile, offset);
	}

	public void decryptAudioByJava(byte[] key, File srcFile, File destFile, long offset) throws IOException {
		FileInputStream fis = new FileInputStream(srcFile);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(destFile);
		} catch (IOException e) {
			fis.close();
			throw e;
		}
		BufferedInputStream bis = new BufferedInputStream(fis);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		try {
			if (offset > 0) {
				bis.skip(offset);
			}
			// One RC4 instance serves every chunk of the file, in read order.
			RC4 rc4 = new RC4(key);
			byte[] buffer = new byte[BUFFER_SIZE];
			int len = -1;
			while ((len = bis.read(buffer)) >= 0) {
				// Full buffers are passed whole. A shorter read is copied into an exact-length
				// array so that only the bytes read are processed. For example, a 40,000-byte
				// remainder read as 16,384, 16,384 and 7,232 bytes sends the last chunk through
				// encrypt as a 7,232-byte copy.
				if (len == buffer.length) {
					bos.write(rc4.decrypt(buffer));
				} else {
					byte[] rear = new byte[len];
					System.arraycopy(buffer, 0, rear, 0, len);
					bos.write(rc4.encrypt(rear));
				}
			}
			bos.flush();
		} finally {
			if (bos != null) {
				try {
					bos.close();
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
			if (bis != null) {
				try {
					bis.close();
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
		}
	}
}
