/*
 * Reads and writes instance fields by name through FieldUtils, using setAccessible to reach
 * private fields. setVal coerces the value to the field's type and skips values it cannot convert.
 */
package welvodor.utility.reflect;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.lang3.ClassUtils;
import org.apache.log4j.Logger;

/**
 * 通过属性名读写对象的属性（含父类属性）
 */
public class ReflectUtil {
	private static Logger logger = Logger.getLogger(ReflectUtil.class);

	private ReflectUtil() {
	}

	/**
	 * 读取属性值，属性不存在返回 null
	 */
	public static Object getVal(Object obj, String name) {
		// obj must not be null.
		Field field = FieldUtils.getField(obj.getClass(), name);
		if (field == null) {
			return null;
		}
		try {
			field.setAccessible(true);
			return field.get(obj);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 设置属性值：属性不存在时忽略；值按属性类型转换（如 Long 转 Integer、Date 转 Timestamp），
	 * 无法转换的值记录日志后忽略
	 */
	public static void setVal(Object obj, String name, Object value) {
		Field field = FieldUtils.getField(obj.getClass(), name);
		if (field == null) {
			return;
		}
		// Primitive types are mapped to their wrappers so that isInstance works, for example int
		// becomes Integer.class.
		Class<?> type = ClassUtils.primitiveToWrapper(field.getType());
		try {
			if (value != null && !type.isInstance(value)) {
				// Conversion order: Date to Timestamp, then Number to another Number type, then
				// TypesUtils for everything else. A null result from any of these means the value
				// is skipped.
				if (type == Timestamp.class && value instanceof Date) {
					value = new Timestamp(((Date) value).getTime());
				} else if (value instanceof Number && Number.class.isAssignableFrom(type)) {
					// Narrowing truncates, for example Double 2.7 becomes Integer 2.
					value = toNumber((Number) value, type);
				} else {
					value = TypesUtils.parseTypeValue(type, value);
				}
				if (value == null) {
					logger.warn("属性 " + name + " 的值无法转换为 " + type.getName());
					return;
				}
			}
			// A null is not written into a primitive field, which keeps its current value.
			if (value == null && field.getType().isPrimitive()) {
				return;
			}
			field.setAccessible(true);
			field.set(obj, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object toNumber(Number n, Class<?> type) {
		if (type == Integer.class) {
			return n.intValue();
		} else if (type == Long.class) {
			return n.longValue();
		} else if (type == Float.class) {
			return n.floatValue();
		} else if (type == Double.class) {
			return n.doubleValue();
		} else if (type == Short.class) {
			return n.shortValue();
		} else if (type == Byte.class) {
			return n.byteValue();
		} else if (type == BigDecimal.class) {
			// Building from toString keeps the decimal text, so Double 0.1 becomes 0.1 rather than
			// its binary expansion.
			return new BigDecimal(n.toString());
		}
		// Other targets, such as BigInteger or AtomicLong, give null, which setVal logs and skips.
		return null;
	}
}
