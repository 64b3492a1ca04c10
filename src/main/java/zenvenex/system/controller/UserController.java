/*
 * Handles user administration requests under /user: paging and filtering the user list, create and
 * edit forms, deletion, restoring, password changes, name checks and ordering. Page requests
 * return a ModelAndView, action requests return AjaxJson or ValidForm, and datagrid writes its
 * JSON straight to the response. Handlers share the injected userService with the baseService,
 * etpService, etpAutoService and autoService fields and getLoginUser inherited from
 * BaseController. In datagrid, request filters become a Parameter, one page of users is queried,
 * and the rows are then joined by user id with role names and department names.
 */
package zenvenex.system.controller;

import zenvenex.system.constant.SystemConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.persistent.bridge.Parameter;
import welvodor.utility.bean.BeanUtils;
import welvodor.utility.collection.MapUtils;
import welvodor.utility.encrypt.MD5;
import welvodor.utility.string.StringUtils;
import welvodor.utility.web.BrowserUtils;
import welvodor.utility.web.WebEnvironment;

import zenvenex.system.constant.YN;
import zenvenex.system.model.entity.DepartmentEntity;
import zenvenex.system.model.entity.LogEntity;
import zenvenex.system.model.entity.RUserDeptEntity;
import zenvenex.system.model.entity.RUserRoleEntity;
import zenvenex.system.model.entity.RoleEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IUserService;

import rxui.common.model.ValidForm;
import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;
import rxui.manager.model.LoginUser;

/**
 * Spring picks a handler by which request parameter is present, not by sub-path, so a request to
 * /user?datagrid reaches datagrid.
 */
@Controller
@RequestMapping("/user")
public class UserController extends BaseController {

	/**
	 * Used for deletes, saves, the user-name lookup and sorting; the other handlers call the
	 * inherited services directly.
	 */
	@Inject
	private IUserService userService;
	
	
	/**
	 * 跳转用户列表页面
	 */
	@RequestMapping(params = "list")
	public ModelAndView list(HttpServletRequest request) {
		return new ModelAndView("/system/user/list");
	}

