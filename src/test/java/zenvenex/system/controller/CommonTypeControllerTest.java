/*
 * Tests the common-type controller on the seeded tree under ct-logtype, whose children are listed
 * by the parent code LOGTYPE. Each test adds LOGTYPE_SQLT under ct-logtype and LOGTYPE_SQLT_Y
 * under it through save(). It then checks trees, combo trees, grid and list queries, code checks,
 * moves, deletes and cache refresh against the seeded entries. The expected counts rest on the
 * seed holding five children under ct-logtype, so the new entry makes six.
 */
package zenvenex.system.controller;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.junit.Test;

import rxui.json.AjaxJson;
import rxui.manager.CommonTypeManager;
import welvodor.utility.tree.TreeNode;
import zenvenex.system.SystemTestSupport;
import zenvenex.system.model.entity.CommonTypeEntity;

public class CommonTypeControllerTest extends SystemTestSupport {

	@Inject
	private CommonTypeController controller;

	private String save(String code, String parentId) {
		CommonTypeEntity ct = new CommonTypeEntity();
		ct.setCode(code);
		ct.setName(code.toLowerCase());
		ct.setVal(code);
		ct.setParentId(parentId);
		ct.setSort(9);
		ct.setIsEnable(1);
		ct.setIsFixed(0);
		// save answers the success message with the parent id as obj, and writes the new id back
		// into ct, which the helper returns.
		AjaxJson j = controller.save(ct, request);
		assertEquals("保存成功！", j.getMsg());
		assertEquals(parentId, j.getObj());
		return ct.getId();
	}

	private static List<String> nodeIds(List<TreeNode> nodes) {
		List<String> ids = new ArrayList<String>();
		for (TreeNode node : nodes) {
			ids.add(node.getId());
		}
		return ids;
	}

	@Test
	public void treesGridAndListsByParentCode() throws Exception {
		String x = save("LOGTYPE_SQLT", "ct-logtype");
		String y = save("LOGTYPE_SQLT_Y", x);

		List<String> ids = ids(controller.commonTypeTree(request, response, "ct-logtype", true));
		// Including the parent gives 8: ct-logtype, its six children and y below x; without the
		// parent it gives 7.
		assertEquals(8, ids.size());
		assertTrue(ids.contains("ct-logtype") && ids.contains(y));
		ids = ids(controller.commonTypeTree(request, response, "ct-logtype", false));
		assertEquals(7, ids.size());
		assertFalse(ids.contains("ct-logtype"));

		// by code rule the node ids are codes, otherwise ids
		List<TreeNode> byCode = controller.commonTypeEasyuiComboTree(request, response, "LOGTYPE", null);
		// The code-rule combo tree of LOGTYPE holds the six children at its top level, with codes
		// as node ids.
		assertEquals(6, byCode.size());
		assertTrue(nodeIds(byCode).contains("LOGTYPE_SQLT"));
		// With false the same tree uses ids, and y hangs as the first child of x.
		List<TreeNode> byId = controller.commonTypeEasyuiComboTree(request, response, "LOGTYPE", false);
		assertTrue(nodeIds(byId).contains(x));
		assertEquals(y, byId.get(nodeIds(byId).indexOf(x)).getChildren().get(0).getId());

		CommonTypeEntity parent = new CommonTypeEntity();
		parent.setParentId("ct-logtype");
		controller.datagrid(request, response, parent, grid());
		// The grid filtered by parentId counts the six direct children.
		assertEquals(6, written().get("total").asInt());

		controller.getChildByPCode(response, "LOGTYPE", null, grid());
		ids = column(written(), "id");
		assertTrue(ids.contains(x) && ids.contains("ct-log-login"));
		assertFalse(ids.contains("ct-logtype"));

		// The SQLT filter leaves x as the first row.
		controller.getListByParentCode(response, "LOGTYPE", null, "SQLT", null, grid());
		assertEquals(x, column(written(), "id").get(0));
		controller.getListByPId(response, x, null, null, null, grid());
		assertEquals(y, column(written(), "id").get(0));
		// Exactly one entry of ct-logtype's subtree is x, and it is flagged isParent because y
		// sits below it.
		assertEquals(1, controller.getSubTree("ct-logtype").stream().filter(m -> x.equals(m.get("id")) && Boolean.TRUE.equals(m.get("isParent"))).count());
	}

