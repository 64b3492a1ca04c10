/*
 * Checks that DesEncrypt reverses the login page's DES ciphertext, and that MD5 signing of a
 * password with a key is repeatable and verifiable.
 */
package welvodor.utility.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * 登录参数解密与密码签名
 */
public class EncryptTest {

	/**
	 * 密文由登录页同样的调用得到：crypto-js 4.1.1 CryptoJS.DES.encrypt(text, Utf8.parse(sys.login.des.key), ECB, Pkcs7)，
	 * key 为 sysConfig 中的 Zv7#kq2L；LoginController 先把空格还原为 '+'
	 */
	@Test
	public void decryptsCryptoJsDesText() {
		String cipher = "X954c7c0s78yWdnZrgWowsUPY4X08p+AeIgtPhkrKYFnheAE+CE+BzOt5EZjl7wB";
		// The result is still percent-encoded; decrypt does no URL decoding.
		assertEquals("p0=admin&p1=%E5%B9%B3%E5%8F%B0&p2=a%2Bb%3Dc%26d", new DesEncrypt().decrypt(cipher));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsTamperedText() {
		// Altering the final character must raise IllegalArgumentException rather than return
		// altered text.
		new DesEncrypt().decrypt("X954c7c0s78yWdnZrgWowsUPY4X08p+AeIgtPhkrKYFnheAE+CE+BzOt5EZjl7wC");
	}

	@Test
	public void signsAndVerifiesPassword() {
		// sign returns lowercase hex. verify recomputes the signature, so a password differing
		// only in case fails.
		String sign = MD5.sign("Abc888", "MD5_KEY_PLACEHOLDER", "utf-8");
		assertEquals("4f51031353750103fe18db3c6c03efdd", sign);
		assertTrue(MD5.verify("Abc888", sign, "MD5_KEY_PLACEHOLDER", "utf-8"));
		assertFalse(MD5.verify("abc888", sign, "MD5_KEY_PLACEHOLDER", "utf-8"));
	}
}
