/*
 * Maps one row of SYS_R_ETP_RESOURCE, keyed by ID, on top of the fields EtpEntity brings: resId
 * names a target and resTypeId says its kind, 1 for RES_TYPE_RESOURCE or 2 for RES_TYPE_DATA_RULE.
 */
package zenvenex.system.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.EtpEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：资源权限Entity
 * @类名称 REtpResourceEntity
 */
@TableMapperAnnotation(tableName = "SYS_R_ETP_RESOURCE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class REtpResourceEntity extends EtpEntity {
   
    /** 资源类型 */
    public static final int RES_TYPE_RESOURCE = 1;
    
    /** 数据权限类型 */
    public static final int RES_TYPE_DATA_RULE = 2;
    /** 资源权限ID */
    @FieldMapperAnnotation(dbFieldName = "RES_ID", jdbcType = JdbcType.VARCHAR)
    private String resId;

    /** 资源权限类型 */
    @FieldMapperAnnotation(dbFieldName = "RES_TYPE_ID", jdbcType = JdbcType.INTEGER)
    private Integer resTypeId;
    
    public Integer getResTypeId() {
        return resTypeId;
    }

    /**
     * The setter accepts any Integer, including null or values other than 1 and 2.
     */
    public void setResTypeId(Integer resTypeId) {
        this.resTypeId = resTypeId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

}