	@Test
	public void saveMoveCheckDeleteAndRefresh() throws Exception {
		String x = save("LOGTYPE_SQLT", "ct-logtype");
		String y = save("LOGTYPE_SQLT_Y", x);

		// fixed entries are refused
		CommonTypeEntity fixed = new CommonTypeEntity();
		fixed.setId("ct-log-login");
		fixed.setName("x");
		// ct-log-login is a fixed entry, so saving it is refused with that message.
		assertEquals("当前节点为系统字典，不可被修改或删除！", controller.save(fixed, request).getMsg());

		request.setParameter("param", "LOGTYPE_SQLT");
		request.setParameter("code", "");
		// param holds the code being checked: with an empty code it is refused (n), with the same
		// code it is accepted (y).
		assertEquals("n", controller.checkCode(request).getStatus());
		request.setParameter("code", "LOGTYPE_SQLT");
		assertEquals("y", controller.checkCode(request).getStatus());

		// The first argument is the new parent and the second the entry moved, so y goes under
		// ct-log-login.
		controller.move("ct-log-login", y, request);
		assertEquals("ct-log-login", baseService.get(CommonTypeEntity.class, y).getParentId());
		// ct-log-login gains a child and is no longer a leaf, while x, left without children,
		// becomes one.
		assertEquals(Integer.valueOf(0), baseService.get(CommonTypeEntity.class, "ct-log-login").getIsLeaf());
		assertEquals(Integer.valueOf(1), baseService.get(CommonTypeEntity.class, x).getIsLeaf());

		CommonTypeEntity del = new CommonTypeEntity();
		del.setId(x);
		del.setParentId("ct-logtype");
		assertEquals("删除成功！", controller.del(del, request).getMsg());
		assertNull(baseService.get(CommonTypeEntity.class, x));
		assertEquals("刷新缓存成功！", controller.refreshCache().getMsg());
		controller.getListByParentCode(response, "LOGTYPE", null, null, null, grid());
		// After the cache refresh, LOGTYPE lists five entries: the six minus the deleted x.
		assertEquals(5, written().get("total").asInt());
	}

	@Test
	public void subTreeOfNewEntry() {
		String x = save("LOGTYPE_SQLT", "ct-logtype");
		String y = save("LOGTYPE_SQLT_Y", x);
		List<java.util.Map<String, Object>> sub = controller.getSubTree(x);
		assertEquals(y, sub.get(0).get("id"));
		// y has no children, so isParent is false.
		assertEquals(false, sub.get(0).get("isParent"));
	}

	@Test
	public void bulkDeleteMovedEntryAndUnknownCodeRuleTree() {
		String x = save("LOGTYPE_SQLT", "ct-logtype");
		String y = save("LOGTYPE_SQLT_Y", x);
		save("LOGTYPE_SQLT_Y_Z", y);
		// a moved entry stays registered, under its new parent
		controller.move(x, "ct-log-logout", request);
		assertEquals("LOGTYPE_SQLT", CommonTypeManager.getCommonTypeByCode("LOGTYPE_SYS_LOGOUT").getParentCode());
		// a subtree goes at once and its surviving parent becomes a leaf
		assertEquals(Integer.valueOf(0), baseService.get(CommonTypeEntity.class, x).getIsLeaf());
		// Takes the ids joined by commas; removing both of x's children leaves x a leaf again.
		commonTypeService.deleteAllChild(y + ",ct-log-logout");
		assertNull(baseService.get(CommonTypeEntity.class, y));
		assertEquals(Integer.valueOf(1), baseService.get(CommonTypeEntity.class, x).getIsLeaf());
		// a code-rule tree of a code that does not exist is empty
		assertTrue(controller.commonTypeEasyuiComboTree(request, response, "SQLT_NONE", null).isEmpty());
	}
}
