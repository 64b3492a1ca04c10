/*
 * Copies field values between objects by reflection, builds beans from maps such as database rows,
 * and turns beans back into maps. The copy methods read the fields of the source's runtime class
 * through FieldUtils and move each value by name with ReflectUtil, optionally renamed through a
 * mapping. The copyList methods create each target with its no-argument constructor and then call
 * copy. parse converts map keys to camel case and turns JDBC values (Timestamp, BigDecimal, Blob,
 * Clob) into field-friendly types. extract reads fields into new HashMaps, and extractAppend
 * merges those results into existing maps; no state is shared between calls.
 */
package welvodor.utility.bean;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import welvodor.utility.collection.MapUtils;
import welvodor.utility.reflect.FieldUtils;
import welvodor.utility.reflect.ReflectUtil;
import welvodor.utility.string.StringUtils;

/**
 * 对象之间的转换工具
 * 
 * 用于对象之间的copy 以及将Map 拼装成bean 对象
 */
public class BeanUtils {

	/**
	 * Every member is static, so the class is never instantiated.
	 */
	private BeanUtils() {
	}

	/**
	 * 将一个对象属性复制到另一个对象
	 * 
	 * 
	 * @param from
	 * @param to
	 */
	public static <T> void copy(T from, T to) {
		// 首先获取from的类型，再获取返回所有属性
		List<Field> fromFields = FieldUtils.getFields(from.getClass());
		// Only fields of from's runtime class are visited, and each value is written to the field
		// of the same name on to.
		for (Field field : fromFields) {
			// 获取属性名字
			String fieldName = field.getName();
			// 获取from 值
			Object value = ReflectUtil.getVal(from, fieldName);
			ReflectUtil.setVal(to, fieldName, value);
		}
	}

	/**
	 * 复制类， 给定每个属性都分配一个名称 并且可以只复制mapping中的属性
	 * 
	 * @param from
	 * @param to
	 * @param mapping
	 *            样式 是指定每个属性的名字
	 * @param onlyCopyMapping
	 *            是否过滤只复制mapping
	 */
	public static <T> void copy(T from, T to, Map<String, String> mapping,
			boolean onlyCopyMapping) {
		// 首先获取from的类型，在获取返回所有属性
		List<Field> fromFields = FieldUtils.getFields(from.getClass());
		for (Field field : fromFields) {
			// 获取属性名字
			String fromFieldName = field.getName();
			// mapping must not be null; a field whose mapped name is null counts as unmapped.
			String toFieldName = mapping.get(fromFieldName);
			// A mapped field is renamed on the target, e.g. mapping {"userName":"name"} copies
			// from.userName into to.name.
			if (toFieldName != null) {
				// 获取from 值
				Object value = ReflectUtil.getVal(from, fromFieldName);
				ReflectUtil.setVal(to, toFieldName, value);

			} else if (!onlyCopyMapping) {
				Object value = ReflectUtil.getVal(from, fromFieldName);
				ReflectUtil.setVal(to, fromFieldName, value);
			}

		}
	}

