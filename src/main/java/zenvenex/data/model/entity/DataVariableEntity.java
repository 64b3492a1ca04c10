/*
 * Maps one row of DT_DATA_VARIABLE: a named variable stored with a DATA_TABLE_ID, an integer
 * FROM_SOURCE code and a FIX_VALUE string. The F_ constants name three of its four columns, and
 * the FROM_SOURCE_ constants list three codes for fromSource.
 */
package zenvenex.data.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.BaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

@TableMapperAnnotation(tableName = "DT_DATA_VARIABLE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class DataVariableEntity extends BaseEntity {

	public static final String F_NAME = "NAME";
	public static final String F_FROM_SOURCE = "FROM_SOURCE";
	public static final String F_FIX_VALUE = "FIX_VALUE";
	
	/**
	 * Codes for fromSource: 0 entry, 1 fixed, 2 script; fixValue is stored whatever the code is,
	 * for example next to 0 or 2.
	 */
	public static final int FROM_SOURCE_ENTRY = 0;
	public static final int FROM_SOURCE_FIX = 1;
	public static final int FROM_SOURCE_SCRIPT = 2;
	
	@FieldMapperAnnotation(dbFieldName = "DATA_TABLE_ID", jdbcType = JdbcType.VARCHAR)
	private String dataTableId;
	
	@FieldMapperAnnotation(dbFieldName = "NAME", jdbcType = JdbcType.VARCHAR)
	private String name;
	
	@FieldMapperAnnotation(dbFieldName = "FROM_SOURCE", jdbcType = JdbcType.INTEGER)
	private Integer fromSource;
	
	@FieldMapperAnnotation(dbFieldName = "FIX_VALUE", jdbcType = JdbcType.VARCHAR)
	private String fixValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getFromSource() {
		return fromSource;
	}

	public void setFromSource(Integer fromSource) {
		this.fromSource = fromSource;
	}

	public String getFixValue() {
		return fixValue;
	}

	public void setFixValue(String fixValue) {
		this.fixValue = fixValue;
	}

	public String getDataTableId() {
		return dataTableId;
	}

	public void setDataTableId(String dataTableId) {
		this.dataTableId = dataTableId;
	}

	/**
	 * Prints all four fields declared here in declaration order, with unset fields shown as the
	 * text null; inherited fields are not included.
	 */
	@Override
	public String toString() {
		return "DataVariableEntity [dataTableId=" + dataTableId + ", name=" + name + ", fromSource=" + fromSource
				+ ", fixValue=" + fixValue + "]";
	}

	
	
}
