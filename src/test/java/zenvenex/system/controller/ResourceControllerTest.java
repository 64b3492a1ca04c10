/*
 * Exercises ResourceController together with the role, permission and control-URL controllers over
 * the seeded resource tree under res-root. The tests cover menus for the admin, an ordinary user
 * and a tenant admin. They also cover creating, moving and deleting resources along with their
 * grants and control URLs, and button resources under a menu. Several tests switch the logged-in
 * user with loginAs, and menu results follow that user, so the order of login and menu calls
 * matters.
 */
package zenvenex.system.controller;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.junit.Test;

import welvodor.utility.tree.TreeNode;
import zenvenex.system.SystemTestSupport;
import zenvenex.system.model.entity.ControlUrlEntity;
import zenvenex.system.model.entity.GrantEntity;
import zenvenex.system.model.entity.REtpResourceEntity;
import zenvenex.system.model.entity.RUserRoleEntity;
import zenvenex.system.model.entity.ResourceEntity;
import zenvenex.system.model.entity.UserEntity;

public class ResourceControllerTest extends SystemTestSupport {

	@Inject
	private ResourceController controller;
	@Inject
	private RoleController roleController;
	@Inject
	private PermissionController permissionController;
	@Inject
	private ControlUrlController controlUrlController;

	/**
	 * Creates a menu (rtype 1) under parentId, which the controller reads from the request
	 * parameter rather than from the entity. The new id is read back from the entity after saving.
	 */
	private String save(String name, String rcode, String parentId) {
		ResourceEntity res = new ResourceEntity();
		res.setName(name);
		res.setRcode(rcode);
		res.setRtype(1);
		res.setSort(99);
		request.setParameter("parentId", parentId);
		assertTrue(controller.save(res, request).isSuccess());
		return res.getId();
	}

	/**
	 * Collects the direct child ids of a node in tree order, one level only.
	 */
	private static List<String> childIds(TreeNode node) {
		List<String> ids = new ArrayList<String>();
		for (TreeNode child : node.getChildren()) {
			ids.add(child.getId());
		}
		return ids;
	}

	@Test
	public void userMenuAndTrees() throws Exception {
		// Null asks for the whole menu from the root. As admin, the seeded tree has res-sys as its
		// first child, and res-sys has twelve children.
		TreeNode root = controller.getUserMenu(null);
		assertEquals("res-root", root.getId());
		assertEquals("res-sys", root.getChildren().get(0).getId());
		assertEquals(12, root.getChildren().get(0).getChildren().size());
		// An id asks for the subtree rooted at that resource.
		assertEquals("res-user", controller.getUserMenu("res-user").getId());

		List<String> treeIds = new ArrayList<String>();
		// The last argument maps entity fields to output keys, here id to id and name to text. The
		// button btn-user-add must be absent, so both this tree and the left tree hold menus only.
		for (Map<String, Object> node : controller.resourceTree(request, response, null, "id:id,name:text")) {
			assertTrue(node.containsKey("text"));
			treeIds.add((String) node.get("id"));
		}
		assertTrue(treeIds.contains("res-root") && !treeIds.contains("btn-user-add"));
		List<String> leftIds = ids(controller.leftResTree(request));
		assertTrue(leftIds.contains("res-user") && !leftIds.contains("btn-user-add"));

		// an ordinary user sees the menus granted to his roles
		assertTrue(roleController.saveRoleRes("role-user", "res-root,res-sys,res-user,btn-user-add", request).isSuccess());
		// Links sqlt-user to role-user under the platform tenant. After loginAs with type 2, menu
		// calls run as that user and show only granted menus.
		RUserRoleEntity ur = new RUserRoleEntity();
		ur.setUserId("sqlt-user");
		ur.setRoleId("role-user");
		ur.setEtpId("platform");
		baseService.add(ur);
		loginAs("sqlt-user", 2);
		root = controller.getUserMenu(null);
		assertEquals("res-root", root.getId());
		TreeNode sys = root.getChildren().get(0);
		assertEquals("res-sys", sys.getId());
		// Of res-sys's twelve children only res-user is granted, so one remains. The left tree
		// holds the three granted menus, the root included.
		assertEquals(1, sys.getChildren().size());
		assertEquals("res-user", sys.getChildren().get(0).getId());
		assertEquals(3, controller.leftResTree(request).size());
	}

