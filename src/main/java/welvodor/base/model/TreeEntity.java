/*
 * Tree-node entity with a mapped parent id on top of IdEntity but without BaseEntity's audit
 * columns. A non-null parentId becomes a PARENT_ID condition in generated queries.
 */
package welvodor.base.model;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.annotation.FieldMapperAnnotation;

/**
 * Adds the PARENT_ID column to IdEntity's ID and RECORD_STATUS.
 */
public class TreeEntity extends IdEntity {

	/** 父节点ID */
	@FieldMapperAnnotation(dbFieldName = "PARENT_ID", jdbcType = JdbcType.VARCHAR)
	protected String parentId;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
