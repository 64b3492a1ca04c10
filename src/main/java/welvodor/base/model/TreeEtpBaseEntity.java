/*
 * Adds an etpId property, annotated to map to the VARCHAR column ETP_ID, to TreeBaseEntity;
 * F_ETP_ID repeats the column name as a reference constant.
 */
package welvodor.base.model;

import java.io.Serializable;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.annotation.FieldMapperAnnotation;

public class TreeEtpBaseEntity extends TreeBaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 电厂ID所在数据库字段名(参考使用) */
	public static final String F_ETP_ID = "ETP_ID";

	/** 电厂id */
	@FieldMapperAnnotation(dbFieldName = "ETP_ID", jdbcType = JdbcType.VARCHAR)
	protected String etpId;
	


	public String getEtpId() {
		return etpId;
	}

	public void setEtpId(String etpId) {
		this.etpId = etpId;
	}

	
}
