/*
 * Maps SYS_GRANT rows, each linking one role id to one resource id as VARCHAR columns. A role that
 * holds several resources therefore needs one row per resource.
 */
package zenvenex.system.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.EtpBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：角色资源授权
 * @类名称 GrantEntity
 */
@TableMapperAnnotation(tableName = "SYS_GRANT", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class GrantEntity extends EtpBaseEntity {

	/** 角色id */
	@FieldMapperAnnotation(dbFieldName = "ROLE_ID", jdbcType = JdbcType.VARCHAR)
	protected String roleId;

	/** 资源id */
	@FieldMapperAnnotation(dbFieldName = "RESOURCE_ID", jdbcType = JdbcType.VARCHAR)
	protected String resourceId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getResourceId() {
		return resourceId;
	}

	/**
	 * Stores whatever id is passed; nothing here checks that a resource with that id exists.
	 */
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
}
