/*
 * Adds an etpId property to BaseEntity, annotated to map to the VARCHAR column ETP_ID; F_ETP_ID
 * repeats that column name as a reference constant.
 */
package welvodor.base.model;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.annotation.FieldMapperAnnotation;

public class EtpBaseEntity extends BaseEntity {
	private static final long serialVersionUID = -5533209859911946705L;
	/** 电厂ID所在数据库字段名(参考使用) */
	public static final String F_ETP_ID = "ETP_ID";

	/** 电厂ID */
	@FieldMapperAnnotation(dbFieldName = "ETP_ID", jdbcType = JdbcType.VARCHAR)
	protected String etpId;

	public String getEtpId() {
		return etpId;
	}

	public void setEtpId(String etpId) {
		this.etpId = etpId;
	}

}
