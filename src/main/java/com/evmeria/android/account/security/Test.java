/*
 * Manual run. It wraps tts.audio into ttc.audio with attachTTCHead, passing labelled entries in
 * insertion order, then decrypts ttc.audio into clear.audio. The names resolve against the working
 * directory.
 */
package com.evmeria.android.account.security;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class Test {
	public static void main(String[] args) throws Exception {
		File test = new File("tts.audio");
		File ttc = new File("ttc.audio");
		File decrypt = new File("clear.audio");
		AudioSecurityManager manager = new AudioSecurityManager();
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("购买时间", "2013-07-12 20:31:15");
		map.put("花费", "0.30元");
		map.put("手机号", "13000000000");
		manager.attachTTCHead(test, ttc, "24376", "000000000000000_00_00_00_00_00_00", map);
		manager.doDecrypt(ttc, decrypt);
	}
}
