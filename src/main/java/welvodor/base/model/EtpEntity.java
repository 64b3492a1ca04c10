/*
 * Adds an ETP_ID-mapped etpId to IdEntity, so the entity also carries ID and RECORD_STATUS and
 * keeps IdEntity's ID-based equality.
 */
package welvodor.base.model;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.annotation.FieldMapperAnnotation;

public class EtpEntity extends IdEntity {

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
