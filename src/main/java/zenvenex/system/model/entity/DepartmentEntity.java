/*
 * Department record stored in SYS_DEPARTMENT and keyed on ID. It extends TreeEtpBaseEntity, from
 * which it inherits parentId, etpId, id and the creator and modifier fields that toString prints.
 * Besides code, name, description, leaf flag, sort order and tree level, it carries a fixed block
 * of spare columns: ten strings, five integers, five floats and five timestamps, each with an F_
 * constant naming its column. Every field is a nullable wrapper or reference type mapped by
 * annotation, and the class has no behaviour beyond plain accessors and toString.
 */
package zenvenex.system.model.entity;

import java.sql.Timestamp;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.TreeEtpBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 部门实体
 * 
 */
@TableMapperAnnotation(tableName = "SYS_DEPARTMENT", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class DepartmentEntity extends TreeEtpBaseEntity {

	/**
	 * Only three of the six named columns get a constant; DESCRIPTION, IS_LEAF and GRADE have
	 * none, so code that refers to those columns by name must spell them out.
	 */
	public static final String F_CODE = "CODE";
	public static final String F_NAME = "NAME";
	public static final String F_SORT = "SORT";

	/** 编码 **/
	@FieldMapperAnnotation(dbFieldName = "CODE", jdbcType = JdbcType.VARCHAR)
	private String code;

	/** 名称 **/
	@FieldMapperAnnotation(dbFieldName = "NAME", jdbcType = JdbcType.VARCHAR)
	private String name;

	/** 备注 **/
	@FieldMapperAnnotation(dbFieldName = "DESCRIPTION", jdbcType = JdbcType.VARCHAR)
	private String description;

	/** 是否叶节点 **/
	@FieldMapperAnnotation(dbFieldName = "IS_LEAF", jdbcType = JdbcType.INTEGER)
	private Integer isLeaf;

	/** 排序号 **/
	@FieldMapperAnnotation(dbFieldName = "SORT", jdbcType = JdbcType.INTEGER)
	private Integer sort;

	/** 树的级别 **/
	@FieldMapperAnnotation(dbFieldName = "GRADE", jdbcType = JdbcType.INTEGER)
	private Integer grade;

	/** 预留字段 **/
	public static final String F_PRE_COL_STR0 = "PRE_COL_STR0";
	/**
	 * Each F_PRE_COL_ constant equals the dbFieldName of the matching preCol field below; renaming
	 * only one side breaks that pairing.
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
	/**
	 * The integer, float and datetime spare names are numbered 0 to 4, while the string ones run 0
	 * to 9.
	 */
	public static final String F_PRE_COL_INT0 = "PRE_COL_INT0";
	public static final String F_PRE_COL_INT1 = "PRE_COL_INT1";
	public static final String F_PRE_COL_INT2 = "PRE_COL_INT2";
	public static final String F_PRE_COL_INT3 = "PRE_COL_INT3";
	public static final String F_PRE_COL_INT4 = "PRE_COL_INT4";
	public static final String F_PRE_COL_FLOAT0 = "PRE_COL_FLOAT0";
	public static final String F_PRE_COL_FLOAT1 = "PRE_COL_FLOAT1";
	public static final String F_PRE_COL_FLOAT2 = "PRE_COL_FLOAT2";
	public static final String F_PRE_COL_FLOAT3 = "PRE_COL_FLOAT3";
	public static final String F_PRE_COL_FLOAT4 = "PRE_COL_FLOAT4";
	public static final String F_PRE_COL_DATETIME0 = "PRE_COL_DATETIME0";
	public static final String F_PRE_COL_DATETIME1 = "PRE_COL_DATETIME1";
	public static final String F_PRE_COL_DATETIME2 = "PRE_COL_DATETIME2";
	public static final String F_PRE_COL_DATETIME3 = "PRE_COL_DATETIME3";
	public static final String F_PRE_COL_DATETIME4 = "PRE_COL_DATETIME4";

	/**
	 * Nothing in this class gives the spare fields a meaning; values are stored and returned
	 * unchanged, and unset ones stay null.
	 */
	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR0", jdbcType = JdbcType.VARCHAR)
	private String preColStr0;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR1", jdbcType = JdbcType.VARCHAR)
	private String preColStr1;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR2", jdbcType = JdbcType.VARCHAR)
	private String preColStr2;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR3", jdbcType = JdbcType.VARCHAR)
	private String preColStr3;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR4", jdbcType = JdbcType.VARCHAR)
	private String preColStr4;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR5", jdbcType = JdbcType.VARCHAR)
	private String preColStr5;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR6", jdbcType = JdbcType.VARCHAR)
	private String preColStr6;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR7", jdbcType = JdbcType.VARCHAR)
	private String preColStr7;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR8", jdbcType = JdbcType.VARCHAR)
	private String preColStr8;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_STR9", jdbcType = JdbcType.VARCHAR)
	private String preColStr9;

	/**
	 * Spare integers use Integer rather than int, so an empty column reads back as null, not 0.
	 */
	@FieldMapperAnnotation(dbFieldName = "PRE_COL_INT0", jdbcType = JdbcType.INTEGER)
	private Integer preColInt0;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_INT1", jdbcType = JdbcType.INTEGER)
	private Integer preColInt1;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_INT2", jdbcType = JdbcType.INTEGER)
	private Integer preColInt2;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_INT3", jdbcType = JdbcType.INTEGER)
	private Integer preColInt3;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_INT4", jdbcType = JdbcType.INTEGER)
	private Integer preColInt4;

	/**
	 * Spare floats are single-precision java.lang.Float, so values keep only about seven
	 * significant digits; for example, 123456789 is held as 123456792.
	 */
	@FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT0", jdbcType = JdbcType.FLOAT)
	private Float preColFloat0;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT1", jdbcType = JdbcType.FLOAT)
	private Float preColFloat1;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT2", jdbcType = JdbcType.FLOAT)
	private Float preColFloat2;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT3", jdbcType = JdbcType.FLOAT)
	private Float preColFloat3;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_FLOAT4", jdbcType = JdbcType.FLOAT)
	private Float preColFloat4;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME0", jdbcType = JdbcType.DATE)
	private Timestamp preColDatetime0;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME1", jdbcType = JdbcType.DATE)
	private Timestamp preColDatetime1;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME2", jdbcType = JdbcType.DATE)
	private Timestamp preColDatetime2;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME3", jdbcType = JdbcType.DATE)
	private Timestamp preColDatetime3;

	@FieldMapperAnnotation(dbFieldName = "PRE_COL_DATETIME4", jdbcType = JdbcType.DATE)
	private Timestamp preColDatetime4;

	/**
	 * The spare-column accessors read and write the fields directly, with no conversion or
	 * validation, and pass null through in both directions.
	 */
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

	public Timestamp getPreColDatetime0() {
		return preColDatetime0;
	}

	public void setPreColDatetime0(Timestamp preColDatetime0) {
		this.preColDatetime0 = preColDatetime0;
	}

	public Timestamp getPreColDatetime1() {
		return preColDatetime1;
	}

	public void setPreColDatetime1(Timestamp preColDatetime1) {
		this.preColDatetime1 = preColDatetime1;
	}

	public Timestamp getPreColDatetime2() {
		return preColDatetime2;
	}

	public void setPreColDatetime2(Timestamp preColDatetime2) {
		this.preColDatetime2 = preColDatetime2;
	}

	public Timestamp getPreColDatetime3() {
		return preColDatetime3;
	}

	public void setPreColDatetime3(Timestamp preColDatetime3) {
		this.preColDatetime3 = preColDatetime3;
	}

	public Timestamp getPreColDatetime4() {
		return preColDatetime4;
	}

	public void setPreColDatetime4(Timestamp preColDatetime4) {
		this.preColDatetime4 = preColDatetime4;
	}

	/**
	 * The accessors for the six named columns are likewise plain field reads and writes.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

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

	/**
	 * isLeaf is an Integer, not a boolean, so it can be null or any int value; this class does not
	 * restrict it to particular values.
	 */
	public Integer getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(Integer isLeaf) {
		this.isLeaf = isLeaf;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	/**
	 * grade holds the tree level, but nothing here computes it from parentId, so it stays
	 * consistent with the tree only if whoever sets parentId also sets grade.
	 */
	public Integer getGrade() {
		return grade;
	}

	public void setGrade(Integer grade) {
		this.grade = grade;
	}

	/**
	 * Prints the six named fields plus the inherited etpId, parentId, creater, createTime,
	 * modifier, modifyTime, id and recordStatus, read directly as superclass fields. None of the
	 * 25 spare columns are included.
	 */
	@Override
	public String toString() {
		// String concatenation renders a null field as the text null, so an unset code appears as
		// "code=null".
		return "DepartmentEntity [code=" + code + ", name=" + name + ", description=" + description + ", isLeaf="
				+ isLeaf + ", sort=" + sort + ", grade=" + grade + ", etpId=" + etpId + ", parentId=" + parentId
				+ ", creater=" + creater + ", createTime=" + createTime + ", modifier=" + modifier + ", modifyTime="
				+ modifyTime + ", id=" + id + ", recordStatus=" + recordStatus + "]";
	}

}
