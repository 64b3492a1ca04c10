/*
 * String checks, splitting, and conversion between column names and camel case.
 */
package welvodor.utility.string;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 字符串工具
 */
public class StringUtils {

	private StringUtils() {
	}

	/** 含有非空白字符 */
	public static boolean hasText(String str) {
		return org.springframework.util.StringUtils.hasText(str);
	}

	/** null 或 "" */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null、空串、空数组、空集合或空 Map */
	public static boolean isNullOrEmpty(Object obj) {
		return ObjectUtils.isEmpty(obj);
	}

	/** 按分隔符（非正则）拆分，忽略空项；str 为 null 时返回空数组 */
	public static String[] splitToArray(String str, String split) {
		List<String> list = splitToList(str, split);
		return list.toArray(new String[list.size()]);
	}

	public static List<String> splitToList(String str, String split) {
		List<String> list = new ArrayList<String>();
		if (str != null) {
			// Pattern.quote makes separators such as "." or "|" split literally. Empty items are
			// dropped, so "a,,b," with "," gives [a, b].
			for (String s : str.split(Pattern.quote(split))) {
				if (s.length() > 0) {
					list.add(s);
				}
			}
		}
		return list;
	}

	/** 拆分后每项去空白转为整数 */
	public static List<Integer> splitToIntList(String str, String split) {
		List<Integer> list = new ArrayList<Integer>();
		for (String s : splitToArray(str, split)) {
			// An item that is not a number throws NumberFormatException.
			list.add(Integer.valueOf(s.trim()));
		}
		return list;
	}

	/**
	 * 列名转驼峰："CREATE_TIME" 为 "createTime"，"ID" 为 "id"；已是驼峰的（含小写且无下划线）不变
	 */
	public static String toCamelCase(String str) {
		// "createTime" is returned unchanged. "USER_ID" becomes "userId" and "ID" becomes "id". A
		// leading underscore never capitalizes, because upper is set only after some text exists,
		// so "_ID" becomes "id".
		if (str == null || (str.indexOf('_') < 0 && !str.equals(str.toUpperCase()))) {
			return str;
		}
		StringBuilder sb = new StringBuilder();
		boolean upper = false;
		for (char c : str.toLowerCase().toCharArray()) {
			if (c == '_') {
				upper = sb.length() > 0;
			} else {
				sb.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return sb.toString();
	}

	/** 驼峰转列名："createTime" 为 "CREATE_TIME" */
	public static String toUnderLine(String str) {
		if (str == null) {
			return null;
		}
		// An underscore goes before each capital that follows a lowercase letter or digit. For
		// example, "userId2Name" becomes "USER_ID2_NAME", while a run of capitals stays together,
		// so "getURL" becomes "GET_URL".
		return str.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
	}
}
