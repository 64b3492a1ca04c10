/*
 * Serves role administration under /role: listing roles for a grid or tree, editing and deleting
 * roles, and assigning a role's menu resources and data rules. RoleEntity reads and deletes go
 * through the inherited etpAutoService, and saves and resource grants go through IRoleService.
 * Data-rule grants are read with baseService when the tree is built and replaced with etpService
 * when they are saved. Each assignment runs in two steps: roleResource or roleDataRule renders a
 * page carrying roleId, and that page loads the checked tree and posts the chosen ids back to
 * saveRoleRes or saveDataRule.
 */
package zenvenex.system.controller;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.persistent.cmd.impl.NativeQuery;
import welvodor.utility.string.StringUtils;

import zenvenex.data.model.entity.DataGrantEntity;
import zenvenex.data.model.entity.DataRuleEntity;
import zenvenex.data.service.IDataRuleService;
import zenvenex.system.constant.YN;
import zenvenex.system.model.entity.RoleEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IResourceService;
import zenvenex.system.service.IRoleService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;
import rxui.manager.model.LoginUser;

@Controller
@RequestMapping("/role")
public class RoleController extends BaseController {

	/**
	 * Supplies role lists filled into OutPut holders, save/update returning a ServiceResult, and
	 * grantAll for menu resources.
	 */
	@Inject
	private IRoleService roleService;

	@Inject
	private IResourceService resourceService;

	@Inject
	private IDataRuleService dataRuleService;

