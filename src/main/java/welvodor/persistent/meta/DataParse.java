/*
 * Builds an object of a given class from a map of column name to value, one map per row, by
 * turning each key into camel case and setting the matching field through reflection. Each value
 * is adapted before it is set. Timestamps become java.util.Date. A BigDecimal is narrowed to the
 * declared int, float or double field type. Columns that the class's TableMapper marks as BLOB or
 * CLOB become Strings. The list form calls the single-row form for each map and keeps row order.
 */
package welvodor.persistent.meta;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.annotation.FieldMapper;
import welvodor.persistent.annotation.TableMapper;
import welvodor.persistent.annotation.TableMapperCache;
import welvodor.utility.reflect.FieldUtils;
import welvodor.utility.reflect.ReflectUtil;
import welvodor.utility.string.StringUtils;

/**
 *
 * <p>处理map到对象属性填充处理</p>
 *
 */
public class DataParse {

	/**
	 *
	 * <p>对象赋值</p> 。 使用反射动态技术从Map中取出 与指定java对象的属性名称相同的key值填充到对应的属性中
	 *
	 */
	@SuppressWarnings("unchecked")
	public static <T> T parse(Class<T> cls, Map map) {
		T t = null;
		try {
			// Needs an accessible no-argument constructor. If that fails, the error is rethrown.
			t = cls.newInstance();
			// A null map gives an object holding only constructor defaults, and no mapping
			// metadata is built.
			if (map == null)
				return t;
			// Mapping metadata for cls; in this loop it is used only to find columns declared as
			// BLOB or CLOB.
			TableMapper tableMapper=TableMapperCache.buildTableMapper(cls);
			// Any exception in this loop is rethrown, so no partly filled object is returned.
			for (Object key : map.keySet()) {
				// Map的key值需要转换成java对象中的驼峰命名规则。
				String field = key.toString();
				field = StringUtils.toCamelCase(field);
				// 取出Map中key值对应的value,填充至对象的field中。
				Object value = map.get(key);
				// Looked up by the raw map key, not the camel-case name, so the mapper cache must
				// be keyed the same way as the incoming column keys.
				FieldMapper fieldMapper=tableMapper.getFieldMapperCache().get(key);
				if (value != null) {
					if (value instanceof Timestamp) {
						Timestamp timestamp = (Timestamp) value;
						value = new Date(timestamp.getTime());
					} else if (value instanceof BigDecimal) {
						// The field is found by its camel-case name; if none is found, the
						// BigDecimal is set unchanged.
						Field declaredField = FieldUtils.getField(cls, field);
						if (declaredField != null) {
							Class<?> type = declaredField.getType();
							BigDecimal decimal = (BigDecimal) value;

							// Any other field type, such as long or BigDecimal, keeps the
							// BigDecimal value as it came.
							if (Integer.class.equals(type)
									|| int.class.equals(type)) {
								// intValue drops the fraction, so 12.7 becomes 12.
								value = decimal.intValue();
							} else if (Float.class.equals(type)
									|| float.class.equals(type)) {
								value = decimal.floatValue();
							} else if (Double.class.equals(type)
									|| double.class.equals(type)) {
								value = decimal.doubleValue();
							}
						}
					}else if(fieldMapper!=null &&JdbcType.BLOB==fieldMapper.getJdbcType()){
						byte[] returnValue=(byte[])value;
						String charEncode=fieldMapper.getCharEncode();
						// The charset name comes from the field mapping; an unknown name throws,
						// and the catch below rethrows it.
						value = new String(returnValue,charEncode);						
					}else if(fieldMapper!=null &&JdbcType.CLOB==fieldMapper.getJdbcType() && value!=null){
						Clob valClob = (Clob) value;
						
						// Clob positions start at 1, so reading from 1 for length characters
						// returns the whole text.
						value = (value!=null)?valClob.getSubString(1, (int)valClob.length()):null;						
					}
				}
				// Null values reach here unchanged, so the field is set to null.
				ReflectUtil.setVal(t, field, value);
			}

		}catch (Exception e) {
				throw new RuntimeException(e);
		}
		return t;
	}

	/**
	 *
	 * <p>处理返回多条的数据</p>
	 *
	 */
	public static <T> List<T> parse(Class<T> cls, List<Map> listMap) {
		List<T> list = new ArrayList<T>();
		// A null listMap throws NullPointerException here; an empty list gives an empty result.
		for (Map map : listMap) {
			// A row whose object could not be created or filled throws, so no row is dropped.
			T t = parse(cls, map);
			if (t != null)
				list.add(t);
		}
		return list;
	}

}
