/*
 * Contract for keyed audio stream transforms: each method reads from in, encrypts or decrypts with
 * key and writes the result to out.
 */
package com.evmeria.android.account.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

public interface AudioSecurityMaker {

	public void decryptAudio(byte[] key, InputStream in, OutputStream out)
			throws InvalidKeyException, IOException;

	public void encryptAudio(byte[] key, InputStream in, OutputStream out)
			throws InvalidKeyException, IOException;

}
