/*
 * Mapping of one entity class to its table: the table name, the unique key columns, and the mapped
 * fields. The fields are kept both in order and in a case-insensitive lookup. TableMapperCache
 * builds one per class and shares it with every caller, so callers must not change the returned
 * list or map.
 */
package welvodor.persistent.annotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 表映射(bean与数据库表的对应关系，取自TableMapperAnnotation与FieldMapperAnnotation)
 */
public class TableMapper {

	/** 表名，类上没有表注解时为null */
	private String tableName;

	/** 唯一键类型 */
	private UniqueKeyType uniqueKeyType;

	/** 唯一键字段(uniqueKey按逗号拆分) */
	private String[] uniqueKeys = new String[0];

	/** 字段映射，按声明顺序(父类在前) */
	private List<FieldMapper> fieldMappers = new ArrayList<FieldMapper>();

	/** 字段映射，按数据库字段名查找，不区分大小写 */
	private Map<String, FieldMapper> fieldMapperCache = new TreeMap<String, FieldMapper>(
			String.CASE_INSENSITIVE_ORDER);

	public TableMapper(TableMapperAnnotation annotation) {
		// Without an annotation, the table name and key type stay null and uniqueKeys stays an
		// empty array.
		if (annotation != null) {
			this.tableName = annotation.tableName();
			this.uniqueKeyType = annotation.uniqueKeyType();
			// Spaces around commas are dropped, so " ID , CODE " becomes [ID, CODE]. An empty
			// uniqueKey yields one empty string, not an empty array.
			this.uniqueKeys = annotation.uniqueKey().trim().split("\\s*,\\s*");
		}
	}

	/**
	 * A later mapper with the same column name (a subclass field) replaces the earlier one in place.
	 */
	void addFieldMapper(FieldMapper fieldMapper) {
		// The lookup ignores case, so ID and id count as the same column.
		FieldMapper old = fieldMapperCache.put(fieldMapper.getDbFieldName(), fieldMapper);
		if (old == null) {
			fieldMappers.add(fieldMapper);
		} else {
			// The subclass mapper takes over the old slot, so the column keeps its superclass
			// position instead of moving to the end.
			fieldMappers.set(fieldMappers.indexOf(old), fieldMapper);
		}
	}

	public String getTableName() {
		return tableName;
	}

	public UniqueKeyType getUniqueKeyType() {
		return uniqueKeyType;
	}

	public String[] getUniqueKeys() {
		return uniqueKeys;
	}

	public List<FieldMapper> getFieldMappers() {
		return fieldMappers;
	}

	public Map<String, FieldMapper> getFieldMapperCache() {
		return fieldMapperCache;
	}
}
