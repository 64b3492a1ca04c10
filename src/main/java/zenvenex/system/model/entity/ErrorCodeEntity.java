/*
 * Maps SYS_ERROR_CODE rows that pair an integer error code with its message text in the VALUE
 * column, on BaseEntity rather than an enterprise-scoped base.
 */
package zenvenex.system.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.BaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：错误码
 * @类名称 ErrorCodeEntity
 */
@TableMapperAnnotation(tableName = "SYS_ERROR_CODE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class ErrorCodeEntity extends BaseEntity {

	/** 错误码 */
	@FieldMapperAnnotation(dbFieldName = "CODE", jdbcType = JdbcType.INTEGER)
	protected Integer code;

	/** 错误信息 */
	@FieldMapperAnnotation(dbFieldName = "VALUE", jdbcType = JdbcType.VARCHAR)
	protected String value;

	public Integer getCode() {
		return code;
	}

	/**
	 * code is a boxed Integer, so it can hold null as well as a number.
	 */
	public void setCode(Integer code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
