/*
 * Array concatenation helper that delegates to commons-lang3 ArrayUtils.addAll, which returns a
 * new array.
 */
package welvodor.utility.collection;

/**
 * 数组工具
 */
public class ArrayUtils {

	private ArrayUtils() {
	}

	/**
	 * 将 append 的元素接在 array 之后，返回新数组
	 */
	public static <T> T[] append(T[] array, T[] append) {
		return org.apache.commons.lang3.ArrayUtils.addAll(array, append);
	}
}