	@Test
	public void saveMoveCheckAndDeleteWithChildren() throws Exception {
		String a = save("sqlt-a", "SQLT_A", "res-sys");
		String b = save("sqlt-b", "SQLT_B", "res-root");
		// move(a, b) makes a the parent of b, so b ends up below a, which itself stays under
		// res-sys.
		assertTrue(controller.move(a, b, request).isSuccess());
		assertEquals(a, autoService.get(ResourceEntity.class, b).getParentId());
		assertTrue(childIds(controller.getUserMenu("res-sys")).contains(a));
		assertTrue(childIds(controller.getUserMenu(a)).contains(b));

		// a code already taken, the own code, a free code
		request.setParameter("param", "SQLT_B");
		// code holds the resource's current code, and empty means a new resource. So the taken
		// SQLT_B is rejected, while the same value given as its own code is accepted.
		request.setParameter("code", "");
		assertEquals("n", controller.checkRCode(request).getStatus());
		request.setParameter("code", "SQLT_B");
		assertEquals("y", controller.checkRCode(request).getStatus());
		request.setParameter("param", "SQLT_FREE");
		assertEquals("y", controller.checkRCode(request).getStatus());

		// grants and control URLs go with the resources
		assertTrue(roleController.saveRoleRes("role-user", a + "," + b + ",res-user", request).isSuccess());
		// Attaches a control URL to b and counts it through the grid filtered by resource id.
		ControlUrlEntity url = new ControlUrlEntity();
		url.setResourceId(b);
		url.setUrl("sqlt.do?b");
		controlUrlController.save(url, request);
		ControlUrlEntity byRes = new ControlUrlEntity();
		byRes.setResourceId(b);
		controlUrlController.datagrid(request, response, byRes, grid());
		assertEquals(1, written().get("total").asInt());

		// Deleting a also removes its child b, the role grants on both, and b's control URL. The
		// grant on res-user stays.
		controller.del(a, request);
		assertNull(autoService.get(ResourceEntity.class, a));
		assertNull(autoService.get(ResourceEntity.class, b));
		GrantEntity grant = new GrantEntity();
		grant.setRoleId("role-user");
		List<GrantEntity> grants = baseService.getList(grant);
		assertEquals(1, grants.size());
		assertEquals("res-user", grants.get(0).getResourceId());
		assertEquals(0, autoService.getList(byRes).size());
	}

	@Test
	public void controlUrlSaveAndDelete() throws Exception {
		// The same entity is saved twice. The first save gives it an id, so the second is an
		// update, and the two messages tell add from update.
		ControlUrlEntity url = new ControlUrlEntity();
		url.setResourceId("res-user");
		url.setUrl("user.do?sqlt");
		assertTrue(controlUrlController.save(url, request).getMsg().contains("被添加成功"));
		url.setUrl("user.do?sqlt2");
		assertTrue(controlUrlController.save(url, request).getMsg().contains("被更新成功"));
		ControlUrlEntity byRes = new ControlUrlEntity();
		byRes.setResourceId("res-user");
		controlUrlController.datagrid(request, response, byRes, grid());
		assertEquals("user.do?sqlt2", written().get("rows").get(0).get("url").asText());
		// After deleting, no control URL remains on res-user.
		controlUrlController.del(url, request);
		assertEquals(0, autoService.getList(byRes).size());
	}

	@Test
	public void buttonsGridSaveAndDelete() throws Exception {
		// No rtype is set here, yet the permission controller stores the resource as 2, a button.
		ResourceEntity btn = new ResourceEntity();
		btn.setName("sqlt-btn");
		btn.setRcode("SQLT_BTN");
		btn.setParentId("res-user");
		btn.setSort(9);
		permissionController.save(btn, request);
		assertEquals(Integer.valueOf(2), autoService.get(ResourceEntity.class, btn.getId()).getRtype());
		// The new button plus the two already under res-user make three. After deleting it, two
		// remain and its id is not among them.
		permissionController.datagrid(request, response, "res-user", grid());
		assertEquals(3, written().get("total").asInt());

		permissionController.del(btn, request);
		permissionController.datagrid(request, response, "res-user", grid());
		List<String> ids = column(written(), "id");
		assertEquals(2, ids.size());
		assertFalse(ids.contains(btn.getId()));
	}

	@Test
	public void tenantAdminMenuWithoutDeletedResource() {
		// Links the three resources to the platform tenant as resource-type entries, which is what
		// the tenant admin's menu is built from.
		for (String id : new String[] { "res-root", "res-sys", "res-user" }) {
			REtpResourceEntity link = new REtpResourceEntity();
			link.setEtpId("platform");
			link.setResId(id);
			link.setResTypeId(REtpResourceEntity.RES_TYPE_RESOURCE);
			baseService.add(link);
		}
		loginAs("sqlt-etpadmin", UserEntity.USER_TYPE1);
		// res-user appears under res-sys because it is linked. Deleting the resource while its
		// link stays must drop it from the menu and leave res-sys with no children.
		assertEquals(Arrays.asList("res-user"), childIds(controller.getUserMenu("res-sys")));
		autoService.delete(ResourceEntity.class, "res-user");
		assertFalse(controller.getUserMenu("res-sys").hasChild());
	}
}
