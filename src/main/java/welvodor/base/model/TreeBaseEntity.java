/*
 * Tree-node entity that adds a mapped parent id and an unmapped checked flag. In generated queries
 * a non-null parentId becomes a PARENT_ID condition, so setting it selects that node's children.
 * checked has no annotation, so TableMapperCache skips it.
 */
package welvodor.base.model;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.annotation.FieldMapperAnnotation;

/**
 * Adds the PARENT_ID column to BaseEntity's mapped fields. checked is not mapped; it only marks the
 * node in JSON trees.
 */
public class TreeBaseEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** 父节点ID */
	@FieldMapperAnnotation(dbFieldName = "PARENT_ID", jdbcType = JdbcType.VARCHAR)
	protected String parentId;

	/** 是否选中(不入库) */
	protected boolean checked;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