	/**
	 * 复制list
	 * 
	 * @param <T>
	 * @param fromList
	 * @param toCls
	 * @return
	 */
	public static <T> List<T> copyList(List fromList, Class<T> toCls) {
		List<T> toList = new ArrayList<T>();
		try {
			for (Object from : fromList) {
				// toCls needs an accessible no-argument constructor; any failure, including a null
				// fromList, is wrapped in a RuntimeException, so no partial list is returned.
				T to = toCls.newInstance();
				copy(from, to);
				toList.add(to);
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return toList;
	}

	/**
	 * 给定属性命名
	 * 
	 * @param fromList
	 * @param toCls
	 * @param mapping
	 * @param onlyCopyMapping
	 * @return
	 */
	public static <T> List<T> copyList(List fromList, Class<T> toCls,
			Map<String, String> mapping, boolean onlyCopyMapping) {
		List<T> toList = new ArrayList<T>();
		try {
			for (Object from : fromList) {
				// Same as the plain copyList, but each element goes through the mapping-aware copy
				// with the same mapping for every element.
				T to = toCls.newInstance();
				copy(from, to, mapping, onlyCopyMapping);
				toList.add(to);
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return toList;
	}

	/**
	 * 根据列名进行 组装bean 对象
	 * 
	 * @param <T>
	 * @param cls
	 * @param map
	 * @return
	 */
	public static <T> T parse(Class<T> cls, Map map) {
		T t = null;
		try {
			// The instance is created before the null check, so a null map yields a freshly
			// constructed object with no fields set.
			t = cls.newInstance();
			if (map == null) {
				return t;
			}

			for (Object key : map.keySet()) {
				String field = key.toString();

				// Keys are converted with StringUtils.toCamelCase so column-style keys are looked
				// up as field names. The converted name is also used for the BigDecimal type
				// lookup below.
				field = StringUtils.toCamelCase(field);

				Object value = map.get(key);

				// Null values skip conversion but are still passed to setVal.
				if (value != null) {
					// 只对特殊对象类型进行处理 如日期格式化
					if (value instanceof Timestamp) {
						Timestamp timestamp = (Timestamp) value;
						// The Timestamp keeps its millisecond time as a java.util.Date.
						value = new Date(timestamp.getTime());
					} else if (value instanceof BigDecimal) {

						// The target type comes from the field declared on cls under the
						// camel-cased name; if no field is found or its type is not listed, the
						// BigDecimal is set unchanged. For example, 12.7 becomes 12 for an int or
						// Number field and 12.7f for a float field.
						Field f = FieldUtils.getField(cls, field);
						if (f != null) {
							Class<?> type = f.getType();
							BigDecimal decimal = (BigDecimal) value;
							if (Integer.class.equals(type)
									|| int.class.equals(type)) {
								value = decimal.intValue();
							} else if (Float.class.equals(type)
									|| float.class.equals(type)) {
								value = decimal.floatValue();
							} else if (Double.class.equals(type)
									|| double.class.equals(type)) {
								value = decimal.doubleValue();
							} else if (Long.class.equals(type)
									|| long.class.equals(type)) {
								value = decimal.longValue();
							} else if (Number.class.equals(type))
								value = decimal.intValue();
						}
					}

					
					else if (value instanceof Blob) {
						Blob blob = (Blob)value;
						// Blob positions start at 1; the whole content is read in one call and
						// decoded as UTF-8.
						byte[] bytes = blob.getBytes(1, (int) blob.length()); 
						value = new String(bytes, "UTF-8");
					} else if (value instanceof Clob && value != null) {
						Clob valClob = (Clob) value;
						// The whole Clob is read as one String starting at position 1.
						value = value != null ? valClob.getSubString(1,
								(int) valClob.length()) : null;
					}

				}
				// field 统一转换为驼峰
				ReflectUtil.setVal(t, field, value);
			}

		} catch (Exception e) {
			// Instantiation, SQL, encoding and reflection failures are all rethrown as
			// RuntimeException with the original as cause.
			throw new RuntimeException(e);
		}

		return t;
	}

	public static <T> List<T> parse(Class<T> cls, List<Map> listMap) {
		List<T> list = new ArrayList<>();

		// A null listMap fails here, before any parse; null elements become empty instances.
		for (Map map : listMap) {
			T t = parse(cls, map);
			// parse throws rather than returning null, so every element of listMap is kept.
			if (t != null) {
				list.add(t);
			}
		}

		return list;
	}

	/**
	 * 将object数据放入到map 中
	 * 
	 * @param t
	 * @param fields
	 *            如果不传入fields 则是默认传入所有field
	 * @return
	 */
	public static <T> Map<String, Object> extract(T t, String... fields) {
		// A new HashMap is always returned; a null t gives an empty map.
		Map<String, Object> map = new HashMap<>();
		if (t == null) {
			return map;
		}
		Map<String, Field> fromFieldsMaps = new HashMap<>();
		List<Field> fromFields = FieldUtils.getFields(t.getClass());
		for (Field field : fromFields) {
			// 获取属性名字
			String fieldName = field.getName();
			// If two fields share a name, the later one in the list replaces the earlier one in
			// this index.
			fromFieldsMaps.put(fieldName, field);
		}

		// Null or empty fields means every field; names that match no field are skipped at the
		// lookup below.
		if (fields == null || fields.length == 0) {
			fields = new String[fromFields.size()];
			fields = fromFieldsMaps.keySet().toArray(fields);
		}

		for (String field : fields) {
			Field _field = fromFieldsMaps.get(field);
			if (_field != null) {
				Object value = ReflectUtil.getVal(t, field);
				map.put(field, value);
			}
		}
		return map;
	}

	/**
	 * 将object数据放入map 中
	 * 
	 * mapping key to value
	 * 
	 * @param t
	 * @param mappingFields
	 * @return
	 */
	public static <T> Map<String, Object> extract(T t, Map<String, String> mappingFields) {

		Map<String, Object> map = new HashMap<>();
		if (t == null) {
			return map;
		}
		Map<String, Field> fromFieldsMaps = new HashMap<>();
		List<Field> fromFields = FieldUtils.getFields(t.getClass());
		// Identity mapping used when the caller passes an empty mapping.
		Map<String, String> allMappingFields = new HashMap<>();
		for (Field field : fromFields) {
			// 获取属性名字
			String fieldName = field.getName();
			fromFieldsMaps.put(fieldName, field);
			allMappingFields.put(fieldName, fieldName);
		}

		// mappingFields must not be null.
		Set<String> fieldSet = mappingFields.keySet();
		String[] fields = null;

		// An empty mapping extracts all fields under their own names; otherwise only mapping keys
		// that name real fields are read.
		if (fieldSet.isEmpty()) {
			fields = new String[fromFields.size()];
			fields = fromFieldsMaps.keySet().toArray(fields);
			mappingFields = allMappingFields;
		} else {
			fields = new String[fieldSet.size()];
			fields = fieldSet.toArray(fields);
		}

		for (String field : fields) {
			Field _field = fromFieldsMaps.get(field);
			if (_field != null) {
				Object value = ReflectUtil.getVal(t, field);

				// For example, {"id":"userId"} stores t.id under "userId"; two keys mapped to the
				// same name overwrite each other in HashMap order, and a null mapped name stores
				// the value under the null key.
				String newField = mappingFields.get(field);
				map.put(newField, value);
			}
		}
		return map;
	}

	/**
	 * 将list 对象转换为map
	 * 
	 * @param list
	 * @param fields
	 *            如果fields 为空 则复制所有字段
	 * @return
	 */
	public static <T> List<Map<String, Object>> extract(List<T> list, String... fields) {
		List<Map<String, Object>> listMap = new ArrayList<>();

		// Null or empty input gives an empty list; each element is extracted with the same field
		// filter, and null elements give empty maps.
		if (list == null || list.isEmpty()) {
			return listMap;
		}

		for (T t : list) {
			Map<String, Object> map = extract(t, fields);
			listMap.add(map);
		}

		return listMap;
	}

	public static <T> List<Map<String, Object>> extract(List<T> list, Map<String, String> mappingFields) {
		List<Map<String, Object>> listMap = new ArrayList<>();

		// Same as the field-list version, but applies one mapping to every element.
		if (list == null || list.isEmpty()) {
			return listMap;
		}

		for (T t : list) {
			Map<String, Object> map = extract(t, mappingFields);
			listMap.add(map);
		}

		return listMap;
	}

	/**
	 * 将from 数据 存入到指定的to map中
	 * 
	 * @param from
	 * @param mappingFields
	 * @param to
	 */
	public static <T> void extractAppend(T from, Map<String, String> mappingFields, Map<String, Object> to) {

		// Nothing is written when to is null or empty or from is null, so an empty target map is
		// never filled; keys already in to are overwritten by putAll.
		if (to == null || to.isEmpty()) {

		} else if (from == null) {

		} else {
			Map<String, Object> extMap = extract(from, mappingFields);
			to.putAll(extMap);
		}
	}

	/**
	 * 将from list 放入到to list中 refKey 是指这两个集合之间的关联字段
	 * 
	 * @param from
	 * @param mappingFields
	 * @param to
	 * @param refKey
	 */
	public static <T> void extractAppend(List<T> from, Map<String, String> mappingFields, List<Map<String, Object>> to,
			Map<String, String> refKey) {

		// Nothing happens unless both lists have elements; otherwise the extracted maps are joined
		// into to by MapUtils.append using refKey.
		if (to == null || to.isEmpty()) {

		} else if (from == null || from.isEmpty()) {

		} else {
			List<Map<String, Object>> _from = extract(from, mappingFields);
			MapUtils.append(_from, to, refKey);

		}

	}

}
