/*
 * Maps one row of DT_DATA_RULE, a rule with a name, a code, a remark, a RULE_COLUMNS string, a
 * RULE_FILTER string and an integer type. It extends TreeBaseEntity instead of BaseEntity and also
 * declares Serializable, so instances can go through Java serialization as far as their inherited
 * state allows. The RTYPE_ constants give the codes for group rows and item rows.
 */
package zenvenex.data.model.entity;

import java.io.Serializable;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.TreeBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

@TableMapperAnnotation(tableName = "DT_DATA_RULE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class DataRuleEntity extends TreeBaseEntity implements Serializable {

	public static final String F_NAME = "NAME";
	@FieldMapperAnnotation(dbFieldName = "NAME", jdbcType = JdbcType.VARCHAR)
	private String name;

	/**
	 * The column list and the filter are each kept as one opaque VARCHAR string; this class
	 * neither parses nor splits them.
	 */
	public static final String F_RULE_COLUMNS = "RULE_COLUMNS";
	@FieldMapperAnnotation(dbFieldName = "RULE_COLUMNS", jdbcType = JdbcType.VARCHAR)
	private String ruleColumns;

	public static final String F_RULE_FILTER = "RULE_FILTER";
	@FieldMapperAnnotation(dbFieldName = "RULE_FILTER", jdbcType = JdbcType.VARCHAR)
	private String ruleFilter;

	public static final String F_CODE = "CODE";
	@FieldMapperAnnotation(dbFieldName = "CODE", jdbcType = JdbcType.VARCHAR)
	private String code;

	public static final String F_REMARK = "REMARK";
	@FieldMapperAnnotation(dbFieldName = "REMARK", jdbcType = JdbcType.VARCHAR)
	private String remark;

	public static final String F_RTYPE = "RTYPE";
	@FieldMapperAnnotation(dbFieldName = "RTYPE", jdbcType = JdbcType.INTEGER)
	private Integer rtype;

	/**
	 * Codes for rtype: 1 marks a group and 2 an item; since rtype is an Integer with an unchecked
	 * setter, null or any other number is stored as well.
	 */
	public final static int RTYPE_RULE_GROUP = 1;
	public final static int RTYPE_RULE_ITEM = 2;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRuleColumns() {
		return ruleColumns;
	}

	public void setRuleColumns(String ruleColumns) {
		this.ruleColumns = ruleColumns;
	}

	public String getRuleFilter() {
		return ruleFilter;
	}

	public void setRuleFilter(String ruleFilter) {
		this.ruleFilter = ruleFilter;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the rtype
	 */
	public Integer getRtype() {
		return rtype;
	}

	/**
	 * @param rtype the rtype to set
	 */
	public void setRtype(Integer rtype) {
		this.rtype = rtype;
	}

	
}
