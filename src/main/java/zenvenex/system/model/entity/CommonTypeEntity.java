/*
 * Maps a row of SYS_COMMON_TYPE, a dictionary entry built on TreeBaseEntity. Each entry carries a
 * code, a display name, a string value, a helper code, a remark and a sort order, plus three
 * Integer flags for enabled, fixed and leaf. IS_FIXED holds 1, the value isFixed takes for a fixed
 * entry. Because the flags are boxed, a flag that was never set is null, not 0, and every value is
 * stored exactly as given with no defaults or checks.
 */
package zenvenex.system.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.TreeBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：业务字典
 * @类名称 CommonTypeEntity
 */
@TableMapperAnnotation(tableName = "SYS_COMMON_TYPE", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class CommonTypeEntity extends TreeBaseEntity {

	/** 固定的字典项 */
	public static final Integer IS_FIXED = 1;

	/** 编码 */
	@FieldMapperAnnotation(dbFieldName = "CODE", jdbcType = JdbcType.VARCHAR)
	protected String code;

	/** 名称 */
	@FieldMapperAnnotation(dbFieldName = "NAME", jdbcType = JdbcType.VARCHAR)
	protected String name;

	/** 值 */
	@FieldMapperAnnotation(dbFieldName = "VAL", jdbcType = JdbcType.VARCHAR)
	protected String val;

	/** 辅助码 */
	@FieldMapperAnnotation(dbFieldName = "HELP_CODE", jdbcType = JdbcType.VARCHAR)
	protected String helpCode;

	/** 备注 */
	@FieldMapperAnnotation(dbFieldName = "REMARK", jdbcType = JdbcType.VARCHAR)
	protected String remark;

	/** 排序 */
	@FieldMapperAnnotation(dbFieldName = "SORT", jdbcType = JdbcType.INTEGER)
	protected Integer sort;

	/** 是否启用，见YN */
	@FieldMapperAnnotation(dbFieldName = "IS_ENABLE", jdbcType = JdbcType.INTEGER)
	protected Integer isEnable;

	/** 是否固定(不可删除) */
	@FieldMapperAnnotation(dbFieldName = "IS_FIXED", jdbcType = JdbcType.INTEGER)
	protected Integer isFixed;

	/** 是否叶子 */
	@FieldMapperAnnotation(dbFieldName = "IS_LEAF", jdbcType = JdbcType.INTEGER)
	protected Integer isLeaf;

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

	public String getVal() {
		return val;
	}

	/**
	 * The value is always kept as a string, even when it looks numeric, because VAL is mapped as
	 * VARCHAR; callers convert it themselves.
	 */
	public void setVal(String val) {
		this.val = val;
	}

	public String getHelpCode() {
		return helpCode;
	}

	public void setHelpCode(String helpCode) {
		this.helpCode = helpCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	/**
	 * Expected values are YN.Y.getVal() 1 and YN.N.getVal() 0; since the field is an Integer it
	 * may also be null, and unboxing that would throw.
	 */
	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * Compare with IS_FIXED by equals rather than ==; both are boxed Integers, and a null here
	 * would throw if unboxed into an int.
	 */
	public Integer getIsFixed() {
		return isFixed;
	}

	public void setIsFixed(Integer isFixed) {
		this.isFixed = isFixed;
	}

	/**
	 * isLeaf is stored as given and is never derived from whether child rows exist; whoever adds
	 * or removes children must keep it current.
	 */
	public Integer getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(Integer isLeaf) {
		this.isLeaf = isLeaf;
	}
}
