/*
 * Checks tree assembly from a flat id/pid list: parent links, lookup by id, cascading checks, the
 * JSON variant without back references, and tree markup rendering. nodes() supplies root r, its
 * children a and b, grandchild a1, and x, whose pid matches no id. Each test calls nodes() again,
 * so the two trees share no node objects.
 */
package welvodor.utility.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 由 id/pid 列表组装树、JSON 树、查找与勾选
 */
public class TreeHelperTest {

	static List<TreeNode> nodes() {
		List<TreeNode> list = new ArrayList<TreeNode>();
		// The pair {x, missing} names a parent that is not in the list; the tests expect such a
		// node to be left out of the tree, so findNode cannot reach it.
		for (String[] p : new String[][] { { "r", null }, { "a", "r" }, { "b", "r" }, { "a1", "a" }, { "x", "missing" } }) {
			MenuNode n = new MenuNode();
			n.setId(p[0]);
			n.setPid(p[1]);
			n.setText("T" + p[0]);
			list.add(n);
		}
		return list;
	}

	@Test
	public void buildsTreeWithParentsAndChecksPath() {
		List<TreeNode> tree = TreeHelper.generateTree(nodes());
		assertEquals(1, tree.size());
		TreeNode root = tree.get(0);
		assertEquals(2, root.getChildren().size());
		// Root has children, and the tree reports it as "closed".
		assertEquals("closed", root.getState());
		TreeNode a1 = TreeHelper.findNode(root, "a1");
		assertSame(TreeHelper.findNode(root, "a"), a1.getParent());
		assertNull(TreeHelper.findNode(root, "x"));

		// Checking "a" also marks its ancestor root and its descendant a1, but not its sibling b.
		TreeHelper.checked(root, Arrays.asList("a"));
		assertTrue(root.isChecked());
		assertTrue(a1.isChecked());
		assertFalse(TreeHelper.findNode(root, "b").isChecked());
	}

	@Test
	public void jsonTreeHasNoBackReferences() throws Exception {
		List<TreeNode> tree = TreeHelper.generateJsonTree(nodes());
		TreeNode root = tree.get(0);
		// The JSON tree leaves parent unset, so Jackson can walk children without cycling back up
		// through parent links.
		assertNull(TreeHelper.findNode(root, "a1").getParent());
		// Expansion is set before serializing; the assertions then expect a closed state in the
		// JSON and an open state in the rendered markup.
		root.setExpand(true);
		String json = new ObjectMapper().writeValueAsString(tree);
		assertTrue(json, json.contains("\"id\":\"a1\""));
		assertTrue(json.contains("\"state\":\"closed\""));
		String html = root.renderTreeUI(true);
		assertTrue(html, html.startsWith("<ul class=\"easyui-tree\""));
		assertTrue(html.contains("id:'a1'") && html.contains("state:'open'"));
	}
}
