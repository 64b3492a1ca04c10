/*
 * Maps one row of DT_DATA_COLUMN, the per-column settings kept for a data table: a source column
 * name, a data type id, display text, a display reference id and property, a sort position, a
 * width, a visibility code and a query mode. Each private field is bound to its column by its
 * annotation, and most fields sit under a public F_ constant holding the same column name, so
 * callers can refer to the column by constant. The int constants list the codes for isShow and
 * queryMode, but nothing in the class checks stored values against them.
 */
package zenvenex.data.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.BaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

@TableMapperAnnotation(tableName = "DT_DATA_COLUMN", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class DataColumnEntity extends BaseEntity {

	/**
	 * Codes for isShow; the column is mapped as SMALLINT, and the setter accepts any Integer,
	 * including null.
	 */
	public static final int IS_SHOW = 1; // 是否显示
	public static final int UN_SHOW = 0; // 不显示
	
	/**
	 * Codes for queryMode; a stored value is not limited to 0, 1 or 2 by anything here.
	 */
	public static final int QUERY_NONE = 0;		// 不启用查询
	public static final int QUERY_SINGLE = 1;	// 启用简单查询
	public static final int QUERY_GROUP = 2;	// 启用分组查询
	
	/**
	 * Each F_ constant equals the dbFieldName of the field under it, so renaming a column means
	 * changing both strings together.
	 */
	public static final String F_DATA_TABLE_ID = "DATA_TABLE_ID";
	@FieldMapperAnnotation(dbFieldName = "DATA_TABLE_ID", jdbcType = JdbcType.VARCHAR)
	private String dataTableId;
	
	public static final String F_IS_SHOW = "IS_SHOW";
	@FieldMapperAnnotation(dbFieldName = "IS_SHOW", jdbcType = JdbcType.SMALLINT)
	private Integer isShow;

	public static final String F_SOURCE_COLUMN = "SOURCE_COLUMN";
	@FieldMapperAnnotation(dbFieldName = "SOURCE_COLUMN", jdbcType = JdbcType.VARCHAR)
	private String sourceColumn;

	public static final String F_DATA_TYPE_ID = "DATA_TYPE_ID";
	@FieldMapperAnnotation(dbFieldName = "DATA_TYPE_ID", jdbcType = JdbcType.VARCHAR)
	private String dataTypeId;

	public static final String F_DISPLAY_TEXT = "DISPLAY_TEXT";
	@FieldMapperAnnotation(dbFieldName = "DISPLAY_TEXT", jdbcType = JdbcType.VARCHAR)
	private String displayText;

	public static final String F_DISPLAY_REF_ID = "DISPLAY_REF_ID";
	@FieldMapperAnnotation(dbFieldName = "DISPLAY_REF_ID", jdbcType = JdbcType.VARCHAR)
	private String displayRefId;

	public static final String F_DISPLAY_REF_PROPERTY = "DISPLAY_REF_PROPERTY";
	@FieldMapperAnnotation(dbFieldName = "DISPLAY_REF_PROPERTY", jdbcType = JdbcType.VARCHAR)
	private String displayRefProperty;

	public static final String F_SORT = "SORT";
	@FieldMapperAnnotation(dbFieldName = "SORT", jdbcType = JdbcType.INTEGER)
	private Integer sort;

	/**
	 * WIDTH and QUERY_MODE have no F_ constant, so code naming these columns has to spell the
	 * strings out.
	 */
	@FieldMapperAnnotation(dbFieldName = "WIDTH", jdbcType = JdbcType.INTEGER)
	private Integer width;

	@FieldMapperAnnotation(dbFieldName = "QUERY_MODE", jdbcType = JdbcType.INTEGER)
	private Integer queryMode;

	public String getDataTableId() {
		return dataTableId;
	}

	public void setDataTableId(String dataTableId) {
		this.dataTableId = dataTableId;
	}

	/**
	 * Returns null when the column is empty; comparing the result with IS_SHOW through == unboxes
	 * it and throws NullPointerException on null.
	 */
	public Integer getIsShow() {
		return isShow;
	}

	public void setIsShow(Integer isShow) {
		this.isShow = isShow;
	}

	public String getSourceColumn() {
		return sourceColumn;
	}

	public void setSourceColumn(String sourceColumn) {
		this.sourceColumn = sourceColumn;
	}

	public String getDataTypeId() {
		return dataTypeId;
	}

	public void setDataTypeId(String dataTypeId) {
		this.dataTypeId = dataTypeId;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public String getDisplayRefId() {
		return displayRefId;
	}

	public void setDisplayRefId(String displayRefId) {
		this.displayRefId = displayRefId;
	}

	public String getDisplayRefProperty() {
		return displayRefProperty;
	}

	public void setDisplayRefProperty(String displayRefProperty) {
		this.displayRefProperty = displayRefProperty;
	}

	/**
	 * @return the sort
	 */
	public Integer getSort() {
		return sort;
	}

	/**
	 * @param sort
	 *            the sort to set
	 */
	public void setSort(Integer sort) {
		this.sort = sort;
	}

	/**
	 * @return the width
	 */
	public Integer getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(Integer width) {
		this.width = width;
	}

	/**
	 * @return the queryMode
	 */
	public Integer getQueryMode() {
		return queryMode;
	}
	

	/**
	 * @param queryMode the queryMode to set
	 */
	public void setQueryMode(Integer queryMode) {
		// Stores the value as given; for example 3 is kept even though no QUERY_ constant has that
		// value.
		this.queryMode = queryMode;
	}

	/**
	 * Lists the eight fields from dataTableId through sort in bracketed text; width, queryMode and
	 * inherited fields do not appear.
	 */
	@Override
	public String toString() {
		return "DataColumnEntity [dataTableId=" + dataTableId + ", isShow=" + isShow + ", sourceColumn=" + sourceColumn
				+ ", dataTypeId=" + dataTypeId + ", displayText=" + displayText + ", displayRefId=" + displayRefId
				+ ", displayRefProperty=" + displayRefProperty + ", sort=" + sort + "]";
	}

}
