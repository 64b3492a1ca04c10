/*
 * Entity base that maps the audit columns on top of IdEntity. TableMapperCache reads each
 * annotation, and because it collects superclass fields first, these columns follow IdEntity's
 * columns in generated SQL. DtoInterceptor writes every property as #{name,jdbcType=...}, so the
 * declared jdbcType lets a null value bind when __ignoreNull is false.
 */
package welvodor.base.model;

import java.util.Date;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.annotation.FieldMapperAnnotation;

/**
 * Adds creater, create time, modifier and modify time to IdEntity's ID and RECORD_STATUS.
 * AutoService fills them through setCreater(String), setCreateTime(Date), setModifier(String) and
 * setModifyTime(Date).
 */
public class BaseEntity extends IdEntity {

	/**
	 * A fixed version id keeps serialized entities readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/** 创建人 */
	@FieldMapperAnnotation(dbFieldName = "CREATER", jdbcType = JdbcType.VARCHAR)
	protected String creater;

	/** 创建时间 */
	@FieldMapperAnnotation(dbFieldName = "CREATE_TIME", jdbcType = JdbcType.TIMESTAMP)
	protected Date createTime;

	/** 修改人 */
	@FieldMapperAnnotation(dbFieldName = "MODIFIER", jdbcType = JdbcType.VARCHAR)
	protected String modifier;

	/** 修改时间 */
	@FieldMapperAnnotation(dbFieldName = "MODIFY_TIME", jdbcType = JdbcType.TIMESTAMP)
	protected Date modifyTime;

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
