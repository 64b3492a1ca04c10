/*
 * Builds each entity class's TableMapper once by walking its class chain, then caches it, so
 * annotation reflection happens only on the first request for a class. getTable and getField are
 * lookups on top of that cached mapper.
 */
package welvodor.persistent.annotation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 表映射缓存：每个类解析一次注解
 */
public class TableMapperCache {

	private static final Map<Class<?>, TableMapper> CACHE = new ConcurrentHashMap<Class<?>, TableMapper>();

	private TableMapperCache() {
	}

	/**
	 * Never returns null. TableMapperAnnotation is not @Inherited, so the nearest annotated class up
	 * the hierarchy names the table; fields are collected from the top superclass down.
	 */
	public static <T> TableMapper buildTableMapper(Class<T> cls) {
		// Two threads that miss at the same time both build a mapper. The later put wins, and both
		// mappers carry the same mappings.
		TableMapper tableMapper = CACHE.get(cls);
		if (tableMapper != null) {
			return tableMapper;
		}
		List<Class<?>> classes = new ArrayList<Class<?>>();
		TableMapperAnnotation tableAnnotation = null;
		// Walks up to, but not including, Object; interfaces are never visited.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			// Inserting at index 0 leaves the list ordered top-down. For Foo extends BaseEntity
			// extends IdEntity it ends as [IdEntity, BaseEntity, Foo].
			classes.add(0, c);
			if (tableAnnotation == null) {
				// The first annotation found on the way up belongs to the nearest class, so a
				// subclass annotation overrides a superclass one.
				tableAnnotation = c.getAnnotation(TableMapperAnnotation.class);
			}
		}
		tableMapper = new TableMapper(tableAnnotation);
		for (Class<?> c : classes) {
			// Within one class, order follows getDeclaredFields, which the JDK does not specify.
			for (Field field : c.getDeclaredFields()) {
				FieldMapperAnnotation annotation = field.getAnnotation(FieldMapperAnnotation.class);
				if (annotation == null || Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				// Done once here so that later Field.get calls on private fields succeed.
				field.setAccessible(true);
				tableMapper.addFieldMapper(new FieldMapper(field, annotation));
			}
		}
		CACHE.put(cls, tableMapper);
		return tableMapper;
	}

	/**
	 * 获取类对应的表名
	 */
	public static String getTable(Class<?> cls) {
		return buildTableMapper(cls).getTableName();
	}

	/**
	 * 获取属性对应的数据库字段名；不是映射属性时原样返回
	 */
	public static String getField(Class<?> cls, String field) {
		for (FieldMapper fieldMapper : buildTableMapper(cls).getFieldMappers()) {
			if (fieldMapper.getFieldName().equals(field)) {
				return fieldMapper.getDbFieldName();
			}
		}
		// Matching is by exact property name. For example, createTime gives CREATE_TIME, while an
		// unmapped name such as foo comes back as foo.
		return field;
	}
}
