/*
 * Tree node bean whose children list is created only when the first child is added, with an
 * optional link back to the parent. renderTreeUI walks the children recursively into nested ul and
 * li markup. The root's own id and text are never rendered, only its descendants.
 */
package welvodor.utility.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点（easyui tree 数据）
 */
public class TreeNode {
	protected String id;
	protected String text;
	/** 父节点 id，为空时是根节点 */
	protected String pid;
	protected String code;
	protected String icon;
	protected String url;
	protected String iconStyle;
	protected boolean checked;
	/** easyui 节点状态 open / closed */
	protected String state;
	protected boolean isexpand;
	protected List<TreeNode> children;
	protected TreeNode parent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIconStyle() {
		return iconStyle;
	}

	public void setIconStyle(String iconStyle) {
		this.iconStyle = iconStyle;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * setIsExpand and setExpand both write the same flag; this class has no getter for it.
	 */
	public void setIsExpand(boolean isexpand) {
		this.isexpand = isexpand;
	}

	public void setExpand(boolean isexpand) {
		this.isexpand = isexpand;
	}

	public List<TreeNode> getChildren() {
		// Returns null, not an empty list, until addChild is first called.
		return children;
	}

	public boolean hasChild() {
		return children != null && !children.isEmpty();
	}

	public TreeNode getParent() {
		return parent;
	}

	/**
	 * 添加子节点
	 * 
	 * @param setParent 是否记录子节点的父节点（JSON 输出的树不记录，以免循环引用）
	 */
	public void addChild(TreeNode child, boolean setParent) {
		// Created on demand, so nodes without children keep children null.
		if (children == null) {
			children = new ArrayList<TreeNode>();
		}
		children.add(child);
		if (setParent) {
			child.parent = this;
		}
	}

	/**
	 * 输出子节点的 ul/li 结构
	 */
	public String renderTreeUI(boolean uiClass) {
		// Only the outermost ul gets the class, because each child renders its subtree with false.
		// Ids and texts are inserted as given. With no children the result is just an empty ul
		// pair.
		StringBuffer sb = new StringBuffer();
		sb.append(uiClass ? "<ul class=\"easyui-tree\">" : "<ul>");
		if (children != null) {
			for (TreeNode child : children) {
				sb.append("<li data-options=\"id:'" + child.getId() + "'\"><span>" + child.getText() + "</span>");
				sb.append(child.renderTreeUI(false));
				sb.append("</li>");
			}
		}
		sb.append("</ul>");
		return sb.toString();
	}
}
