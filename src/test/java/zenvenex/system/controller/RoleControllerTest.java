/*
 * Tests RoleController and the trees around it. The tests cover saving and listing roles, the
 * protections on system roles, and replacing a role's resource and data-rule grants. Through the
 * resource and data-rule services, one test also checks that deleting a role removes what it
 * granted to its users.
 */
package zenvenex.system.controller;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.junit.Test;

import rxui.json.AjaxJson;
import welvodor.utility.tree.TreeNode;
import zenvenex.data.model.entity.DataRuleEntity;
import zenvenex.data.service.IDataRuleService;
import zenvenex.system.SystemTestSupport;
import zenvenex.system.constant.ResourceType;
import zenvenex.system.model.entity.RUserRoleEntity;
import zenvenex.system.model.entity.RoleEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IResourceService;

public class RoleControllerTest extends SystemTestSupport {

	@Inject
	private RoleController controller;
	@Inject
	private ResourceController resourceController;
	@Inject
	private DialogController dialogController;
	@Inject
	private IResourceService resourceService;
	@Inject
	private IDataRuleService dataRuleService;

	/**
	 * Creates a non-system role. The controller message is the assertion text, so a refused save
	 * shows why.
	 */
	private String saveRole(String name) {
		RoleEntity role = new RoleEntity();
		role.setName(name);
		role.setCode("SQLT");
		role.setIsSysRole(0);
		AjaxJson j = controller.save(role, request);
		assertTrue(j.getMsg(), j.isSuccess());
		return role.getId();
	}

	@Test
	public void gridTreeSaveAndDelete() throws Exception {
		String id = saveRole("sqlt-role");
		RoleEntity filter = new RoleEntity();
		filter.setName("sqlt-role");
		controller.datagrid(request, response, filter, grid());
		assertEquals(1, written().get("total").asInt());
		// The new role must appear in the role tree and in the dialog's role list, next to the
		// seeded role-admin.
		assertTrue(ids(controller.roletree(request, response)).contains(id));
		List<String> dialogIds = new ArrayList<String>();
		for (TreeNode node : dialogController.loadRole()) {
			// Node ids go through String.valueOf before being compared with the string role ids.
			dialogIds.add(String.valueOf(node.getId()));
		}
		assertTrue(dialogIds.contains(id) && dialogIds.contains("role-admin"));

		// a tenant admin may not change a system role, nobody may delete it
		loginAs("someone", UserEntity.USER_TYPE1);
		// Giving the id of role-admin makes this an edit of a system role, which is refused for a
		// USER_TYPE1 user.
		RoleEntity sys = new RoleEntity();
		sys.setId("role-admin");
		sys.setName("x");
		AjaxJson j = controller.save(sys, request);
		assertFalse(j.isSuccess());
		assertEquals("系统角色不能修改", j.getMsg());
		// Back as admin, deleting role-admin is still refused with a system-role message. The
		// ordinary role is deleted and leaves the tree.
		loginAdmin();
		assertTrue(controller.del(role("role-admin"), request).getMsg().contains("是系统角色，不可删除"));

		assertTrue(controller.del(role(id), request).getMsg().contains("被删除成功"));
		assertFalse(ids(controller.roletree(request, response)).contains(id));
	}

	@Test
	public void grantResourcesAndDataRules() throws Exception {
		String id = saveRole("sqlt-role");
		// The second call replaces rather than adds: res-user from the first call is gone, leaving
		// res-root, res-sys and res-depart checked.
		assertTrue(controller.saveRoleRes(id, "res-root,res-sys,res-user", request).isSuccess());
		assertTrue(controller.saveRoleRes(id, "res-root,res-sys,res-depart", request).isSuccess());
		List<String> checked = new ArrayList<String>();
		for (Map<String, Object> res : resourceController.roleResTree(request, id, "id:id,checked:checked")) {
			if (Boolean.TRUE.equals(res.get("checked"))) {
				checked.add((String) res.get("id"));
			}
		}
		assertEquals(3, checked.size());
		assertTrue(checked.contains("res-depart") && !checked.contains("res-user"));

		DataRuleEntity rule = new DataRuleEntity();
		rule.setName("sqlt-rule");
		rule.setCode("SQLT_RULE");
		rule.setRtype(1);
		String ruleId = baseService.add(rule);
		// The rule list ends in a comma, so its trailing empty item must be ignored. Only this
		// rule comes back checked.
		assertTrue(controller.saveDataRule(id, ruleId + ",", request).isSuccess());
		for (DataRuleEntity r : controller.roleDataRuleTree(request, id)) {
			assertEquals(r.getId(), ruleId.equals(r.getId()), r.isChecked());
		}
	}

	@Test
	public void deletedRoleGrantsNothing() throws Exception {
		String id = saveRole("sqlt-role");
		controller.saveRoleRes(id, "res-root,res-sys,res-depart", request);
		DataRuleEntity rule = new DataRuleEntity();
		rule.setName("sqlt-rule");
		rule.setRtype(1);
		String ruleId = baseService.add(rule);
		controller.saveDataRule(id, ruleId + ",", request);
		RUserRoleEntity ur = new RUserRoleEntity();
		ur.setUserId("sqlt-user");
		ur.setRoleId(id);
		ur.setEtpId("platform");
		baseService.add(ur);
		// The grants reach the user through the user-role link. With the other filters null, the
		// user's menus include res-depart and the first data rule is this one.
		Integer menu = ResourceType.MENU.getVal();
		assertTrue(ids(resourceService.getAllListWithGrant(menu, null, "sqlt-user", null)).contains("res-depart"));
		assertEquals(ruleId, dataRuleService.getAllListWithGrant(null, null, "sqlt-user", null).get(0).getId());

		// After the role is deleted both lookups are empty, so the grants tied to the role go with
		// it.
		controller.del(role(id), request);
		assertTrue(resourceService.getAllListWithGrant(menu, null, "sqlt-user", null).isEmpty());
		assertTrue(dataRuleService.getAllListWithGrant(null, null, "sqlt-user", null).isEmpty());
	}

	/**
	 * A role carrying only its id is enough for del.
	 */
	private static RoleEntity role(String id) {
		RoleEntity role = new RoleEntity();
		role.setId(id);
		return role;
	}
}
