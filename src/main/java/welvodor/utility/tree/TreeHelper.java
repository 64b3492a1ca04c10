/*
 * Builds node trees from a flat list by parent id and spreads checked marks through a built tree.
 * Building links each node to the first list entry whose id equals its pid, and collects nodes
 * with an empty pid as roots. Checking finds each id under a root and marks the node, all its
 * descendants and all its ancestors.
 */
package welvodor.utility.tree;

import java.util.ArrayList;
import java.util.List;

import welvodor.utility.string.StringUtils;

public class TreeHelper {
	
	
	
	/**
	 * A null or empty list is returned as given. A node whose pid matches no id is neither
	 * attached nor a root. Both builders scan the whole list for each node and differ only in the
	 * flag passed to addChild.
	 */
	public static List<TreeNode> generateTree(List<TreeNode> all) {
		List<TreeNode> tree = new ArrayList<TreeNode>();
		
		if(all == null || all.size() == 0) {
			return all;
		}
		
		for(TreeNode node : all) {
			TreeHelper.attachToParent(node,all,true);
			if(StringUtils.isNullOrEmpty(node.getPid())){
				 tree.add(node);
			}
		}
		
		return tree;
	}
	
	public static List<TreeNode> generateJsonTree(List<TreeNode> all) {
		List<TreeNode> tree = new ArrayList<TreeNode>();
		
		if(all == null || all.size() == 0) {
			return all;
		}
		
		for(TreeNode node : all) {
			TreeHelper.attachToParent(node,all,false);
			if(StringUtils.isNullOrEmpty(node.getPid())){
				 tree.add(node);
			}
		}
		
		return tree;
	}
	
	
	/**
	 * 为根节点勾选出现有的 节点id
	 * @param root
	 * @param ids
	 */
	public static void checked(TreeNode root, List<String> ids) {
		// Every id must exist under root; otherwise findNode returns null and setChecked throws
		// NullPointerException.
		for(String id : ids) {
			TreeNode node = findNode(root, id);
			node.setChecked(true);
			checkedChild(node);
			checkedParent(node);
		}
	}
	
	/**
	 * 查找节点
	 * @param root
	 * @param id
	 * @return
	 */
	public static TreeNode findNode(TreeNode root, String id) {
		if(root.getId().equals(id)) {
			return root;
		}
		
		List<TreeNode> childList = new ArrayList<TreeNode>();
		// Descendants are collected depth first in preorder and compared by id, so every node id
		// must be non-null.
		getAllChild(root,childList);
		for(TreeNode node : childList){
			if(node.getId().equals(id)){
				return node;
			}
		}
		
		return null;
	}
	
	/**
	 * 获取所有子节点
	 * @param node
	 */
	private static void getAllChild(TreeNode node, List<TreeNode> emptyList) {
		if(node.hasChild()) {
			for(TreeNode child : node.getChildren()){
				emptyList.add(child);
				getAllChild(child, emptyList);
			}
		}
	}
	
	/**
	 * 获取所有父节点
	 * @param node
	 */
	private static void getAllParent(TreeNode node, List<TreeNode> emptyList) {
		// Walks getParent links upward until it reaches a node with no parent.
		TreeNode pNode = node.getParent();
		
		if(pNode != null) {
			emptyList.add(pNode);
			getAllParent(pNode,emptyList);
		}
	}
	
	/**
	 * 勾选所有孩子节点
	 * @param node
	 */
	private static void checkedChild(TreeNode node) {
		List<TreeNode> childList = new ArrayList<TreeNode>();
		//查找所有孩子节点
		getAllChild(node, childList);
		for(TreeNode child : childList) {
			child.setChecked(true);
		}
	}
	
	/**
	 * 勾选所有父节点
	 * @param node
	 */
	private static void checkedParent(TreeNode node) {
		List<TreeNode> parentList = new ArrayList<TreeNode>();
		getAllParent(node,parentList);
		for(TreeNode parent : parentList) {
			parent.setChecked(true);
		}
	}
	
	private static void attachToParent(TreeNode childNode, List<? extends TreeNode> parentNodes, boolean setParent) {   
	    for (TreeNode parentNode : parentNodes) {   
	    	if(parentNode.getId().equals(childNode.getPid())) {  
	    		parentNode.addChild(childNode,setParent);  
	    		// A parent is marked closed once it receives a child; break keeps only the first
	    		// node with a matching id.
	    		parentNode.state = "closed";
	    		break;  
	    	}                 
	    }  
	}
	
	
}
