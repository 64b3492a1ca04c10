/*
 * Drives EnterpriseController against the data set of the shared test base. One test saves a
 * tenant with resource and data-rule grants and checks that both trees mark them checked. It then
 * re-saves with fewer grants and checks that role grants on the dropped items are gone. The other
 * test takes a tenant through open, rename, stop, the code and name checks, and delete. The save
 * helper asserts the success message on every call, so a failing save stops the test at once.
 */
package zenvenex.system.controller;

import static org.junit.Assert.*;

import java.util.List;

import javax.inject.Inject;

import org.junit.Test;

import rxui.json.AjaxJson;
import zenvenex.data.model.entity.DataGrantEntity;
import zenvenex.data.model.entity.DataRuleEntity;
import zenvenex.system.SystemTestSupport;
import zenvenex.system.model.entity.DepartmentEntity;
import zenvenex.system.model.entity.EnterpriseEntity;
import zenvenex.system.model.entity.GrantEntity;
import zenvenex.system.model.entity.ResourceEntity;
import zenvenex.system.model.entity.UserEntity;

public class EnterpriseControllerTest extends SystemTestSupport {

	@Inject
	private EnterpriseController controller;

	/**
	 * A null id creates a tenant and a known id updates it. The id is read back from the entity
	 * after the call, so the controller must set it on the passed object when it inserts. resIds
	 * and ruleIds are comma-joined id lists, and the name and closed state are fixed.
	 */
	private String save(String id, String code, String resIds, String ruleIds) {
		EnterpriseEntity etp = new EnterpriseEntity();
		etp.setId(id);
		etp.setEtpCode(code);
		etp.setEtpName("SQLT企业");
		etp.setIsOpen(0);
		AjaxJson j = controller.saveAndGrantSource(etp, resIds, ruleIds, request);
		assertEquals("保存成功！", j.getMsg());
		return etp.getId();
	}

	/**
	 * Adds a data rule straight through the base service and returns its generated id, which the
	 * tests pass as the ruleIds list.
	 */
	private String rule() {
		DataRuleEntity rule = new DataRuleEntity();
		rule.setName("sqlt-rule");
		rule.setCode("SQLT_RULE");
		rule.setRtype(1);
		return baseService.add(rule);
	}

	/**
	 * Every grant goes to the fixed role sqlt-role, so a later query by that role id finds only
	 * grants made in this test.
	 */
	private static GrantEntity grant(String etpId, String resourceId) {
		GrantEntity grant = new GrantEntity();
		grant.setEtpId(etpId);
		grant.setRoleId("sqlt-role");
		grant.setResourceId(resourceId);
		return grant;
	}

	@Test
	public void saveWithGrantsAndGrantTrees() throws Exception {
		String ruleId = rule();
		// The code is given with spaces around it, and the grid later shows it as sqltetp, so
		// saving trims it.
		String id = save(null, " sqltetp ", "res-root,res-sys,res-user", ruleId);
		EnterpriseEntity filter = new EnterpriseEntity();
		filter.setEtpName("SQLT");
		// Filtering by part of the name, SQLT, must match exactly this tenant.
		controller.datagrid(request, response, filter, grid());
		List<String> codes = column(written(), "etpCode");
		assertEquals(1, codes.size());
		assertEquals("sqltetp", codes.get(0));

		// Each node's checked flag must equal membership in the granted list. The node id is the
		// assertion message, so a mismatch names the node.
		for (ResourceEntity res : controller.getEtpResourceTree(request, id)) {
			assertEquals(res.getId(), "res-user".equals(res.getId()) || "res-sys".equals(res.getId())
					|| "res-root".equals(res.getId()), res.isChecked());
		}
		for (DataRuleEntity rule : controller.getEtpDataRuleTree(request, id)) {
			assertEquals(rule.getId(), ruleId.equals(rule.getId()), rule.isChecked());
		}

		// grants of the tenant's roles on what the tenant loses are removed
		baseService.add(grant(id, "res-sys"));
		baseService.add(grant(id, "res-user"));
		// The rule is also granted to the role, so the empty rule list on the next save must take
		// this data grant away.
		DataGrantEntity loseRule = new DataGrantEntity();
		loseRule.setEtpId(id);
		loseRule.setRoleId("sqlt-role");
		loseRule.setRuleId(ruleId);
		baseService.add(loseRule);
		// The re-save drops res-user and passes an empty rule list. Of the two role grants only
		// res-sys survives, and the data grant goes because its rule is no longer granted to the
		// tenant.
		save(id, "sqltetp", "res-root,res-sys", "");
		GrantEntity q = new GrantEntity();
		q.setRoleId("sqlt-role");
		List<GrantEntity> left = baseService.getList(q);
		assertEquals(1, left.size());
		assertEquals("res-sys", left.get(0).getResourceId());
		DataGrantEntity qr = new DataGrantEntity();
		qr.setRoleId("sqlt-role");
		assertEquals(0, baseService.getList(qr).size());
	}

