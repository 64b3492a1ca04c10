/*
 * Tests UserController. The tests cover saving with roles and departments given as comma lists in
 * request parameters, and the name checks. They also cover the datagrid's department and role
 * filters, soft delete with restore and batch delete, permanent delete limited to the platform
 * admin, and ordering users within a department. Parameters set on the shared request stay there
 * for later calls in the same test.
 */
package zenvenex.system.controller;

import static org.junit.Assert.*;

import java.util.List;

import javax.inject.Inject;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

import rxui.json.AjaxJson;
import zenvenex.system.SystemTestSupport;
import zenvenex.system.model.entity.LogEntity;
import zenvenex.system.model.entity.UserEntity;

public class UserControllerTest extends SystemTestSupport {

	@Inject
	private UserController controller;

	/**
	 * Creates a user with the given role and department lists. The id is read back from the
	 * entity, and the controller message is the assertion text on failure.
	 */
	private String save(String userName, String roleList, String deptList) {
		UserEntity user = new UserEntity();
		user.setUserName(userName);
		user.setRealName(userName + "-real");
		user.setPassword("pw");
		request.setParameter("roleList", roleList);
		request.setParameter("deptList", deptList);
		AjaxJson j = controller.save(user, request);
		assertTrue(j.getMsg(), j.isSuccess());
		return user.getId();
	}

	/**
	 * Runs the datagrid with optional comma lists of department and role ids and returns the
	 * written JSON.
	 */
	private JsonNode grid(UserEntity filter, String deptId, String roleId) throws Exception {
		controller.datagrid(request, response, filter, grid(), deptId, roleId);
		return written();
	}

	@Test
	public void saveWithRolesAndDepartmentsAndCheckName() throws Exception {
		String id = save("sqlt_user1", "role-user", "dept-root");
		// addorupdate puts the user's department ids, department names and role ids on the request
		// as attributes, so reading them back shows what save stored.
		controller.addorupdate(user(id), request);
		assertEquals("dept-root", request.getAttribute("deptList"));
		assertEquals("平台", request.getAttribute("detpNames"));
		assertEquals("role-user", request.getAttribute("roleList"));

		// a name already taken
		UserEntity twin = new UserEntity();
		twin.setUserName("sqlt_user1");
		// A new entity with no id and an existing name is refused.
		AjaxJson j = controller.save(twin, request);
		assertFalse(j.isSuccess());
		assertEquals("用户名已存在！", j.getMsg());

		// checkUser gets the id of the user being edited. Empty means a new user, so the taken
		// name fails, while the owner's own id passes.
		request.setParameter("param", "sqlt_user1");
		assertEquals("n", controller.checkUser(request, "").getStatus());
		assertEquals("y", controller.checkUser(request, id).getStatus());

		// edit: roles are replaced
		UserEntity edit = user(id);
		edit.setUserName("sqlt_user1");
		edit.setRealName("changed");
		// Only roleList changes here. deptList is still dept-root from the earlier save on the
		// same request.
		request.setParameter("roleList", "role-admin");
		assertTrue(controller.save(edit, request).isSuccess());
		controller.addorupdate(user(id), request);
		assertEquals("role-admin", request.getAttribute("roleList"));
	}

