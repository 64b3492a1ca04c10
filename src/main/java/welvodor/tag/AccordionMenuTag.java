/*
 * JSP tag that prints an accordion menu built from a tree node. Each direct child of the node
 * becomes one panel div, titled with the child's text, given the child's icon, and holding the
 * HTML that child renders for its own subtree.
 */
package welvodor.tag;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import welvodor.utility.tree.TreeNode;

/**
 * 手风琴类树形模板标签
 *
 */
public class AccordionMenuTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	
	private TreeNode treeNode;

	/**
	 * 取得节点
	 * @return
	 */
	public TreeNode getTreeNode() {
		return treeNode;
	}

	/**
	 * 设置节点
	 * @param treeNode
	 */
	public void setTreeNode(TreeNode treeNode) {
		this.treeNode = treeNode;
	}

	@Override
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	@Override
	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			StringBuffer strBuff = new StringBuffer();
			// An IOException from writing is printed, and the tag still returns EVAL_PAGE so the
			// rest of the page is processed.
			out.print(buildAccordionMenu());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return EVAL_PAGE;
	}
	
	/**
	 * 根据树节点构建手风琴菜单
	 * @return
	 */
	private String buildAccordionMenu(){
            String menuHtml = "";
            // A null node, or one without children, yields an empty string, so the tag prints
            // nothing. A child with text "System" and icon "icon-sys" opens its panel as <div
            // title="System" data-options="iconCls:'icon-sys'">.
            if(treeNode != null && treeNode.hasChild()){
                List<TreeNode> child =  treeNode.getChildren();
                StringBuffer sb = new StringBuffer();
                for(TreeNode node : child){
                    sb.append("<div title=\""+node.getText()+"\" data-options=\"iconCls:'"+node.getIcon()+"'\">");
                        sb.append(buildTree(node));
                    sb.append("</div>");
                }
                menuHtml = sb.toString();
            }
            return menuHtml;
	}
        /**
         * 生成树形菜单
         * @param treeNode
         * @return String
         */
        private String buildTree(TreeNode treeNode){
            return treeNode.renderTreeUI(true);
        }
}
