/*
 * Describes one row of the SYS_ENTERPRISE table as a plain Java object whose fields are tied to
 * columns by field mapper annotations, with the table and its single key column ID named on the
 * class annotation. The class holds no logic: each getter returns its field as stored and each
 * setter overwrites it without checks, so what reaches the database is whatever callers put in.
 * Beside the fields it declares F_ string constants that repeat the column names, so callers can
 * name a column by constant rather than by literal, plus the integer codes for the enabled flag.
 * Beyond fixed columns for location, code, name, contacts, sort order, enabled state and parent,
 * it reserves numbered spare columns of four types.
 */
package zenvenex.system.model.entity;

import java.util.Date;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.BaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * @类名称 EnterpriseEntity
 */

@TableMapperAnnotation(tableName = "SYS_ENTERPRISE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class EnterpriseEntity extends BaseEntity {

    /** 省份 */
    public static final String F_PROVINCE = "PROVINCE";

    /** 城市 */
    public static final String F_CITY = "CITY";

    /** 区域 */
    public static final String F_DISTRICT = "DISTRICT";

    /** 机构编码 */
    public static final String F_ETP_CODE = "ETP_CODE";

    /** 机构名称 */
    public static final String F_ETP_NAME = "ETP_NAME";

    /** 联系电话 */
    public static final String F_LINK_PHONE = "LINK_PHONE";

    /** 移动电话 */
    public static final String F_CELLPHONE = "CELLPHONE";

    /** 地址 */
    public static final String F_ADDRESS = "ADDRESS";

    /** 排序，正序排列 */
    public static final String F_SORT = "SORT";

    /** 是否启用机构，1表示启用，0表示不启用 */
    public static final String F_IS_OPEN = "IS_OPEN";

    /** 父机构的GUID */
    public static final String F_PARENT_ID = "PARENT_ID";

    /** 预留字段STR0 */
    public static final String F_PRE_COL_STR0 = "PRE_COL_STR0";
    /**
     * The spare string column names run from 0 to 9, ten in all, and each must stay equal to the
     * dbFieldName on its matching field further down, since nothing here ties the two together;
     * renaming a column means changing both places.
     */
    public static final String F_PRE_COL_STR1 = "PRE_COL_STR1";
    public static final String F_PRE_COL_STR2 = "PRE_COL_STR2";
    public static final String F_PRE_COL_STR3 = "PRE_COL_STR3";
    public static final String F_PRE_COL_STR4 = "PRE_COL_STR4";
    public static final String F_PRE_COL_STR5 = "PRE_COL_STR5";
    public static final String F_PRE_COL_STR6 = "PRE_COL_STR6";
    public static final String F_PRE_COL_STR7 = "PRE_COL_STR7";
    public static final String F_PRE_COL_STR8 = "PRE_COL_STR8";
    public static final String F_PRE_COL_STR9 = "PRE_COL_STR9";

    /** 预留字段INT0 */
    public static final String F_PRE_COL_INT0 = "PRE_COL_INT0";
    /**
     * Spare integer column names stop at index 4, five in all, matching preColInt0 to preColInt4.
     */
    public static final String F_PRE_COL_INT1 = "PRE_COL_INT1";
    public static final String F_PRE_COL_INT2 = "PRE_COL_INT2";
    public static final String F_PRE_COL_INT3 = "PRE_COL_INT3";
    public static final String F_PRE_COL_INT4 = "PRE_COL_INT4";

    /** 预留字段FLOAT0 */
    public static final String F_PRE_COL_FLOAT0 = "PRE_COL_FLOAT0";
    /**
     * Spare float column names also number five, 0 to 4; their fields are Float and map with
     * JdbcType.FLOAT.
     */
    public static final String F_PRE_COL_FLOAT1 = "PRE_COL_FLOAT1";
    public static final String F_PRE_COL_FLOAT2 = "PRE_COL_FLOAT2";
    public static final String F_PRE_COL_FLOAT3 = "PRE_COL_FLOAT3";
    public static final String F_PRE_COL_FLOAT4 = "PRE_COL_FLOAT4";

    /** 预留字段DATETIME0 */
    public static final String F_PRE_COL_DATETIME0 = "PRE_COL_DATETIME0";
    /**
     * Five spare datetime names, 0 to 4, whose fields are java.util.Date mapped as TIMESTAMP, so a
     * time of day is kept along with the date.
     */
    public static final String F_PRE_COL_DATETIME1 = "PRE_COL_DATETIME1";
    public static final String F_PRE_COL_DATETIME2 = "PRE_COL_DATETIME2";
    public static final String F_PRE_COL_DATETIME3 = "PRE_COL_DATETIME3";
    public static final String F_PRE_COL_DATETIME4 = "PRE_COL_DATETIME4";

    /** 机构是启用状态 */
    public static int IS_OPEN = 1;

    /** 机构是否启用，0表示不启用 */
    public static int NOT_OPEN = 0;

    /**
     * Each field carries the column it maps to and its JDBC type from MyBatis's JdbcType; the
     * dbFieldName here must match the F_PROVINCE constant above. Fields are protected, so
     * subclasses can read and write them directly, without going through the setters.
     */
    @FieldMapperAnnotation(dbFieldName = "PROVINCE", jdbcType = JdbcType.VARCHAR)
    protected String province;

    @FieldMapperAnnotation(dbFieldName = "CITY", jdbcType = JdbcType.VARCHAR)
    protected String city;

    @FieldMapperAnnotation(dbFieldName = "DISTRICT", jdbcType = JdbcType.VARCHAR)
    protected String district;

    /**
     * Code and name are free VARCHAR text; nothing in this class enforces a format, a length or
     * uniqueness.
     */
    @FieldMapperAnnotation(dbFieldName = "ETP_CODE", jdbcType = JdbcType.VARCHAR)
    protected String etpCode;

    @FieldMapperAnnotation(dbFieldName = "ETP_NAME", jdbcType = JdbcType.VARCHAR)
    protected String etpName;

    /**
     * Landline and mobile numbers are kept as strings, so leading zeros and symbols such as plus
     * or dash survive, which a numeric type would lose.
     */
    @FieldMapperAnnotation(dbFieldName = "LINK_PHONE", jdbcType = JdbcType.VARCHAR)
    protected String linkPhone;

    @FieldMapperAnnotation(dbFieldName = "CELLPHONE", jdbcType = JdbcType.VARCHAR)
    protected String cellphone;

    @FieldMapperAnnotation(dbFieldName = "ADDRESS", jdbcType = JdbcType.VARCHAR)
    protected String address;

    /**
     * Sort is an Integer, so a row may have no sort value at all (null); being mapped as INTEGER,
     * it orders as a number, so 2 comes before 10, where text ordering would put "10" first.
     */
    @FieldMapperAnnotation(dbFieldName = "SORT", jdbcType = JdbcType.INTEGER)
    protected Integer sort;

    /**
     * isOpen holds IS_OPEN (1) or NOT_OPEN (0); as an Integer it may also be null, and comparing
     * it with those int codes by == unboxes it, which throws a NullPointerException when it is
     * null.
     */
    @FieldMapperAnnotation(dbFieldName = "IS_OPEN", jdbcType = JdbcType.INTEGER)
    protected Integer isOpen;

    /**
     * parentId points to another organisation row by its key as text, so rows can form a
     * hierarchy; the setter accepts null or any string and does not check that the parent exists
     * or that no loop is formed.
     */
    @FieldMapperAnnotation(dbFieldName = "PARENT_ID", jdbcType = JdbcType.VARCHAR)
    protected String parentId;

    /**
     * The spare string columns carry no meaning in this class; what each holds is decided by the
     * code that sets it, and all ten map as VARCHAR.
     */
    @FieldMapperAnnotation(dbFieldName = "PRE_COL_STR0", jdbcType = JdbcType.VARCHAR)
    protected String preColStr0;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_STR1", jdbcType = JdbcType.VARCHAR)
    protected String preColStr1;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_STR2", jdbcType = JdbcType.VARCHAR)
    protected String preColStr2;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_STR3", jdbcType = JdbcType.VARCHAR)
    protected String preColStr3;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_STR4", jdbcType = JdbcType.VARCHAR)
    protected String preColStr4;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_STR5", jdbcType = JdbcType.VARCHAR)
    protected String preColStr5;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_STR6", jdbcType = JdbcType.VARCHAR)
    protected String preColStr6;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_STR7", jdbcType = JdbcType.VARCHAR)
    protected String preColStr7;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_STR8", jdbcType = JdbcType.VARCHAR)
    protected String preColStr8;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_STR9", jdbcType = JdbcType.VARCHAR)
    protected String preColStr9;

    /**
     * Spare integer fields use Integer rather than int, so an unset column reads back as null
     * instead of 0.
     */
    @FieldMapperAnnotation(dbFieldName = "PRE_COL_INT0", jdbcType = JdbcType.INTEGER)
    protected Integer preColInt0;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_INT1", jdbcType = JdbcType.INTEGER)
    protected Integer preColInt1;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_INT2", jdbcType = JdbcType.INTEGER)
    protected Integer preColInt2;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_INT3", jdbcType = JdbcType.INTEGER)
    protected Integer preColInt3;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_INT4", jdbcType = JdbcType.INTEGER)
    protected Integer preColInt4;

    /**
     * Float is single precision: whole numbers above 16,777,216 (2 to the 24th) lose exactness,
     * e.g. 16777217 is stored as 16777216, and decimals are approximated in binary.
     */
    @FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT0", jdbcType = JdbcType.FLOAT)
    protected Float preColFloat0;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT1", jdbcType = JdbcType.FLOAT)
    protected Float preColFloat1;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT2", jdbcType = JdbcType.FLOAT)
    protected Float preColFloat2;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT3", jdbcType = JdbcType.FLOAT)
    protected Float preColFloat3;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT4", jdbcType = JdbcType.FLOAT)
    protected Float preColFloat4;

    /**
     * Datetime fields are java.util.Date, which is mutable; the getters below hand back the stored
     * object itself, so changing a returned Date changes the entity too.
     */
    @FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME0", jdbcType = JdbcType.TIMESTAMP)
    protected Date preColDatetime0;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME1", jdbcType = JdbcType.TIMESTAMP)
    protected Date preColDatetime1;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME2", jdbcType = JdbcType.TIMESTAMP)
    protected Date preColDatetime2;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME3", jdbcType = JdbcType.TIMESTAMP)
    protected Date preColDatetime3;

    @FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME4", jdbcType = JdbcType.TIMESTAMP)
    protected Date preColDatetime4;

    /**
     * Getters and setters pass values straight through, with no trimming, defaulting or
     * validation, so a null set here is read back as null.
     */
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getEtpCode() {
        return etpCode;
    }

    public void setEtpCode(String etpCode) {
        this.etpCode = etpCode;
    }

    public String getEtpName() {
        return etpName;
    }

    public void setEtpName(String etpName) {
        this.etpName = etpName;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * getSort can return null, so callers that sort in Java by this value must handle a missing
     * number before unboxing.
     */
    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * Returns the raw Integer code; Integer.valueOf(IS_OPEN).equals(getIsOpen()) gives false for
     * both 0 and null rather than throwing.
     */
    public Integer getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Returns the parent key text as stored; looking up the parent row is left to the caller.
     */
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPreColStr0() {
        return preColStr0;
    }

    public void setPreColStr0(String preColStr0) {
        this.preColStr0 = preColStr0;
    }

    public String getPreColStr1() {
        return preColStr1;
    }

    public void setPreColStr1(String preColStr1) {
        this.preColStr1 = preColStr1;
    }

    public String getPreColStr2() {
        return preColStr2;
    }

    public void setPreColStr2(String preColStr2) {
        this.preColStr2 = preColStr2;
    }

    public String getPreColStr3() {
        return preColStr3;
    }

    public void setPreColStr3(String preColStr3) {
        this.preColStr3 = preColStr3;
    }

    public String getPreColStr4() {
        return preColStr4;
    }

    public void setPreColStr4(String preColStr4) {
        this.preColStr4 = preColStr4;
    }

    public String getPreColStr5() {
        return preColStr5;
    }

    public void setPreColStr5(String preColStr5) {
        this.preColStr5 = preColStr5;
    }

    public String getPreColStr6() {
        return preColStr6;
    }

    public void setPreColStr6(String preColStr6) {
        this.preColStr6 = preColStr6;
    }

    public String getPreColStr7() {
        return preColStr7;
    }

    public void setPreColStr7(String preColStr7) {
        this.preColStr7 = preColStr7;
    }

    public String getPreColStr8() {
        return preColStr8;
    }

    public void setPreColStr8(String preColStr8) {
        this.preColStr8 = preColStr8;
    }

    public String getPreColStr9() {
        return preColStr9;
    }

    public void setPreColStr9(String preColStr9) {
        this.preColStr9 = preColStr9;
    }

    public Integer getPreColInt0() {
        return preColInt0;
    }

    public void setPreColInt0(Integer preColInt0) {
        this.preColInt0 = preColInt0;
    }

    public Integer getPreColInt1() {
        return preColInt1;
    }

    public void setPreColInt1(Integer preColInt1) {
        this.preColInt1 = preColInt1;
    }

    public Integer getPreColInt2() {
        return preColInt2;
    }

    public void setPreColInt2(Integer preColInt2) {
        this.preColInt2 = preColInt2;
    }

    public Integer getPreColInt3() {
        return preColInt3;
    }

    public void setPreColInt3(Integer preColInt3) {
        this.preColInt3 = preColInt3;
    }

    public Integer getPreColInt4() {
        return preColInt4;
    }

    public void setPreColInt4(Integer preColInt4) {
        this.preColInt4 = preColInt4;
    }

    public Float getPreColFloat0() {
        return preColFloat0;
    }

    public void setPreColFloat0(Float preColFloat0) {
        this.preColFloat0 = preColFloat0;
    }

    public Float getPreColFloat1() {
        return preColFloat1;
    }

    public void setPreColFloat1(Float preColFloat1) {
        this.preColFloat1 = preColFloat1;
    }

    public Float getPreColFloat2() {
        return preColFloat2;
    }

    public void setPreColFloat2(Float preColFloat2) {
        this.preColFloat2 = preColFloat2;
    }

    public Float getPreColFloat3() {
        return preColFloat3;
    }

    public void setPreColFloat3(Float preColFloat3) {
        this.preColFloat3 = preColFloat3;
    }

    public Float getPreColFloat4() {
        return preColFloat4;
    }

    public void setPreColFloat4(Float preColFloat4) {
        this.preColFloat4 = preColFloat4;
    }

    /**
     * Returns the same Date instance the entity holds, not a copy.
     */
    public Date getPreColDatetime0() {
        return preColDatetime0;
    }

    /**
     * Stores the caller's Date reference, so later changes the caller makes to that object show up
     * in this entity.
     */
    public void setPreColDatetime0(Date preColDatetime0) {
        this.preColDatetime0 = preColDatetime0;
    }

    public Date getPreColDatetime1() {
        return preColDatetime1;
    }

    public void setPreColDatetime1(Date preColDatetime1) {
        this.preColDatetime1 = preColDatetime1;
    }

    public Date getPreColDatetime2() {
        return preColDatetime2;
    }

    public void setPreColDatetime2(Date preColDatetime2) {
        this.preColDatetime2 = preColDatetime2;
    }

    public Date getPreColDatetime3() {
        return preColDatetime3;
    }

    public void setPreColDatetime3(Date preColDatetime3) {
        this.preColDatetime3 = preColDatetime3;
    }

    /**
     * Like the other spare datetime getters, returns null when the column was never set.
     */
    public Date getPreColDatetime4() {
        return preColDatetime4;
    }

    public void setPreColDatetime4(Date preColDatetime4) {
        this.preColDatetime4 = preColDatetime4;
    }

}
