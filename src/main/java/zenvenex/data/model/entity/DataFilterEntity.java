/*
 * Maps one row of DT_DATA_FILTER, a filter condition stored against a data table: a mapping
 * column, a union way, an operator, a search code, a search name and a data variable id, all held
 * as VARCHAR strings. Every mapped field has a matching public F_ constant equal to its column
 * name. No value is validated or interpreted here; turning operator and unionWay into an actual
 * condition is left to whatever code reads these rows.
 */
package zenvenex.data.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.BaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

@TableMapperAnnotation(tableName = "DT_DATA_FILTER", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class DataFilterEntity extends BaseEntity {

	public static final String F_DATA_TABLE_ID = "DATA_TABLE_ID";
	@FieldMapperAnnotation(dbFieldName = "DATA_TABLE_ID", jdbcType = JdbcType.VARCHAR)
	private String dataTableId;

	public static final String F_MAPPING_COLUMN = "MAPPING_COLUMN";
	@FieldMapperAnnotation(dbFieldName = "MAPPING_COLUMN", jdbcType = JdbcType.VARCHAR)
	private String mappingColumn;

	/**
	 * Union way and operator are free text; no set of allowed values is defined in this class, so
	 * any string, empty or null, passes through the setters unchanged.
	 */
	public static final String F_UNION_WAY = "UNION_WAY";
	@FieldMapperAnnotation(dbFieldName = "UNION_WAY", jdbcType = JdbcType.VARCHAR)
	private String unionWay;

	public static final String F_OPERATOR = "OPERATOR";
	@FieldMapperAnnotation(dbFieldName = "OPERATOR", jdbcType = JdbcType.VARCHAR)
	private String operator;

	public static final String F_SEARCH_CODE = "SEARCH_CODE";
	@FieldMapperAnnotation(dbFieldName = "SEARCH_CODE", jdbcType = JdbcType.VARCHAR)
	private String searchCode;

	public static final String F_SEARCH_NAME = "SEARCH_NAME";
	@FieldMapperAnnotation(dbFieldName = "SEARCH_NAME", jdbcType = JdbcType.VARCHAR)
	private String searchName;

	/**
	 * Only the variable id string is held; no DataVariableEntity object is loaded or linked by
	 * this class.
	 */
	public static final String F_DATA_VARIABLE_ID = "DATA_VARIABLE_ID";
	@FieldMapperAnnotation(dbFieldName = "DATA_VARIABLE_ID", jdbcType = JdbcType.VARCHAR)
	private String dataVariableId;

	public String getDataTableId() {
		return dataTableId;
	}

	public void setDataTableId(String dataTableId) {
		this.dataTableId = dataTableId;
	}

	public String getMappingColumn() {
		return mappingColumn;
	}

	public void setMappingColumn(String mappingColumn) {
		this.mappingColumn = mappingColumn;
	}

	public String getUnionWay() {
		return unionWay;
	}

	public void setUnionWay(String unionWay) {
		this.unionWay = unionWay;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
 
	public String getSearchCode() {
		return searchCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public String getDataVariableId() {
		return dataVariableId;
	}

	/**
	 * The id is stored as given, so a value matching no variable row is kept without error.
	 */
	public void setDataVariableId(String dataVariableId) {
		this.dataVariableId = dataVariableId;
	}

}
