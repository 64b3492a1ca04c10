/*
 * Adds resource display and audit values to the welvodor TreeNode, so each tree node can carry a
 * name, sort order, link, creator, last modifier and modify time. The tree structure comes from
 * TreeNode; this class only stores values and never orders nodes by sort itself.
 */
package zenvenex.system.model;

import java.util.Date;

import welvodor.utility.tree.TreeNode;

/**
 * 资源树节点
 */
public class ResourceTreeNode extends TreeNode {
	/** 资源名称 */
	private String name;
	/** 排序 */
	private Integer sort;
	/** 链接 */
	private String link;
	/** 创建人 */
	private String creater;
	/** 修改人 */
	private String modifier;
	/** 修改时间 */
	private Date modifyDate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	/**
	 * Keeps the caller's Date object itself, not a copy, so later changes to that Date show
	 * through this node.
	 */
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
}
