/*
 * Works the data rule controller and service over rules saved under dt-rule-root and under each
 * other, and over grants that link a rule to a role held by a user. save fills in a rule, saves it
 * through the controller and checks the message. The first test covers tree, grid, move, drop list
 * and delete; the second checks which rules a user or role receives.
 */
package zenvenex.data.controller;

import static org.junit.Assert.*;

import java.util.List;

import javax.inject.Inject;

import org.junit.Test;

import zenvenex.data.DataTestSupport;
import zenvenex.data.model.entity.DataGrantEntity;
import zenvenex.data.model.entity.DataRuleEntity;
import zenvenex.data.service.IDataRuleService;
import zenvenex.system.model.entity.RUserRoleEntity;
import zenvenex.system.model.entity.RoleEntity;

public class DataRuleControllerTest extends DataTestSupport {

	@Inject
	private DataRuleController controller;
	@Inject
	private IDataRuleService dataRuleService;

	private DataRuleEntity save(String parentId, int rtype, String name, String filter) {
		DataRuleEntity rule = new DataRuleEntity();
		rule.setParentId(parentId);
		rule.setRtype(rtype);
		rule.setName(name);
		// Only rtype 1 gets a code, the upper-cased name, e.g. "sqlt_g" becomes "SQLT_G"; any
		// other rtype gets none.
		rule.setCode(rtype == 1 ? name.toUpperCase() : null);
		rule.setRuleFilter(filter);
		assertEquals("保存成功！", controller.save(rule, request).getMsg());
		return rule;
	}

	@Test
	public void treeGridMoveDropListDelete() throws Exception {
		DataRuleEntity group = save("dt-rule-root", 1, "sqlt_g", null);
		DataRuleEntity other = save("dt-rule-root", 1, "sqlt_h", null);
		DataRuleEntity item = save(group.getId(), 2, "sqlt-i", "CREATER = #{CREATER}");
		// The tree under the group lists just the single rule saved beneath it.
		assertEquals(ids(controller.dataRuleGroupTree(request, response, group.getId())).toString(), "[" + item.getId() + "]");

		DataRuleEntity filter = new DataRuleEntity();
		filter.setParentId("dt-rule-root");
		controller.datagrid(request, response, filter, grid());
		List<String> names = column(written(), "name");
		// Filtering on the root parent lists both direct entries but not the rule nested one level
		// down.
		assertTrue(names.contains("sqlt_g") && names.contains("sqlt_h") && !names.contains("sqlt-i"));

		// The first id is the new parent: afterwards item's parentId is other's id.
		assertEquals("移动成功！", controller.move(other.getId(), item.getId(), request).getMsg());
		assertEquals(other.getId(), autoService.get(DataRuleEntity.class, item.getId()).getParentId());
		List<String> groups = ids(controller.dataRuleDropList(new DataRuleEntity()));
		// An empty probe returns the groups but leaves out the item.
		assertTrue(groups.contains(group.getId()) && !groups.contains(item.getId()));

		assertEquals("删除成功！", controller.del(group, request).getMsg());
		// After deletion the group can no longer be loaded.
		assertNull(autoService.get(DataRuleEntity.class, group.getId()));
	}

	@Test
	public void grantedRulesComeWithTheirGroup() {
		DataRuleEntity group = save("dt-rule-root", 1, "sqlt_g", null);
		DataRuleEntity mine = save(group.getId(), 2, "sqlt-mine", "CREATER = #{CREATER}");
		// A second rule in the same group that no role is granted, so it must not appear in the
		// user's list.
		save(group.getId(), 2, "sqlt-all", "#{ALL}");
		RoleEntity role = new RoleEntity();
		role.setName("sqlt-role");
		String roleId = baseService.add(role);
		RUserRoleEntity ur = new RUserRoleEntity();
		ur.setUserId("sqlt-user");
		ur.setRoleId(roleId);
		ur.setEtpId("platform");
		baseService.add(ur);
		DataGrantEntity grant = new DataGrantEntity();
		grant.setRoleId(roleId);
		grant.setRuleId(mine.getId());
		grant.setEtpId("platform");
		baseService.add(grant);

		// The user holds the role that is granted only "sqlt-mine", and the result adds its group:
		// 2 rules, without "sqlt-all".
		List<DataRuleEntity> rules = dataRuleService.getAllListWithGrant(null, null, "sqlt-user", null);
		assertEquals(2, rules.size());
		for (DataRuleEntity r : rules) {
			if (r.getId().equals(group.getId())) {
				assertEquals("SQLT_G", r.getCode());
			} else {
				assertEquals(mine.getId(), r.getId());
				assertEquals(group.getId(), r.getParentId());
				assertEquals("CREATER = #{CREATER}", r.getRuleFilter());
			}
		}
		// Looking up by the role gives as many rules as looking up by its user.
		assertEquals(ids(rules).size(), ids(dataRuleService.getAllListWithGrant(null, null, null, roleId)).size());
		assertEquals(mine.getId(), dataRuleService.getUserDataRule("sqlt-user", null).getId());
		// A user with no role gets an empty list.
		assertTrue(dataRuleService.getAllListWithGrant(null, null, "nobody", null).isEmpty());
	}
}