	/**
	 * easyui AJAX请求数据
	 * @param user
	 * @param request
	 * @param response
	 * @param dataGrid
	 * @param deptId  组织机构ID 多个组织机构ID用逗号隔开
	 * @param roleId 角色Id 多个角色Id用逗号隔开
	 */

	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request,
			HttpServletResponse response, UserEntity user, DataGrid dataGrid,
			String deptId, String roleId) {

		// The paging query fills this holder with the total row count, which is later copied into
		// dataGrid for the pager.
		OutPut<Long> total = new OutPut<Long>();

		// The keys are the names the mapped query statements read; any filter the grid does not
		// send is added as null.
		Parameter parameter = Parameter.create()
				.add("REAL_NAME", user.getRealName())
				.add("USER_NAME", user.getUserName())
				.add("PASSWORD", user.getPassword())
				.add("IS_LOCK", user.getIsLock());

		// Builds a quoted, comma-separated list; for example "d1,d2" becomes "'d1','d2',".
		StringBuffer deptIdBuf = new StringBuffer();

		if (StringUtils.hasText(deptId)) {
			String[] deptIdArr = StringUtils.splitToArray(deptId, ",");
			for (String dept : deptIdArr) {
				// 单引号转义，防止拼接到SQL中时被注入
				deptIdBuf.append("'").append(dept.replace("'", "''")).append("'").append(",");
			}
			// The regex anchored at the end removes only the final comma, so "'d1','d2'," becomes
			// "'d1','d2'".
			deptId = deptIdBuf.toString().replaceAll(",$", "");
		}

		// DeptId is added only when a filter exists, so the statements can tell a department
		// filter from no filter.
		if (StringUtils.hasText(deptId)) {
			parameter.add("DeptId", deptId);
		}

		// Unlike deptId, roleId is passed on exactly as received.
		if (StringUtils.hasText(roleId)) {
			parameter.add("RoleId", roleId);
		}
		// When the caller gives no status, the list is limited to YN.Y, the same value getBackUser
		// writes when it restores a user.
		if (user.getRecordStatus() != null) {
			parameter.add("RecordStatus", user.getRecordStatus());
		} else {
			parameter.add("RecordStatus", YN.Y.getVal());
		}

		List<UserEntity> userList = new ArrayList<UserEntity>();

		// A department filter needs its own statement, getListByDeptPage; both statements page by
		// dataGrid start and rows and fill total.
		if (StringUtils.hasText(deptId)) {
			userList = etpAutoService.getListByPage(this.getNameSpace()
					+ "getListByDeptPage", dataGrid.getStart(),
					dataGrid.getRows(), parameter, total);
		} else {
			userList = etpAutoService.getListByPage(this.getNameSpace()
					+ "getListByPage", dataGrid.getStart(), dataGrid.getRows(),
					parameter, total);
		}

		// All roles are loaded once into a map keyed by id, so resolving each user's role links
		// does not need one query per role.
		Map<String, RoleEntity> roleSet = new HashMap<String, RoleEntity>();
		List<RoleEntity> roleList = baseService.getList(new RoleEntity());
		for (RoleEntity role : roleList) {
			roleSet.put(role.getId(), role);
		}

		List<Map<String, Object>> roleListMap = new ArrayList<Map<String, Object>>();
		for (UserEntity _user : userList) {
			StringBuffer sb = new StringBuffer();
			RUserRoleEntity r = new RUserRoleEntity();
			r.setUserId(_user.getId());
			r.setEtpId(_user.getEtpId());
			// Role links are matched on both user id and etpId, which costs one query per user on
			// the page.
			List<RUserRoleEntity> rUserRoleList = baseService.getList(r);
			for (RUserRoleEntity rur : rUserRoleList) {
				RoleEntity roleEntity = roleSet.get(rur.getRoleId());
				// Links to roles missing from the role table are skipped, so they add no name and
				// no stray comma.
				if (roleEntity != null) {
					sb.append(roleEntity.getName());
					sb.append(",");
				}
			}

			// For example, roles Admin and Editor give "Admin,Editor", and a user with no roles
			// gives "".
			String roleStr = sb.toString().replaceAll(",$", "");
			// One entry per user, keyed by userId, is merged into the grid rows below.
			Map<String, Object> roleMap = new HashMap<String, Object>();
			roleMap.put("userId", _user.getId());
			roleMap.put("roleNames", roleStr);
			roleListMap.add(roleMap);
		}

		Map<String, DepartmentEntity> deptSet = new HashMap<String, DepartmentEntity>();
		List<DepartmentEntity> deptList = baseService
				.getList(new DepartmentEntity());
		for (DepartmentEntity dept : deptList) {
			deptSet.put(dept.getId(), dept);
		}

		List<Map<String, Object>> deptListMap = new ArrayList<Map<String, Object>>();
		for (UserEntity _user : userList) {
			StringBuffer sb = new StringBuffer();
			RUserDeptEntity r = new RUserDeptEntity();
			r.setUserId(_user.getId());
			// Department links are matched on user id only, unlike the role links above.
			List<RUserDeptEntity> rUserDeptList = baseService.getList(r);
			for (RUserDeptEntity rur : rUserDeptList) {
				DepartmentEntity deptEntity = deptSet.get(rur.getDepId());
				if (deptEntity != null) {
					sb.append(deptEntity.getName());
					sb.append(",");
				}
			}

			// Works the same way as roleStr: names joined by commas with the last comma removed,
			// or "" when the user has no departments.
			String deptStr = sb.toString().replaceAll(",$", "");
			Map<String, Object> deptMap = new HashMap<String, Object>();
			deptMap.put("userId", _user.getId());
			deptMap.put("deptNames", deptStr);
			deptListMap.add(deptMap);
		}
		// Each entry maps a UserEntity property to an output key. They are identical here, so the
		// rows keep the property names, and properties not listed here are left out of the rows.
		Map<String,String> mappingFields = new HashMap<String,String>();
		mappingFields.put("id","id");
		mappingFields.put("userName","userName");
		mappingFields.put("realName","realName");
		mappingFields.put("userType","userType");
		mappingFields.put("isTemp","isTemp");
		mappingFields.put("loginNum","loginNum");
		mappingFields.put("lastLoginTime","lastLoginTime");
		mappingFields.put("phone","phone");
		mappingFields.put("createTime","createTime");
		mappingFields.put("preColStr0","preColStr0");
		mappingFields.put("preColStr1","preColStr1");
		mappingFields.put("preColStr2","preColStr2");
		mappingFields.put("preColStr3","preColStr3");
		mappingFields.put("preColStr4","preColStr4");
		mappingFields.put("preColStr5","preColStr5");
		mappingFields.put("preColStr6","preColStr6");
		mappingFields.put("preColStr7","preColStr7");
		mappingFields.put("preColStr8","preColStr8");
		mappingFields.put("preColStr9","preColStr9");
		mappingFields.put("preColInt0","preColInt0");
		mappingFields.put("preColInt1","preColInt1");
		mappingFields.put("preColInt2","preColInt2");
		mappingFields.put("preColInt3","preColInt3");
		mappingFields.put("preColInt4","preColInt4");
		mappingFields.put("preColFloat0","preColFloat0");
		mappingFields.put("preColFloat1","preColFloat1");
		mappingFields.put("preColFloat2","preColFloat2");
		mappingFields.put("preColFloat3","preColFloat3");
		mappingFields.put("preColFloat4","preColFloat4");
		mappingFields.put("preColDatetime0","preColDatetime0");
		mappingFields.put("preColDatetime1","preColDatetime1");
		mappingFields.put("preColDatetime2","preColDatetime2");
		mappingFields.put("preColDatetime3","preColDatetime3");
		mappingFields.put("preColDatetime4","preColDatetime4");
		// The rows come out in userList order, one map per user.
		List<Map<String, Object>> listMap = BeanUtils.extract(userList, mappingFields);
		// refKey pairs roleListMap's userId with listMap's id, so append copies roleNames into the
		// matching row. The key is cleared and set again so the same pairing is used when the
		// department names are added.
		Map<String,String> refKey = new HashMap<String, String>();
		refKey.put("userId", "id");
		MapUtils.append(roleListMap, listMap, refKey);
		refKey.clear();
		refKey.put("userId", "id");
		MapUtils.append(deptListMap, listMap, refKey);		

		// setReaults is the DataGrid setter name as it stands.
		dataGrid.setReaults(listMap);
		dataGrid.setTotal(total.get());
		// Writes the grid JSON to the response itself, which is why the method returns void.
		TagUtil.datagrid(response, dataGrid);
	}

	
	
	
	/**
	 * Deletes one user by id with false as the second argument, like delBatch. Only delBatchReal
	 * passes true, and the success message is sent without checking the result.
	 */
	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(UserEntity user, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		ArrayList<String> idsArrayList = new ArrayList<String>();
		idsArrayList.add(user.getId());
		this.userService.deleteUsers(idsArrayList,false);	
		String message = "删除成功";
		j.setMsg(message);
		return j;
	}

	
	/**
	 * Deletes only when the login user's type equals UserEntity.USER_TYPE0. Any other caller gets
	 * success=false and nothing is deleted.
	 */
	@RequestMapping(params = "delBatchReal")
	@ResponseBody
	public AjaxJson delBatchReal(String userIds,
			HttpServletRequest request) {
		AjaxJson j = new AjaxJson();		
		// userIds is comma-separated; for example "u1,u2" gives the list [u1, u2].
		List<String> idsArrayList = StringUtils.splitToList(userIds, ",");	
		String message;
		if(UserEntity.USER_TYPE0.equals(this.getLoginUser().getUserType())){
			this.userService.deleteUsers(idsArrayList,true);
			message = "删除成功";
		}else{
			message = "非平台管理员，删除失败！";
			j.setSuccess(false);
		}				
		j.setMsg(message);
		return j;
	}		

	/**
	 * Does the same as delBatchReal without the user-type check, and passes false.
	 */
	@RequestMapping(params = "delBatch")
	@ResponseBody
	public AjaxJson delBatch(String userIds,
			HttpServletRequest request) {
		AjaxJson j = new AjaxJson();		
		List<String> idsArrayList = StringUtils.splitToList(userIds, ",");						
		this.userService.deleteUsers(idsArrayList,false);
		String message = "删除成功";
		j.setMsg(message);
		return j;
	}



	/**
	 * Department and role ids come from the raw request as comma-separated strings. The enterprise
	 * id comes from the login user, not from the submitted form.
	 */
	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(UserEntity user,HttpServletRequest request) {
		String deptList = request.getParameter("deptList");
		List<String> deptIds = StringUtils.splitToList(deptList, ",");
		String roleList = request.getParameter("roleList");
		List<String>roleIds = StringUtils.splitToList(roleList, ",");
		
		LoginUser loginUser = this.getLoginUser();
		
		ServiceResult result = this.userService.save(loginUser.getEtpId(), user, roleIds, deptIds);
		AjaxJson j = new AjaxJson();
		
		// Only a non-zero error code marks failure; otherwise the AjaxJson is returned as it was
		// built, with no message.
		if(result.getErrorCode()!=0){
			j.setSuccess(false);
			j.setMsg(result.getErrorMsg());
		}
		return j;
	}

	/**
	 * With no id the form opens empty. With an id, the stored user and its department and role ids
	 * go into request attributes for the form.
	 */
	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(UserEntity user, HttpServletRequest req) {
		if (StringUtils.hasText(user.getId())) {
			String userId = user.getId();
			user = baseService.get(UserEntity.class, userId);
			req.setAttribute("user", user);			
			//获取用户机构
			RUserDeptEntity q = new RUserDeptEntity();
			q.setUserId(userId);
			List<RUserDeptEntity> rudList = etpService.getList(q);
			String deptIds = "";
			String detpNames = "";
			for (RUserDeptEntity rUserDepEntity : rudList) {
				if (rUserDepEntity != null) {
					deptIds = deptIds + rUserDepEntity.getDepId() + ",";
				}
				// Each department name is fetched one at a time. A missing department keeps its id
				// in deptIds but adds no name, so the two lists can differ in length.
				DepartmentEntity dept = etpAutoService.get(
						DepartmentEntity.class, rUserDepEntity.getDepId());
				if (dept != null) {
					detpNames = detpNames + dept.getName() + ",";
				}
			}

			deptIds = deptIds.replaceAll(",$", "");
			detpNames = detpNames.replaceAll(",$", "");
			// These attribute names match the deptList and roleList parameters that save reads.
			req.setAttribute("deptList", deptIds);
			req.setAttribute("detpNames", detpNames);
			// 获取用户角色
			RUserRoleEntity q2 = new RUserRoleEntity();
			q2.setUserId(userId);
			List<RUserRoleEntity> rurList = etpService.getList(q2);
			String roleIds = "";
			for (RUserRoleEntity rUserRoleEntity : rurList) {
				if (rUserRoleEntity != null) {
					roleIds = roleIds + rUserRoleEntity.getRoleId() + ",";
				}
			}
			roleIds = roleIds.replaceAll(",$", "");
			req.setAttribute("roleList", roleIds);

		}

		return new ModelAndView("/system/user/user");
	}

	/**
	 * The user name comes from the "param" request parameter, and code is the id of the user being
	 * edited. A match on that same id is not a clash.
	 */
	@RequestMapping(params = "checkUser")
	@ResponseBody
	public ValidForm checkUser(HttpServletRequest request, String code) {
		ValidForm v = new ValidForm();
		String userName = request.getParameter("param");
		OutPut<UserEntity> user = new OutPut<UserEntity>();
		userService.getByUserName(userName, user);
		UserEntity u = user.get();
		// When the name is free, an empty ValidForm is returned; status "n" marks a clash.
		if (u != null && !u.getId().equals(code)) {
			v.setInfo("用户名已存在");
			v.setStatus("n");
		}
		return v;
	}
	
	/**
	 * 查询当前登录用户信息
	 */
	@RequestMapping(params = "userInfo")
	public ModelAndView userInfo(HttpServletRequest request) {
		// Loads the user again from storage by the session user's id, so the page shows the stored
		// values.
		LoginUser luser = this.getLoginUser();
		UserEntity user = etpAutoService.get(UserEntity.class	,luser.getId());
		request.setAttribute("user", user);
		return new ModelAndView("/system/user/userInfo");
	}
	
	/**
	 * 进入修改密码页面
	 */
	@RequestMapping(params = "changepassword")
	public ModelAndView changepassword(HttpServletRequest request) {
		LoginUser luser = this.getLoginUser();
		UserEntity user = etpAutoService.get(UserEntity.class	,luser.getId());
		request.setAttribute("user", user);
		return new ModelAndView("/system/user/changepassword");
	}

	/**
	 * 保存新密码
	 */
	@RequestMapping(params = "savenewpwd")
	@ResponseBody
	public AjaxJson savenewpwd(HttpServletRequest request,String newpassword,String oldpassword) {	
		AjaxJson j = new AjaxJson();
		newpassword = newpassword.trim();
		oldpassword = oldpassword.trim();
		UserEntity user = etpAutoService.get(UserEntity.class	,this.getLoginUser().getId());		
		String message;
		// Checks the plain old password against the stored signature, using the same key and UTF-8
		// encoding as sign below.
		if(!MD5.verify(oldpassword, user.getPassword(), SystemConstants.USER_PASSOWRD_MD5_KEY, "utf-8")){
			j.setSuccess(false);
			message = "旧密码错误！";					
		}else{		
			// A new entity with only id and password set is passed to update, instead of the
			// entity loaded above.
			user = new UserEntity();
			user.setId(this.getLoginUser().getId());
			user.setPassword(MD5.sign(newpassword, SystemConstants.USER_PASSOWRD_MD5_KEY, "utf-8"));
			etpAutoService.update(user);
			message = "操作成功！";
		}				
		j.setMsg(message);
		return j;
	}


	
	/**
	 * 重置用户密码为默认密码
	 */
	@RequestMapping(params = "resetPwd")
	@ResponseBody
	public AjaxJson resetPwd(String id) {	
		AjaxJson j = new AjaxJson();
		UserEntity user = etpAutoService.get(UserEntity.class	,id);
		// Signs the reset value with the same key and encoding as savenewpwd, so a later
		// MD5.verify in savenewpwd accepts it as the old password.
		user.setPassword(MD5.sign("Abc888",SystemConstants.USER_PASSOWRD_MD5_KEY, "utf-8"));
		etpAutoService.update(user);
		j.setMsg("重置密码成功，重置密码为：Abc888");
		return j;
	}
	
	
	/**
	 * 跳转已删除用户列表页面
	 */
	@RequestMapping(params = "delList")
	public ModelAndView delList(HttpServletRequest request) {
		return new ModelAndView("/system/user/delList");
	}
	
	/**
	 * Restores a user by setting the record status back to YN.Y, the default filter in datagrid,
	 * and then writes a log entry.
	 */
	@RequestMapping(params = "getBackUser")
	@ResponseBody
	public AjaxJson getBackUser(HttpServletRequest request,String id) {
		AjaxJson j = new AjaxJson();
		if(StringUtils.isNullOrEmpty(id)){
			j.setSuccess(false);
			j.setMsg("用户删除错误！");
			return j;
		}
		// A partial entity carrying only id and status is used for the update.
		UserEntity u = new UserEntity();
		u.setId(id);
		u.setRecordStatus(YN.Y.getVal());
		baseService.update(u);
		
		LoginUser loginUser = getLoginUser();
		// The user is read again after the update to get the names and etpId for the log entry.
		UserEntity user = baseService.get(UserEntity.class, id);
		LogEntity logEntity = new LogEntity();
		// The log names the user by real name when it has text, otherwise by user name.
		logEntity.setUserName(StringUtils.hasText(user.getRealName()) ? user.getRealName() : user.getUserName());
		logEntity.setContent("实名为：" + user.getRealName() + "，用户名："
				+ user.getUserName() + "，已恢复");
		logEntity.setEtpId(user.getEtpId());
		if (request != null) {
			logEntity.setOperIp(WebEnvironment.getClientIp(request));
		}
		// The creator is the operator who restored the user, not the restored user.
		logEntity.setCreater(loginUser.getId());

		if (request != null) {
			logEntity.setOperTerminal(BrowserUtils.checkBrowse(request));
		}

		this.autoService.add(logEntity);
		
		j.setMsg("用户恢复成功！");
		return j;
	}
	
	/**
	 * 人员排序，跳转页面
	 * @param request
	 * @param deptId
	 * @return
	 */
	@RequestMapping(params = "sortUser")
	public ModelAndView sortUser(HttpServletRequest request,String deptId) {
		// The department id is passed to the sort view so that page can submit it to sortUserData.
		request.setAttribute("deptId", deptId);
		return new ModelAndView("system/user/sort");
	}
	
	/**
	 * 人员排序，提交操作
	 * @param request
	 * @param deptId
	 * @param ids
	 * @param sorts
	 * @return
	 */
	@RequestMapping(params = "sortUserData")
	@ResponseBody
	public AjaxJson sortUserData(HttpServletRequest request,String deptId,String ids,String sorts){
		AjaxJson j = new AjaxJson();
		// ids and sorts are passed on as raw strings, and the service pairs them with deptId.
		ServiceResult sr = this.userService.sortUserData(deptId, ids, sorts);
		// Success is error code 0, and the service message is copied in both cases.
		j.setSuccess(sr.getErrorCode()==0);
		j.setMsg(sr.getErrorMsg());
		return j;
	}
	
	

}
