/*
 * Maps SYS_R_USER_ROLE rows, each linking one user id to one role id on EtpEntity. A user with
 * several roles has one row per role.
 */
package zenvenex.system.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.EtpEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：用户角色关系
 * @类名称 RUserRoleEntity
 */
@TableMapperAnnotation(tableName = "SYS_R_USER_ROLE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class RUserRoleEntity extends EtpEntity {

	/** 用户id */
	@FieldMapperAnnotation(dbFieldName = "USER_ID", jdbcType = JdbcType.VARCHAR)
	protected String userId;

	/** 角色id */
	@FieldMapperAnnotation(dbFieldName = "ROLE_ID", jdbcType = JdbcType.VARCHAR)
	protected String roleId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRoleId() {
		return roleId;
	}

	/**
	 * Stores the id as given; nothing here checks for duplicate user and role pairs.
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
