/*
 * Maps one row of DT_DATA_TABLE, holding a code, a name, a remark, a template id, a rule id,
 * script and toolbar text, and an isCreate flag. Several other entities in this package carry a
 * DATA_TABLE_ID column next to this one. Only CODE, NAME, REMARK and TEMPLATE_ID have F_
 * constants, grouped at the top rather than beside each field.
 */
package zenvenex.data.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.BaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

@TableMapperAnnotation(tableName = "DT_DATA_TABLE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class DataTableEntity extends BaseEntity {
	
	public static final String F_CODE = "CODE";
	public static final String F_NAME = "NAME";
	public static final String F_REMARK = "REMARK";
	public static final String F_TEMPLATE_ID = "TEMPLATE_ID";
	
	/**
	 * Values for isCreate: 1 for yes and 0 for no; the field is an Integer, so it can also be null
	 * when the column is empty.
	 */
	public static final int IS_CREATE_YES = 1;
	public static final int IS_CREATE_NO = 0;
	
	@FieldMapperAnnotation(dbFieldName = "TEMPLATE_ID", jdbcType = JdbcType.VARCHAR)
	private String templateId;
	
	/**
	 * A single rule id string per row, mapped as VARCHAR.
	 */
	@FieldMapperAnnotation(dbFieldName = "RULE_ID", jdbcType = JdbcType.VARCHAR)
	private String ruleId;
	
	@FieldMapperAnnotation(dbFieldName = "CODE", jdbcType = JdbcType.VARCHAR)
	private String code;

	@FieldMapperAnnotation(dbFieldName = "NAME", jdbcType = JdbcType.VARCHAR)
	private String name;

	/**
	 * SCRIPT and TOOLBAR are mapped as VARCHAR text and returned exactly as stored; nothing in
	 * this class runs or parses them.
	 */
	@FieldMapperAnnotation(dbFieldName = "SCRIPT", jdbcType = JdbcType.VARCHAR)
	private String script;

	@FieldMapperAnnotation(dbFieldName = "TOOLBAR", jdbcType = JdbcType.VARCHAR)
	private String toolbar;

	@FieldMapperAnnotation(dbFieldName = "IS_CREATE", jdbcType = JdbcType.INTEGER)
	private Integer isCreate;
	
	@FieldMapperAnnotation(dbFieldName = "REMARK", jdbcType = JdbcType.VARCHAR)
	private String remark;

	/**
	 * Returns null when IS_CREATE is unset; unboxing that null for a comparison with IS_CREATE_YES
	 * throws NullPointerException.
	 */
	public Integer getIsCreate() {
		return isCreate;
	}

	public void setIsCreate(Integer isCreate) {
		this.isCreate = isCreate;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getToolbar() {
		return toolbar;
	}

	public void setToolbar(String toolbar) {
		this.toolbar = toolbar;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

}
