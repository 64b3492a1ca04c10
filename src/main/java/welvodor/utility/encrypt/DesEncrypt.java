/*
 * Decrypts Base64 ciphertext with a DES key that is read from configuration once, when the object
 * is constructed.
 */
package welvodor.utility.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

import welvodor.utility.other.PropertiesUtils;

/**
 * DES 解密（DES/ECB/PKCS5Padding），与登录页 crypto-js 的 DES ECB Pkcs7 加密对应。
 * 密钥为 sysConfig 中 sys.login.des.key 的前8个字节（UTF-8）。
 */
public class DesEncrypt {
	private final byte[] key;

	public DesEncrypt() {
		// Arrays.copyOf cuts a longer key to 8 bytes and pads a shorter one with zero bytes,
		// because a DES key must be exactly 8 bytes.
		key = Arrays.copyOf(PropertiesUtils.getAsString("sysConfig", "sys.login.des.key").getBytes(StandardCharsets.UTF_8), 8);
	}

	/**
	 * @param text Base64 密文
	 * @return UTF-8 明文
	 */
	public String decrypt(String text) {
		try {
			// A new Cipher is created per call because Cipher instances are not thread-safe. Bad
			// Base64, a wrong key or bad padding all become IllegalArgumentException.
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
			return new String(cipher.doFinal(Base64.decodeBase64(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("解密失败", e);
		}
	}
}
