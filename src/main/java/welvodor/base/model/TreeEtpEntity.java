/*
 * Adds an ETP_ID-mapped etpId property to TreeEntity, with F_ETP_ID naming the same column as a
 * reference constant.
 */
package welvodor.base.model;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.annotation.FieldMapperAnnotation;

public class TreeEtpEntity extends TreeEntity {

    public static final String F_ETP_ID = "ETP_ID";

    /** 电厂ID */
    @FieldMapperAnnotation(dbFieldName = "ETP_ID", jdbcType = JdbcType.VARCHAR)
    protected String etpId;

    public String getEtpId() {
        return etpId;
    }

    public void setEtpId(String etpId) {
        this.etpId = etpId;
    }

}
