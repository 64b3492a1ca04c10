/*
 * Maps one DT_DATA_GRANT row that grants a data rule to a role, holding the two ids as VARCHAR
 * columns through the welvodor mapping annotations. The class declares no field for the ID key
 * named in its table annotation, and it does no checking of either id.
 */
package zenvenex.data.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.EtpBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：角色数据权限授权
 * @类名称 DataGrantEntity
 */
@TableMapperAnnotation(tableName = "DT_DATA_GRANT", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class DataGrantEntity extends EtpBaseEntity {

	/** 角色id */
	@FieldMapperAnnotation(dbFieldName = "ROLE_ID", jdbcType = JdbcType.VARCHAR)
	protected String roleId;

	/** 数据规则id */
	@FieldMapperAnnotation(dbFieldName = "RULE_ID", jdbcType = JdbcType.VARCHAR)
	protected String ruleId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
}
