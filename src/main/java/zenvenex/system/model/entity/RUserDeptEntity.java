/*
 * Maps SYS_R_USER_DEPT rows that link one user id to one department id, with an Integer sort on
 * each link. A user in several departments has one row per department.
 */
package zenvenex.system.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.EtpEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：用户部门关系
 * @类名称 RUserDeptEntity
 */
@TableMapperAnnotation(tableName = "SYS_R_USER_DEPT", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class RUserDeptEntity extends EtpEntity {

	/** 用户id */
	@FieldMapperAnnotation(dbFieldName = "USER_ID", jdbcType = JdbcType.VARCHAR)
	protected String userId;

	/** 部门id */
	@FieldMapperAnnotation(dbFieldName = "DEP_ID", jdbcType = JdbcType.VARCHAR)
	protected String depId;

	/** 排序 */
	@FieldMapperAnnotation(dbFieldName = "SORT", jdbcType = JdbcType.INTEGER)
	protected Integer sort;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDepId() {
		return depId;
	}

	/**
	 * The field is named depId while the column is DEP_ID; the annotation, not the field name,
	 * decides the mapping.
	 */
	public void setDepId(String depId) {
		this.depId = depId;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
}
