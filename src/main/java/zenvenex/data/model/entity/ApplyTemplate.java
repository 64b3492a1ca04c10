/*
 * Maps one row of DT_APPLY_TEMPLATE onto an object through the welvodor mapping annotations,
 * pairing a TEMPLATE_ID string with a DATA_TABLE_ID string that plain getters and setters read and
 * write.
 */
package zenvenex.data.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.BaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * ID is given as the single-column unique key, though this class does not declare an ID field
 * itself.
 */
@TableMapperAnnotation(tableName = "DT_APPLY_TEMPLATE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class ApplyTemplate extends BaseEntity {

	@FieldMapperAnnotation(dbFieldName = "TEMPLATE_ID", jdbcType = JdbcType.VARCHAR)
	private String templateId;

	@FieldMapperAnnotation(dbFieldName = "DATA_TABLE_ID", jdbcType = JdbcType.VARCHAR)
	private String dataTableId;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getDataTableId() {
		return dataTableId;
	}

	public void setDataTableId(String dataTableId) {
		this.dataTableId = dataTableId;
	}

}
