/*
 * Maps one row of the SYS_TIP table to a Java object for the welvodor persistence layer. The class
 * annotation names the table and marks ID as its single key column. Each field annotation pairs a
 * field with one of the column-name constants and a JDBC type, so the constants are the single
 * place where column names are spelled. The fields are plain state, read and written through
 * getters and setters that do no validation, defaulting or conversion.
 */
package zenvenex.system.model.entity;

import java.io.Serializable;
import java.util.Date;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.EtpBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * Single means the key is the one column ID. No field declared in this class maps to ID; every
 * column listed below is an ordinary data column.
 */
@TableMapperAnnotation(tableName = "SYS_TIP", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class TipEntity extends EtpBaseEntity implements Serializable {

    /**
     * Column names are public constants so that the field annotations and any code that builds
     * conditions on SYS_TIP use the same strings. Renaming a constant's value changes the mapped
     * column for both.
     */
    public static final String F_SEND_USER_ID = "SEND_USER_ID";
    public static final String F_SEND_USER = "SEND_USER";
    public static final String F_TIP_USER_ID = "TIP_USER_ID";
    public static final String F_TIP_USER = "TIP_USER";
    public static final String F_TITLE = "TITLE";
    public static final String F_URL_ADDRESS = "URL_ADDRESS";
    public static final String F_TIP_STATUS = "TIP_STATUS";
    public static final String F_READ_TIME = "READ_TIME";
    public static final String F_OWNER_RESOURCE1 = "OWNER_RESOURCE1";
    public static final String F_OWNER_RESOURCE2 = "OWNER_RESOURCE2";
    public static final String F_OWNER_RESOURCE3 = "OWNER_RESOURCE3";
    public static final String F_OWNER_RESOURCE4 = "OWNER_RESOURCE4";
    public static final String F_BUSINESS_TYPE = "BUSINESS_TYPE";

    //region Fields
    @FieldMapperAnnotation(dbFieldName = F_SEND_USER_ID, jdbcType = JdbcType.VARCHAR)
    protected String sendUserId;
    /**
     * sendUser is stored next to sendUserId, but nothing here keeps the two in step. Each setter
     * writes only its own field.
     */
    @FieldMapperAnnotation(dbFieldName = F_SEND_USER, jdbcType = JdbcType.VARCHAR)
    protected String sendUser;
    @FieldMapperAnnotation(dbFieldName = F_TIP_USER_ID, jdbcType = JdbcType.VARCHAR)
    protected String tipUserId;
    @FieldMapperAnnotation(dbFieldName = F_TIP_USER, jdbcType = JdbcType.VARCHAR)
    protected String tipUser;
    @FieldMapperAnnotation(dbFieldName = F_TITLE, jdbcType = JdbcType.VARCHAR)
    protected String title;
    @FieldMapperAnnotation(dbFieldName = F_URL_ADDRESS, jdbcType = JdbcType.VARCHAR)
    protected String urlAddress;
    /**
     * The column maps as INTEGER into a boxed Integer, so an unset column reads back as null
     * rather than 0. No set of allowed values is enforced in this class.
     */
    @FieldMapperAnnotation(dbFieldName = F_TIP_STATUS, jdbcType = JdbcType.INTEGER)
    protected Integer tipStatus;
    /**
     * The column maps as TIMESTAMP into java.util.Date, which keeps the time of day as well as the
     * date.
     */
    @FieldMapperAnnotation(dbFieldName = F_READ_TIME, jdbcType = JdbcType.TIMESTAMP)
    protected Date readTime;
    /**
     * The four owner-resource columns are independent VARCHAR columns. This class imposes no order
     * or dependency among them, so any of them may be null on its own.
     */
    @FieldMapperAnnotation(dbFieldName = F_OWNER_RESOURCE1, jdbcType = JdbcType.VARCHAR)
    protected String ownerResource1;
    @FieldMapperAnnotation(dbFieldName = F_OWNER_RESOURCE2, jdbcType = JdbcType.VARCHAR)
    protected String ownerResource2;
    @FieldMapperAnnotation(dbFieldName = F_OWNER_RESOURCE3, jdbcType = JdbcType.VARCHAR)
    protected String ownerResource3;
    @FieldMapperAnnotation(dbFieldName = F_OWNER_RESOURCE4, jdbcType = JdbcType.VARCHAR)
    protected String ownerResource4;
    @FieldMapperAnnotation(dbFieldName = F_BUSINESS_TYPE, jdbcType = JdbcType.VARCHAR)
    protected String businessType;
    //endregion

    //region Properties
    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUser() {
        return sendUser;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }

    public String getTipUserId() {
        return tipUserId;
    }

    public void setTipUserId(String tipUserId) {
        this.tipUserId = tipUserId;
    }

    public String getTipUser() {
        return tipUser;
    }

    public void setTipUser(String tipUser) {
        this.tipUser = tipUser;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public Integer getTipStatus() {
        return tipStatus;
    }

    /**
     * Stores whatever is passed, including null. Changing the status does not touch readTime; a
     * caller must set both if they should agree.
     */
    public void setTipStatus(Integer tipStatus) {
        this.tipStatus = tipStatus;
    }

    public Date getReadTime() {
        return readTime;
    }

    /**
     * Keeps the reference that was passed without copying it. Because Date is mutable, a later
     * change to the caller's Date object also changes this entity's value.
     */
    public void setReadTime(Date readTime) {
        this.readTime = readTime;
    }

    public String getOwnerResource1() {
        return ownerResource1;
    }

    public void setOwnerResource1(String ownerResource1) {
        this.ownerResource1 = ownerResource1;
    }

    public String getOwnerResource2() {
        return ownerResource2;
    }

    public void setOwnerResource2(String ownerResource2) {
        this.ownerResource2 = ownerResource2;
    }

    public String getOwnerResource3() {
        return ownerResource3;
    }

    public void setOwnerResource3(String ownerResource3) {
        this.ownerResource3 = ownerResource3;
    }

    public String getOwnerResource4() {
        return ownerResource4;
    }

    public void setOwnerResource4(String ownerResource4) {
        this.ownerResource4 = ownerResource4;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
    //endregion
}
