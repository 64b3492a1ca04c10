/*
 * Tests the department controller against the seeded root dept-root. Departments are added through
 * save() and then checked through grid, trees, combo trees, subtrees, moves, deletes and sort
 * order. The last test grants and revokes a user's departments through the service. All new names
 * begin with sqlt-, so a name search finds only rows made in the test.
 */
package zenvenex.system.controller;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.junit.Test;

import rxui.json.AjaxJson;
import welvodor.utility.tree.TreeNode;
import zenvenex.system.SystemTestSupport;
import zenvenex.system.model.entity.DepartmentEntity;
import zenvenex.system.model.entity.RUserDeptEntity;
import zenvenex.system.service.IDepartmentService;

public class DepartmentControllerTest extends SystemTestSupport {

	@Inject
	private DepartmentController controller;

	private String save(String name, String parentId) {
		DepartmentEntity dept = new DepartmentEntity();
		dept.setName(name);
		dept.setParentId(parentId);
		// The parent is given both on the entity and as the parentId request parameter; save
		// answers the parent id as obj and writes the new id into dept.
		request.setParameter("parentId", parentId);
		AjaxJson j = controller.save(dept, request);
		assertEquals(parentId, j.getObj());
		return dept.getId();
	}

	private List<String> tree(String id, boolean includeParent) {
		return ids(controller.departtree(request, response, id, includeParent));
	}

	@Test
	public void gridTreesSaveMoveAndDelete() throws Exception {
		String a = save("sqlt-a", "dept-root");
		String b = save("sqlt-b", a);
		String c = save("sqlt-c", "dept-root");

		DepartmentEntity byName = new DepartmentEntity();
		byName.setName("sqlt-");
		controller.datagrid(request, response, byName, grid());
		// The name filter sqlt- matches the three new departments by their common prefix.
		assertEquals(3, written().get("total").asInt());

		List<String> ids = tree("dept-root", true);
		assertTrue(ids.containsAll(Arrays.asList("dept-root", a, b, c)));
		ids = tree(a, false);
		assertEquals(1, ids.size());
		assertEquals(b, ids.get(0));
		// With no id the tree holds every department, from dept-root down.
		assertTrue(tree(null, false).containsAll(Arrays.asList("dept-root", a, b, c)));

		TreeNode root = controller.departComboTree(request, response, null, false);
		assertEquals("dept-root", root.getId());
		// The combo tree returns dept-root itself, with a and c as its two children.
		assertEquals(2, root.getChildren().size());
		assertEquals("dept-root", controller.departEasyuiComboTree(request, response, null, false).get(0).getId());
		assertEquals(1, controller.getSubTree(a).size());

		// move b under c, then delete c with its child
		controller.move(c, b, request);
		// The first argument is the new parent, so b now sits under c.
		assertEquals(b, controller.getSubTree(c).get(0).get("id"));
		AjaxJson j = controller.del(c, request);
		// Deleting c also removes b below it and answers the parent dept-root.
		assertEquals("dept-root", j.getObj());
		ids = tree("dept-root", true);
		assertTrue(ids.contains(a));
		assertFalse(ids.contains(b) || ids.contains(c));
	}

	@Test
	public void sortChildren() {
		String a = save("sqlt-a", "dept-root");
		String b = save("sqlt-b", "dept-root");
		// nothing to sort is no mistake
		assertTrue(controller.sortDepart(request, "", "", "dept-root").isSuccess());
		// Ids and positions pair up by index: a gets 2, b gets 1.
		assertTrue(controller.sortDepart(request, a + "," + b, "2,1", "dept-root").isSuccess());
		DepartmentEntity da = baseService.get(DepartmentEntity.class, a);
		// a at position 2 is stored with sort 102000000 and grade 2; b at position 1 gets
		// 101000000.
		assertEquals(Integer.valueOf(102000000), da.getSort());
		assertEquals(Integer.valueOf(2), da.getGrade());
		assertEquals(Integer.valueOf(101000000), baseService.get(DepartmentEntity.class, b).getSort());
		List<String> ids = tree("dept-root", false);
		// The tree lists children by sort, so b now comes before a.
		assertEquals(b, ids.get(0));
		assertEquals(a, ids.get(1));
	}

	@Test
	public void sortChildrenOfNewDepartments() {
		DepartmentEntity top = new DepartmentEntity();
		top.setName("sqlt-top");
		// An empty parent makes a top-level department.
		request.setParameter("parentId", "");
		controller.save(top, request);
		// Sorting is checked both under the new top-level department and under a new child of
		// dept-root.
		for (String parent : new String[] { top.getId(), save("sqlt-a", "dept-root") }) {
			String b = save("sqlt-b", parent);
			String c = save("sqlt-c", parent);
			assertTrue(controller.sortDepart(request, b + "," + c, "2,1", parent).isSuccess());
			assertEquals(Arrays.asList(c, b), tree(parent, false));
		}
	}

	@Inject
	private IDepartmentService departmentService;

	@Test
	public void revokeDepartments() {
		String a = save("sqlt-a", "dept-root");
		String b = save("sqlt-b", "dept-root");
		// Grants two departments to the user, then revokes one, so exactly one link, to b,
		// remains.
		departmentService.grantDept("sqlt-user", Arrays.asList(a, b));
		departmentService.revokeDept("sqlt-user", Arrays.asList(a));
		RUserDeptEntity q = new RUserDeptEntity();
		q.setUserId("sqlt-user");
		List<RUserDeptEntity> left = etpService.getList(q);
		assertEquals(1, left.size());
		assertEquals(b, left.get(0).getDepId());
	}
}
