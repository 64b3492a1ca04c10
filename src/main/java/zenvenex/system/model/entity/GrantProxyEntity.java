/*
 * Holds one row of SYS_GRANT_PROXY, keyed by ID: the proxy user as text plus two timestamps that
 * bound the period, all passed through plain getters and setters.
 */
package zenvenex.system.model.entity;

import java.util.Date;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.BaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：用户代理配置表Entity
 * @类名称 GrantProxyEntity
 */

@TableMapperAnnotation(tableName = "SYS_GRANT_PROXY", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class GrantProxyEntity extends BaseEntity {

    @FieldMapperAnnotation(dbFieldName = "PROXY_USER", jdbcType = JdbcType.VARCHAR)
    private String proxyUser;

    /**
     * effDate and endDate map as TIMESTAMP; nothing here checks that effDate comes before endDate
     * or that either is set.
     */
    @FieldMapperAnnotation(dbFieldName = "EFF_DATE", jdbcType = JdbcType.TIMESTAMP)
    private Date effDate;

    @FieldMapperAnnotation(dbFieldName = "END_DATE", jdbcType = JdbcType.TIMESTAMP)
    private Date endDate;

    public String getProxyUser() {
        return proxyUser;
    }

    public void setProxyUser(String proxyUser) {
        this.proxyUser = proxyUser;
    }

    /**
     * Returns the stored Date itself, so changes made to it change this entity.
     */
    public Date getEffDate() {
        return effDate;
    }

    public void setEffDate(Date effDate) {
        this.effDate = effDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

}
