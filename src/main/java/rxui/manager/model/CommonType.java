/*
 * Plain bean for one dictionary item. CommonTypeManager files it under code, and parentCode holds
 * the code of another item.
 */
package rxui.manager.model;

/**
 * 业务字典项(CommonTypeManager中登记的对象)
 */
public class CommonType {
	private String id;
	private String name;
	private String code;
	private String val;
	/** 上级字典项的编码 */
	private String parentCode;
	private Integer sort;
	private Integer isEnable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		// If code changes after the item is registered, the item stays filed under the old code,
		// and removeCommonType will then look under the new one.
		this.code = code;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}
}
