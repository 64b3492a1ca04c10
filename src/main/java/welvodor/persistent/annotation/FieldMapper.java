/*
 * Immutable record of one mapped property, built by TableMapperCache from a field and its
 * annotation. DtoInterceptor reads values through field and writes dbFieldName and jdbcType into
 * the SQL text.
 */
package welvodor.persistent.annotation;

import java.lang.reflect.Field;

import org.apache.ibatis.type.JdbcType;

/**
 * 字段映射(bean属性与数据库字段的对应关系，取自FieldMapperAnnotation)
 */
public class FieldMapper {

	/** bean属性名 */
	private String fieldName;

	/** 数据库字段名 */
	private String dbFieldName;

	/** 字段类型 */
	private JdbcType jdbcType;

	/** 字段编码 */
	private String charEncode;

	/** bean属性(已设为可访问) */
	private Field field;

	public FieldMapper(Field field, FieldMapperAnnotation annotation) {
		// TableMapperCache makes the field accessible before building this, so Field.get works on
		// private members without further setup.
		this.field = field;
		this.fieldName = field.getName();
		this.dbFieldName = annotation.dbFieldName();
		this.jdbcType = annotation.jdbcType();
		this.charEncode = annotation.charEncode();
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getDbFieldName() {
		return dbFieldName;
	}

	public JdbcType getJdbcType() {
		return jdbcType;
	}

	public String getCharEncode() {
		return charEncode;
	}

	public Field getField() {
		return field;
	}
}
