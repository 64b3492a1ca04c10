/*
 * Maps one row of DT_DATA_TYPE: a code, a name, a DATA_TYPE string, a DATA_BASE string and an
 * integer SOURCE. Each mapped field sits under a public F_ constant equal to its column name, and
 * SOURCE_DB and SOURCE_CUSTOM give the two codes defined for source.
 */
package zenvenex.data.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.BaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

@TableMapperAnnotation(tableName = "DT_DATA_TYPE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class DataTypeEntity extends BaseEntity {

	/**
	 * Source codes 0 and 1; the setter performs no check, so other numbers or null are stored too.
	 */
	public static final int SOURCE_DB = 0;
	public static final int SOURCE_CUSTOM = 1;
	
	public static final String F_SOURCE = "SOURCE";
	@FieldMapperAnnotation(dbFieldName = "SOURCE", jdbcType = JdbcType.INTEGER)
	private Integer source;

	public static final String F_DATA_BASE = "DATA_BASE";
	@FieldMapperAnnotation(dbFieldName = "DATA_BASE", jdbcType = JdbcType.VARCHAR)
	private String dataBase;

	public static final String F_CODE = "CODE";
	@FieldMapperAnnotation(dbFieldName = "CODE", jdbcType = JdbcType.VARCHAR)
	private String code;

	public static final String F_NAME = "NAME";
	@FieldMapperAnnotation(dbFieldName = "NAME", jdbcType = JdbcType.VARCHAR)
	private String name;

	public static final String F_DATA_TYPE = "DATA_TYPE";
	@FieldMapperAnnotation(dbFieldName = "DATA_TYPE", jdbcType = JdbcType.VARCHAR)
	private String dataType;


	/**
	 * Callers comparing this with SOURCE_DB must guard against null first, since unboxing a null
	 * Integer throws.
	 */
	public Integer getSource() {
		return source;
	}

	public void setSource(Integer source) {
		this.source = source;
	}

	public String getDataBase() {
		return dataBase;
	}

	public void setDataBase(String dataBase) {
		this.dataBase = dataBase;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

}
