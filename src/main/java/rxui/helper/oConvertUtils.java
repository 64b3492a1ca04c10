/*
 * Null-to-empty helper: null gives an empty string, and any other string is returned unchanged.
 */
package rxui.helper;

/**
 * 类型转换工具
 */
public class oConvertUtils {

	/**
	 * 取字符串，null返回""
	 */
	public static String getString(String s) {
		return s == null ? "" : s;
	}
}
