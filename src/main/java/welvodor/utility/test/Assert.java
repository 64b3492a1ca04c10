/*
 * Static guard checks that throw IllegalArgumentException carrying the caller's message when a
 * condition fails, and return nothing otherwise. Each check delegates its test to ObjectUtils:
 * null, equality, and whether an array, Collection or Map has length. The Object equality checks
 * first reject a null first argument with their own fixed message.
 */
package welvodor.utility.test;

import java.util.Collection;
import java.util.Map;

import welvodor.utility.bean.ObjectUtils;

/**
 * 描述: Assert是一个用于测试的工具方法类,用于测试对象未null,EMPTY,已经对象指定值对比<p/>
 * 1.当对象为null或者空值时抛出IllegalArgumentException<p/>
 * 2.当对象的值不等时抛出IllegalArgumentException<p/>
 * @see welvodor.utility.bean.ObjectUtils
 */
public class Assert {
	
	/**
	 * Private constructor; the class is used only through its static methods.
	 */
	private Assert() {
		super();
	}
	
	/**
	 * 测试Object必须不为null
	 * @param o
	 * @param assertMsg
	 */
	public static void isNotNull(Object o, String assertMsg) {
		if(ObjectUtils.isNull(o)) {
			throw new IllegalArgumentException(assertMsg);
		}
	}
	
	public static void isNull(Object o, String assertMsg) {
		if(ObjectUtils.isNotNull(o)) {
			throw new IllegalArgumentException(assertMsg);
		}
	}
	
	public static void isEquals(Object o1, Object o2, String assertMsg) {
		
		// A null o1 fails here with the fixed message, not assertMsg; o2 may be null and is passed
		// on to ObjectUtils.
		isNotNull(o1,"不能传入空对象");
		
		if(ObjectUtils.isNotEquals(o1, o2)) {
			throw new IllegalArgumentException(assertMsg);
		}
	}
	
	public static void isNotEquals(Object o1, Object o2, String assertMsg) {
		
		isNotNull(o1,"不能传入空对象");
		
		if(ObjectUtils.isEquals(o1, o2)) {
			throw new IllegalArgumentException(assertMsg);
		}
	}
	
	/**
	 * The int overloads have no null check, since primitives cannot be null.
	 */
	public static void isEquals(int o1, int o2, String assertMsg) {
        
        if(ObjectUtils.isNotEquals(o1, o2)) {
            throw new IllegalArgumentException(assertMsg);
        }
    }
    
    public static void isNotEquals(int o1, int o2, String assertMsg) {
        
        if(ObjectUtils.isEquals(o1, o2)) {
            throw new IllegalArgumentException(assertMsg);
        }
    }
	
	/**
	 * 当arr为null或者length为0的时候抛出异常
	 * @param arr
	 * @param assertMsg
	 */
	public static void hasLength(Object[] arr, String assertMsg) {
		
		// Each length pair mirrors the other: hasLength throws when ObjectUtils.hasNotLength is
		// true, and hasNotLength throws when ObjectUtils.hasLength is true.
		if(ObjectUtils.hasNotLength(arr)) {
			throw new IllegalArgumentException(assertMsg);
		}
	}
	
	/**
	 * 当arr不为null且length不为0的时候抛出异常
	 * @param arr
	 * @param assertMsg
	 */
	public static void hasNotLength(Object[] arr, String assertMsg) {
		
		if(ObjectUtils.hasLength(arr)) {
			throw new IllegalArgumentException(assertMsg);
		}
	}

	/**
	 * 当collection为null或者length为0的时候抛出异常
	 * @param c
	 * @param assertMsg
	 */
	public static void hasLength(Collection<?> c, String assertMsg) {
		
			if(ObjectUtils.hasNotLength(c)) {
				throw new IllegalArgumentException(assertMsg);
			}
	}
	
	/**
	 * 当collection不为null且length不为0的时候抛出异常
	 * @param c
	 * @param assertMsg
	 */
	public static void hasNotLength(Collection<?> c, String assertMsg) {
		
			if(ObjectUtils.hasLength(c)) {
				throw new IllegalArgumentException(assertMsg);
			}
	}

	/**
	 * 当m为null或者length为0的时候抛出异常
	 * @param m
	 * @param assertMsg
	 */
	public static void hasLength(Map<?, ?> m, String assertMsg) {
		
		if(ObjectUtils.hasNotLength(m)) {
			throw new IllegalArgumentException(assertMsg);
		}
	}
	
	/**
	 * Map counterpart of the other hasNotLength overloads, throwing when ObjectUtils.hasLength(m)
	 * is true.
	 */
	public static void hasNotLength(Map<?, ?> m, String assertMsg) {
		
		if(ObjectUtils.hasLength(m)) {
			throw new IllegalArgumentException(assertMsg);
		}
	}
}