	@Test
	public void gridFiltersByDepartmentAndRole() throws Exception {
		String withRole = save("sqlt_user1", "role-user", "dept-root");
		String noRole = save("sqlt_user2", "", "dept-root");

		// With both filters only users in dept-root holding role-user match, so the user without
		// roles and admin are left out. The row carries the joined role and department names, and
		// total equals the rows shown.
		JsonNode byBoth = grid(new UserEntity(), "dept-root", "role-user");
		List<String> ids = column(byBoth, "id");
		assertTrue(ids.contains(withRole));
		assertFalse(ids.contains(noRole));
		assertFalse(ids.contains("admin"));
		JsonNode row = byBoth.get("rows").get(ids.indexOf(withRole));
		assertEquals("普通用户", row.get("roleNames").asText());
		assertEquals("平台", row.get("deptNames").asText());
		assertEquals(ids.size(), byBoth.get("total").asInt());

		// A user matches if it holds any role in the list, so admin appears through role-admin.
		ids = column(grid(new UserEntity(), null, "role-user,role-admin"), "id");
		assertTrue(ids.contains(withRole) && ids.contains("admin"));
		assertFalse(ids.contains(noRole));

		// The department list contains an item with a quote. All users of dept-root are still
		// listed, so that item matches nothing and does not break the query.
		ids = column(grid(new UserEntity(), "dept-root,'x", null), "id");
		assertTrue(ids.contains(withRole) && ids.contains(noRole) && ids.contains("admin"));

		// The user name filter matches on part of the name, so both sqlt_ users are found and
		// admin is not.
		UserEntity byName = new UserEntity();
		byName.setUserName("sqlt_user");
		ids = column(grid(byName, null, null), "id");
		assertTrue(ids.contains(withRole) && ids.contains(noRole));
		assertFalse(ids.contains("admin"));
	}

	@Test
	public void deleteRestoreAndBatchDelete() throws Exception {
		String id1 = save("sqlt_user1", "role-user", "dept-root");
		String id2 = save("sqlt_user2", "role-user", "dept-root");
		// A filter with recordStatus 0 lists deleted users, and the default filter hides them.
		UserEntity deleted = new UserEntity();
		deleted.setRecordStatus(0);

		controller.del(user(id1), request);
		assertFalse(column(grid(new UserEntity(), null, null), "id").contains(id1));
		assertTrue(column(grid(deleted, null, null), "id").contains(id1));

		// Restoring writes exactly one log entry whose content names the real name and the user
		// name.
		assertTrue(controller.getBackUser(request, id1).isSuccess());
		assertTrue(column(grid(new UserEntity(), null, null), "id").contains(id1));
		LogEntity log = new LogEntity();
		log.setContent("实名为：sqlt_user1-real，用户名：sqlt_user1，已恢复");
		assertEquals(1, baseService.getList(log).size());

		// Batch delete is soft: both users still show up under the deleted filter within
		// dept-root.
		assertTrue(controller.delBatch(id1 + "," + id2, request).isSuccess());
		List<String> ids = column(grid(deleted, "dept-root", null), "id");
		assertTrue(ids.contains(id1) && ids.contains(id2));

		// only the platform admin may delete for good
		loginAs("someone", UserEntity.USER_TYPE1);
		AjaxJson j = controller.delBatchReal(id1 + "," + id2, request);
		assertFalse(j.isSuccess());
		assertEquals("非平台管理员，删除失败！", j.getMsg());
		loginAdmin();
		// After the permanent delete, neither id appears even among deleted users.
		assertTrue(controller.delBatchReal(id1 + "," + id2, request).isSuccess());
		ids = column(grid(deleted, null, null), "id");
		assertFalse(ids.contains(id1) || ids.contains(id2));
	}

	@Test
	public void sortWithinDepartment() throws Exception {
		String id1 = save("sqlt_user1", "", "dept-root");
		String id2 = save("sqlt_user2", "", "dept-root");
		// Ids and sort values pair up by position: id2 gets 1, id1 gets 2 and admin gets 3. The
		// grid for dept-root returns them in that order.
		AjaxJson j = controller.sortUserData(request, "dept-root", id2 + "," + id1 + ",admin", "1,2,3");
		assertTrue(j.isSuccess());
		assertEquals("排序成功", j.getMsg());
		List<String> ids = column(grid(new UserEntity(), "dept-root", null), "id");
		assertEquals(0, ids.indexOf(id2));
		assertEquals(1, ids.indexOf(id1));
		assertEquals(2, ids.indexOf("admin"));

		// an empty sort department
		j = controller.sortUserData(request, "", id1, "1");
		// An empty department id is refused with its own message.
		assertFalse(j.isSuccess());
		assertEquals("部门Id不可以空", j.getMsg());
	}

	/**
	 * A user carrying only its id is enough for addorupdate and del.
	 */
	private static UserEntity user(String id) {
		UserEntity user = new UserEntity();
		user.setId(id);
		return user;
	}
}