	@Test
	public void openStopDeleteAndChecks() throws Exception {
		String id = save(null, "sqltetp", "res-root", "");
		// The second open is refused with the already-open message, so the admin user is not
		// created twice.
		assertEquals("成功开通！", controller.openEnterprise(id).getMsg());
		assertEquals("企业已开通，不能重复开通！", controller.openEnterprise(id).getMsg());
		// Opening created an admin user named after the tenant code, tied to the tenant as
		// USER_TYPE1, and one department named after the tenant.
		UserEntity admin = new UserEntity();
		admin.setUserName("sqltetp");
		admin = baseService.getUnique(admin);
		assertEquals(id, admin.getEtpId());
		assertEquals(UserEntity.USER_TYPE1, admin.getUserType());
		DepartmentEntity dept = new DepartmentEntity();
		dept.setEtpId(id);
		List<DepartmentEntity> depts = baseService.getList(dept);
		assertEquals(1, depts.size());
		assertEquals("SQLT企业", depts.get(0).getName());

		// a new code renames the tenant admin
		save(id, "sqltetp2", "res-root", "");
		// The admin is reloaded by the same id, which shows the row was renamed rather than
		// replaced.
		assertEquals("sqltetp2", baseService.get(UserEntity.class, admin.getId()).getUserName());

		assertEquals("成功停用！", controller.stopEnterprise(id).getMsg());
		// Stopping sets isOpen back to 0.
		assertEquals(Integer.valueOf(0), baseService.get(EnterpriseEntity.class, id).getIsOpen());

		// The checks read param as the value to test and code as the tenant's own current value.
		// An existing code with an empty own code is rejected, and the tenant's own code is
		// accepted.
		request.setParameter("param", "platform");
		request.setParameter("code", "");
		assertEquals("n", controller.checkEtpCode(request).getStatus());
		request.setParameter("param", "sqltetp2");
		request.setParameter("code", "sqltetp2");
		assertEquals("y", controller.checkEtpCode(request).getStatus());
		request.setParameter("param", "平台");
		request.setParameter("code", "");
		assertEquals("n", controller.checkEtpName(request).getStatus());
		request.setParameter("param", "SQLT企业");
		// checkEtpName is given the tenant id, not a code, as its own value.
		request.setParameter("code", id);
		assertEquals("y", controller.checkEtpName(request).getStatus());

		EnterpriseEntity etp = new EnterpriseEntity();
		etp.setId(id);
		// After the delete, the grid filtered by code must report zero rows.
		assertEquals("删除成功！", controller.del(etp, request).getMsg());
		EnterpriseEntity filter = new EnterpriseEntity();
		filter.setEtpCode("sqltetp");
		controller.datagrid(request, response, filter, grid());
		assertEquals(0, written().get("total").asInt());
	}
}
