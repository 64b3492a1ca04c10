/*
 * Maps one row of DT_GRANT_RULE, pairing a DATA_RULE_ID string with a DATA_TABLE_ID string through
 * plain getters and setters.
 */
package zenvenex.data.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.BaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * Only ID is the unique key, so this mapping does not stop the same dataRuleId and dataTableId
 * pair from appearing in several rows.
 */
@TableMapperAnnotation(tableName = "DT_GRANT_RULE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class GrantRuleEntity extends BaseEntity {

	@FieldMapperAnnotation(dbFieldName = "DATA_RULE_ID", jdbcType = JdbcType.VARCHAR)
	private String dataRuleId;

	@FieldMapperAnnotation(dbFieldName = "DATA_TABLE_ID", jdbcType = JdbcType.VARCHAR)
	private String dataTableId;

	public String getDataRuleId() {
		return dataRuleId;
	}

	public void setDataRuleId(String dataRuleId) {
		this.dataRuleId = dataRuleId;
	}

	public String getDataTableId() {
		return dataTableId;
	}

	public void setDataTableId(String dataTableId) {
		this.dataTableId = dataTableId;
	}

}
