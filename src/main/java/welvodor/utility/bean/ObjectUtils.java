/*
 * Null, equality and emptiness checks for objects, ints, arrays, collections and maps. Each
 * negative method returns the negation of its positive counterpart.
 */
package welvodor.utility.bean;

import java.util.Collection;
import java.util.Map;

import welvodor.utility.test.Assert;

public class ObjectUtils {
	private ObjectUtils() {
	}

	/**
	 * 判断对象不为空
	 * 
	 * @param o
	 * @return
	 */
	public static boolean isNotNull(Object o) {
		if (o == null) {
			return false;
		}
		return true;
	}

	/**
	 * 判断对象为空
	 * 
	 * @param o
	 * @return
	 */
	public static boolean isNull(Object o) {
		return !isNotNull(o);
	}

	/**
	 * 判断是否相等
	 * 
	 * @param o1
	 * @param o2
	 * @return
	 */
	public static boolean isEquals(Object o1, Object o2) {
		// Assert.isNotNull runs on o1 before equals is called on it; o2 may be null, and the
		// result is then o1.equals(null).
		Assert.isNotNull(o1, "不能传入空对象");

		return o1.equals(o2);
	}

	/**
	 * 判断是否不相等
	 * 
	 * @param o1
	 * @param o2
	 * @return
	 */
	public static boolean isNotEquals(Object o1, Object o2) {
		Assert.isNotNull(o1, "不能传入空对象");

		return !o1.equals(o2);
	}

	/**
	 * Int arguments select this overload without boxing and are compared by value.
	 */
	public static boolean isEquals(int o1, int o2) {
		return o1 == o2;
	}

	public static boolean isNotEquals(int o1, int o2) {
		return !isEquals(o1, o2);
	}

	/**
	 * 是否有长度
	 * 
	 * @param arr
	 * @return
	 */
	public static boolean hasLength(Object[] arr) {
		// A null array counts as having no length.
		return arr != null && arr.length != 0;
	}

	/**
	 * 判断长度是否为空
	 * 
	 * @param arr
	 * @return
	 */
	public static boolean hasNotLength(Object[] arr) {
		return !hasLength(arr);
	}

	public static boolean hasLength(Collection<?> c) {
		return c != null && !c.isEmpty();
	}

	public static boolean hasNotLength(Collection<?> c) {
		return !hasLength(c);
	}

	public static boolean hasLength(Map<?, ?> m) {
		// size of at least 1 means the map is non-empty; a null map counts as empty.
		return m != null && m.size() >= 1;
	}

	public static boolean hasNotLength(Map<?, ?> m) {
		return !hasLength(m);
	}

}
