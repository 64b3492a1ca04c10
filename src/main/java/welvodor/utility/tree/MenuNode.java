/*
 * Menu tree node that adds a tip count and renders its children as nested HTML list markup for an
 * easyui tree. Rendering recurses into each child with uiClass false, so only the outermost list
 * gets the easyui class and select handler.
 */
package welvodor.utility.tree;

import welvodor.utility.string.StringUtils;

public class MenuNode extends TreeNode {
	/**
	 * 提示数量
	 */
	private int tipNum;

	public int getTipNum() {
		return tipNum;
	}

	public void setTipNum(int tipNum) {
		this.tipNum = tipNum;
	}

	@Override
	public String renderTreeUI(boolean uiClass) {
		StringBuffer sb = new StringBuffer();
		sb.append("<ul ");
		if (uiClass) {
			sb.append("class=\"easyui-tree\" data-options=\"onSelect: MenuTree.onSelectNode\"");
		}
		sb.append(">");
		if (children != null) {
			for (TreeNode tn : children) {
				// Every child must be a MenuNode, or this cast throws ClassCastException.
				MenuNode child = (MenuNode) tn;
				sb.append("<li data-options=\"");
				sb.append("id:'" + child.getId() + "',");
				sb.append("label:'" + child.getText() + "',");
				sb.append("text:'" + child.getText() + "',");
				sb.append("url:'" + child.getUrl() + "',");
				sb.append("code:'" + (StringUtils.hasText(child.getCode()) ? child.getCode() : "") + "',");
				sb.append("hasChild:" + child.hasChild());

				// Commas go only between options that follow; for example, a child with children
				// and an icon gives hasChild:true,state:'closed',iconCls:'x' when isexpand is
				// false.
				if (child.hasChild() || StringUtils.hasText(child.getIconStyle())) {
					sb.append(",");
				}
				if (child.hasChild()) {
					// The state comes from this node's isexpand, not the child's, so all siblings
					// share it.
					sb.append("state:" + (isexpand ? "'open'" : "'closed'"));
					if (StringUtils.hasText(child.getIconStyle())) {
						sb.append(",");
					}
				}

				if (StringUtils.hasText(child.getIconStyle())) {
					sb.append("iconCls:'" + child.getIconStyle() + "'");
				}

				sb.append("\">");
				sb.append("<span>");
				sb.append(child.getText());
				if (StringUtils.hasText(child.getCode())) {
					// With a code, a span whose id is that code is always emitted, holding (n)
					// only when tipNum is above zero.
					if (child.getTipNum() > 0) {
						sb.append(
								"<span id='" + child.getCode() + "'>(" + child.getTipNum() + ")</span>");
					} else {
						sb.append("<span id='" + child.getCode() + "'></span>");
					}
				}
				sb.append("</span>");
				sb.append(child.renderTreeUI(false));
				sb.append("</li>");
			}
		}
		sb.append("</ul>");
		return sb.toString();
	}
}
