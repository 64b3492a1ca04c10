/*
 * Maps one row of SYS_PARAM, keyed by ID, holding a parameter's code, name and text value plus a
 * fixed flag and a sort number; it extends IdEntity, from which the id and recordStatus printed by
 * toString come. F_ constants repeat the mapped column names for use by other code.
 */
package zenvenex.system.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.IdEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 参数
 *
 */
@TableMapperAnnotation(tableName = "SYS_PARAM", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class ParamEntity extends IdEntity {

    /** 参数编码 */
    public static final String F_CODE = "CODE";

    /** 参数名称 */
    public static final String F_NAME = "NAME";

    /** 参数值 */
    public static final String F_VAL = "VAL";

    /**是否固定*/
    public static final String F_IS_FIXED = "IS_FIXED";
    
    /**排序*/
    public static final String F_SORT = "SORT";
    /**参数分类*/
    public static final String PARAM_SET = "Param_Set";

    @FieldMapperAnnotation(dbFieldName = "CODE", jdbcType = JdbcType.VARCHAR)
    private String code;

    @FieldMapperAnnotation(dbFieldName = "NAME", jdbcType = JdbcType.VARCHAR)
    private String name;

    /**
     * The value is stored as VARCHAR whatever it represents, so numbers or flags read back as
     * strings that the caller must parse, e.g. "30" rather than 30.
     */
    @FieldMapperAnnotation(dbFieldName = "VAL", jdbcType = JdbcType.VARCHAR)
    private String val;
    
	/**
	 * isFixed and sort are protected while the first three fields are private, so subclasses can
	 * reach only these two directly.
	 */
	@FieldMapperAnnotation(dbFieldName = "IS_FIXED", jdbcType = JdbcType.INTEGER)
    protected Integer isFixed;
    
    @FieldMapperAnnotation(dbFieldName = "SORT", jdbcType = JdbcType.INTEGER)
    protected Integer sort;
	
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

    public void setVal(String val) {
        this.val = val;
    }
    
    public Integer getIsFixed() {
		return isFixed;
	}

	public void setIsFixed(Integer isFixed) {
		this.isFixed = isFixed;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	@Override
    public String toString() {
        // Prints code, name, val, id and recordStatus but leaves out isFixed and sort; null fields
        // print as the text null.
        return "ParamEntity [code=" + this.code + ", name=" + this.name + ", val=" + this.val +
                        ", id=" + this.id + ", recordStatus=" + this.recordStatus + "]";
    }

}
