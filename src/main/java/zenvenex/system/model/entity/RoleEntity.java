/*
 * Maps one row of SYS_ROLE, keyed by ID, adding name, description, code, a system-role flag and a
 * platform id to what EtpBaseEntity provides, and declares Serializable so instances can pass
 * through Java serialization. F_ constants repeat each column name so other code can refer to
 * them.
 */
package zenvenex.system.model.entity;

import java.io.Serializable;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.EtpBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：角色维护
 * @类名称 RoleEntity
 */

@TableMapperAnnotation(tableName = "SYS_ROLE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class RoleEntity extends EtpBaseEntity implements Serializable {

	/** 角色名称 */
    public static final String F_NAME = "NAME";
    /** 角色描述 */
    public static final String F_DESCRIPTION = "DESCRIPTION";
	/** 代码 */
    public static final String F_CODE = "CODE";
    /** 系统角色 */
    public static final String F_IS_SYS_ROLE = "IS_SYS_ROLE";
    /**角色提供商id*/
    public static final String F_PLATFORM_ID = "PLATFORM_ID";

    /**
     * Fields are protected, so subclasses may set them directly, bypassing the setters; each
     * dbFieldName must match its F_ constant above.
     */
    @FieldMapperAnnotation(dbFieldName = "NAME", jdbcType = JdbcType.VARCHAR)
    protected String name;

    @FieldMapperAnnotation(dbFieldName = "DESCRIPTION", jdbcType = JdbcType.VARCHAR)
    protected String description;

    @FieldMapperAnnotation(dbFieldName = "CODE", jdbcType = JdbcType.VARCHAR)
    protected String code;
    
	/**
	 * isSysRole is an Integer column with no codes defined in this class; unboxing it when null
	 * throws a NullPointerException.
	 */
	@FieldMapperAnnotation(dbFieldName = "IS_SYS_ROLE", jdbcType = JdbcType.INTEGER)
    protected Integer isSysRole;
	
    /**
     * platformId is kept as a plain VARCHAR string; nothing here checks its form or that it refers
     * to anything.
     */
    @FieldMapperAnnotation(dbFieldName = "PLATFORM_ID", jdbcType = JdbcType.VARCHAR)
    protected String platformId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getIsSysRole() {
		return isSysRole;
	}

	public void setIsSysRole(Integer isSysRole) {
		this.isSysRole = isSysRole;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}
	
}
