/*
 * Thin wrappers over commons-lang3 date parsing, formatting and arithmetic.
 */
package welvodor.utility.date;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

import welvodor.utility.string.StringUtils;

/**
 * 日期工具
 */
public class DateUtils {
	/** pattern 为空时依次尝试的格式 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm",
			"yyyy/MM/dd", "yyyyMMddHHmmss", "yyyyMMdd" };

	private DateUtils() {
	}

	/**
	 * 字符串转日期；pattern 为空时自动识别常用格式。空串返回 null，无法解析抛 IllegalArgumentException
	 */
	public static Date parse(String str, String pattern) {
		if (!StringUtils.hasText(str)) {
			return null;
		}
		try {
			// The input is trimmed, then each pattern is tried in order and the first full match
			// wins. Strict parsing rejects an out-of-range field instead of rolling it over, and
			// any text left over after a pattern makes that pattern fail.
			return org.apache.commons.lang3.time.DateUtils.parseDateStrictly(str.trim(),
					StringUtils.hasText(pattern) ? new String[] { pattern } : PATTERNS);
		} catch (ParseException e) {
			throw new IllegalArgumentException("日期格式不正确：" + str, e);
		}
	}

	/**
	 * 日期按 pattern 格式化，date 为 null 时返回 null
	 */
	public static String parseToString(Date date, String pattern) {
		return date == null ? null : DateFormatUtils.format(date, pattern);
	}

	public static Date addMinute(Date date, int minute) {
		// Returns a new Date and leaves the argument unchanged; a negative minute value subtracts.
		return org.apache.commons.lang3.time.DateUtils.addMinutes(date, minute);
	}
}
