/*
 * Computes and checks MD5 signatures over text joined with a key.
 */
package welvodor.utility.encrypt;

import java.nio.charset.Charset;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 签名
 */
public class MD5 {

	private MD5() {
	}

	/**
	 * 签名：(text + key) 按 charset 取字节后的小写十六进制 md5
	 */
	public static String sign(String text, String key, String charset) {
		// The key is appended after the text, not put before it. An unknown charset name throws
		// from Charset.forName.
		return DigestUtils.md5Hex((text + key).getBytes(Charset.forName(charset)));
	}

	/**
	 * 验签
	 */
	public static boolean verify(String text, String sign, String key, String charset) {
		// The comparison is exact, so an uppercase hex signature does not verify.
		return sign(text, key, charset).equals(sign);
	}
}