	@RequestMapping(params = "roleList")
	public ModelAndView roleList(HttpServletRequest request, String parentId) {
		return new ModelAndView("/system/role/roleList");
	}

	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, RoleEntity role, DataGrid dataGrid) {
		OutPut<Long> total = new OutPut<>();
		OutPut<List<RoleEntity>> roleList = new OutPut<>();
		// Whatever platformId the request binds is overwritten with the caller's, so the grid
		// lists only roles of the login user's platform. The rows and the count come back through
		// the OutPut holders, and TagUtil writes the grid straight to the response, which is why
		// the method returns void.
		String platformId = this.getLoginUser().getPlatformId();
		role.setPlatformId(platformId);
		roleService.getRoleList(dataGrid.getStart(), dataGrid.getRows(), role, total, roleList);
		dataGrid.setReaults(roleList.get());
		dataGrid.setTotal(total.get());
		TagUtil.datagrid(response, dataGrid);
	}

	@RequestMapping(params = "roletree")
	@ResponseBody
	public List<RoleEntity> roletree(HttpServletRequest request, HttpServletResponse response) {
		OutPut<Long> total = new OutPut<>();
		OutPut<List<RoleEntity>> roleList = new OutPut<>();
		// Passes -1 for start and rows and no filter entity, so no platformId is set here as it is
		// in datagrid; the total holder is filled but not returned.
		this.roleService.getRoleList(-1, -1, null, total, roleList);
		return roleList.get();
	}

	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(RoleEntity role, HttpServletRequest req) {
		// A non-blank id loads the stored role for editing; otherwise the bound entity backs an
		// empty add form.
		if (StringUtils.hasText(role.getId())) {
			role = etpAutoService.get(RoleEntity.class, role.getId());
		}
		req.setAttribute("role", role);
		return new ModelAndView("/system/role/role");
	}

	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(RoleEntity role, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		ServiceResult sr = roleService.saveOrUpdateRole(role);
		// Success is derived only from errorCode 0, and the service's message is passed through in
		// either case.
		j.setSuccess(sr.getErrorCode() == 0);
		j.setMsg(sr.getErrorMsg());
		return j;
	}

	@RequestMapping(params = "del")
	@ResponseBody
	@Transactional
	public AjaxJson del(RoleEntity role, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// The role is reloaded by id, so isSysRole comes from storage rather than from the
		// request.
		role = etpAutoService.get(RoleEntity.class, role.getId());
		String message;
		// A null isSysRole counts as not a system role, so that role is deleted.
		if (role.getIsSysRole() != null && role.getIsSysRole() == YN.Y.getVal()) {// 系统角色不能删除
			message = "角色: " + role.getName() + "是系统角色，不可删除";
		} else {
			message = "角色: " + role.getName() + "被删除成功";
			etpAutoService.delete(role, false);
		}
		j.setMsg(message);
		return j;
	}

	@RequestMapping(params = "roleResource")
	public ModelAndView roleResource(HttpServletRequest request, String roleId) {
		request.setAttribute("roleId", roleId);
		return new ModelAndView("/system/role/roleResource");
	}

	@RequestMapping(params = "saveRoleRes")
	@ResponseBody
	public AjaxJson saveRoleRes(String roleId, String resIds, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// resIds is split on commas and the whole list is handed to grantAll in one call. The
		// reply is changed only on a non-zero error code, so a success reply keeps AjaxJson's
		// defaults.
		ServiceResult result = roleService.grantAll(roleId, StringUtils.splitToList(resIds, ","));
		if (result.getErrorCode() != 0) {
			j.setMsg(result.getErrorMsg());
			j.setSuccess(false);
		}
		return j;
	}

	@RequestMapping(params = "roleDataRule")
	public ModelAndView roleDataRule(HttpServletRequest request, String roleId) {
		request.setAttribute("roleId", roleId);
		return new ModelAndView("/system/role/roleDataRule");
	}

	@RequestMapping(params = "roleDataRuleTree")
	@ResponseBody
	public List<DataRuleEntity> roleDataRuleTree(HttpServletRequest request, String roleId) {
		LoginUser loginUser = this.getLoginUser();
		List<DataRuleEntity> allList = new ArrayList<>();

		// USER_TYPE0 users see every data rule. Other users see only rules linked to their
		// enterprise through sys_r_etp_resource rows with res_type_id=2.
		if (UserEntity.USER_TYPE0.equals(loginUser.getUserType())) {
			NativeQuery query = new NativeQuery(DataRuleEntity.class, "select * from dt_data_rule");
			allList = query.selectList();
		} else {
			NativeQuery query = new NativeQuery(DataRuleEntity.class,
					"select * from dt_data_rule t0 inner join sys_r_etp_resource t1 on t0.id=t1.res_id where " + "t1.res_type_id=2"
							+ " and t1.etp_id='" + loginUser.getEtpId() + "'");
			allList = query.selectList();
		}

		DataGrantEntity g = new DataGrantEntity();
		g.setRoleId(roleId);
		List<DataGrantEntity> grantList = baseService.getList(g);
		// This marks rules the same way roleResTree marks resources: a grant whose rule is not in
		// allList is ignored, and the first id match ends the inner loop.
		for (DataGrantEntity gEntity : grantList) {
			for (DataRuleEntity rEntity : allList) {
				if (rEntity.getId().equals(gEntity.getRuleId())) {
					rEntity.setChecked(true);
					break;
				}
			}
		}
		return allList;
	}

	@RequestMapping(params = "saveDataRule")
	@ResponseBody
	public AjaxJson saveDataRule(String roleId, String ruleIds, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		DataGrantEntity q = new DataGrantEntity();
		q.setRoleId(roleId);
		// Saving replaces the grants: every existing grant for the role is deleted first, so an
		// empty ruleIds clears the role's data rules.
		List<DataGrantEntity> grantList = etpService.getList(q);
		etpService.delete(grantList, true);
		String[] ruleIdList = ruleIds.split(",");
		List<DataGrantEntity> newGrantList = new ArrayList<>();
		// Empty ids are skipped. For example, "r1,,r2," splits into ["r1","","r2"], because
		// String.split drops trailing empties, so two grants are built.
		for (String ruleId : ruleIdList) {
			if (ruleId.equals("")) {
				continue;
			}
			DataGrantEntity gEntity = new DataGrantEntity();
			gEntity.setRoleId(roleId);
			gEntity.setRuleId(ruleId);
			newGrantList.add(gEntity);
		}
		// The add is skipped when there is nothing to insert, so an empty selection only deletes.
		if(newGrantList.size()>0) {
			etpService.add(newGrantList);
		}
		return j;
	}
}
