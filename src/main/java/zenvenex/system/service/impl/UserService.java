/*
 * Manages user accounts and builds the session identity for logins. Login lookups go from user
 * name or phone, through a cache-backed failed-attempt counter and lock time, then enterprise and
 * lock checks. On success it collects roles, permissions, data rules, departments, sub-enterprises
 * and parent paths into a LoginUser and writes a login log. Saving a user signs new passwords with
 * the same MD5 key the login check uses, then reassigns departments and roles. The other methods
 * are thin queries and updates through the inherited etpAutoService, autoService and baseService,
 * or named statements under getNameSpace().
 */
package zenvenex.system.service.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.base.service.impl.RootService;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;
import welvodor.persistent.cmd.impl.Update;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.cache.MCacheUtils;
import welvodor.utility.cache.MemcacheException;
import welvodor.utility.date.DateUtils;
import welvodor.utility.encrypt.MD5;
import welvodor.utility.string.StringUtils;
import welvodor.utility.web.BrowserUtils;
import welvodor.utility.web.WebEnvironment;

import zenvenex.data.model.entity.DataRuleEntity;
import zenvenex.data.service.IDataRuleService;
import zenvenex.system.cache.WebCache;
import zenvenex.system.constant.SystemConstants;
import zenvenex.system.constant.UserOnlineState;
import zenvenex.system.model.entity.DepartmentEntity;
import zenvenex.system.model.entity.EnterpriseEntity;
import zenvenex.system.model.entity.LogEntity;
import zenvenex.system.model.entity.RUserDeptEntity;
import zenvenex.system.model.entity.RUserRoleEntity;
import zenvenex.system.model.entity.RoleEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IDepartmentService;
import zenvenex.system.service.IEnterpriseService;
import zenvenex.system.service.IPermissionService;
import zenvenex.system.service.IRoleService;
import zenvenex.system.service.IUserService;

import rxui.manager.SessionContext;
import rxui.manager.model.LoginUser;

/**
 * The class-level annotation puts every public method in a transaction; the query methods marked
 * readOnly override it for themselves.
 */
@Transactional
@Service
public class UserService extends RootService implements IUserService {

	/**
	 * Supplies the granted resource ids that login stores as the session user's permissions.
	 */
	@Inject
	private IPermissionService permissionService;

	/**
	 * Supplies the granted data rules that login turns into the code-to-filters map.
	 */
	@Inject
	private IDataRuleService dataRuleService;

	/**
	 * Lists sub-enterprise ids; login calls it for the user's enterprise and again for each direct
	 * child.
	 */
	@Inject
	private IEnterpriseService enterpriseService;

	/**
	 * Expands department subtrees, gives parent id paths, and assigns a user's departments in
	 * save.
	 */
	@Inject
	private IDepartmentService departmentService;

	/**
	 * Revokes and grants roles when save runs.
	 */
	@Inject
	private IRoleService roleService;

	@Override
	public ServiceResult deleteUsers(List<String> ids, boolean realDel) {
		ServiceResult result = new ServiceResult();
		// The realDel flag is passed straight through, and the returned result never carries an
		// error.
		etpAutoService.delete(UserEntity.class, ids, realDel);
		return result;
	}

	@Transactional(readOnly = true)
	@Override
	public ServiceResult getByUserName(String userName, OutPut<UserEntity> userEntity) {
		ServiceResult result = new ServiceResult();
		ICondition condition = new Condition();
		condition.eq("USER_NAME", userName);

		// The record-status condition is removed here, whereas getList passes RECORD_STATUS 1
		// explicitly.
		condition.removeRecordStatus();

		// unique() gives null when nothing matches, and checkUserNameIsExist relies on that null.
		UserEntity user = new Select().forObject(UserEntity.class).setCondition(condition).unique();
		userEntity.set(user);
		return result;
	}

	@Transactional(readOnly = true)
	@Override
	public ServiceResult getList(int start, int limit, Integer isLock, String userName, String password,
			Integer status, String deptId, OutPut<Long> total, OutPut<List<UserEntity>> userEntityList) {
		Parameter parameter = Parameter.create().add("USER_NAME", userName)
				.add("PASSWORD", password).add("IS_LOCK", isLock)
				.add("RECORD_STATUS", 1).add("DeptId", deptId);
		// The total row count comes back through the total out-parameter, filled by the paged
		// call.
		List<UserEntity> userList = etpAutoService.getListByPage(getNameSpace() + "getListByPage",
				start, limit, parameter, total);
		userEntityList.set(userList);
		return new ServiceResult();
	}

	@Override
	public ServiceResult lock(UserEntity user) {
		ServiceResult result = new ServiceResult();
		// login refuses any user whose isLock is 1, even with a correct password; unLock sets it
		// back to 0.
		user.setIsLock(1);
		etpAutoService.update(user);
		return result;
	}

	@Override
	public ServiceResult loginByOpenId(HttpServletRequest request, String platformId, String openId,
			OutPut<LoginUser> loginUser) {
		ServiceResult result = new ServiceResult();

		// An empty openId and an unknown openId both give the same AUTH_FAIL result, so callers
		// cannot tell them apart.
		if (StringUtils.isNullOrEmpty(openId)) {
			result.setErrorCode(SystemConstants.AUTH_FAIL);
			result.setErrorMsg("登录失败");
			return result;
		}

		UserEntity q = new UserEntity();
		q.setOpenId(openId);
		UserEntity user = baseService.getUnique(q);
		if (user == null) {
			result.setErrorCode(SystemConstants.AUTH_FAIL);
			result.setErrorMsg("登录失败");
			return result;
		}
		// Passing needCheckPsw false skips the password and attempt counting, but the cached lock
		// time is still checked first.
		return login(request, platformId, user.getUserName(), null, loginUser, false);
	}

	@Override
	public ServiceResult login(HttpServletRequest request, String platformId, String userName, String password,
			OutPut<LoginUser> loginUser, boolean needCheckPsw) {

		ServiceResult result = new ServiceResult();

		if (StringUtils.isNullOrEmpty(userName)) {
			result.setErrorCode(SystemConstants.AUTH_FAIL);
			result.setErrorMsg("用户或密码输入错误");
			return result;
		}

		Date now = new Date();
		// The lock time is cached under the platform namespace plus ".LOCKSESSIONTIME" and the
		// user name; it is written only after the fifth failed password.
		Date lockTime = (Date) MCacheUtils.get(
				WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".LOCKSESSIONTIME", userName);

		if (lockTime != null) {
			// Example: with 90000 ms left, leftMin is 1 and leftSec is 90; since leftMin is not
			// above 1, the message shows 90 seconds. With 600000 ms left it shows 10 minutes.
			if (lockTime.getTime() - now.getTime() > 0) {
				long leftTime = lockTime.getTime() - now.getTime();
				long leftMin = (leftTime / 1000) / 60;
				long leftSec = leftTime / 1000;
				String waitTime = "分钟";
				if (leftMin > 1) {
					waitTime = leftMin + "分钟";
				} else {
					waitTime = leftSec + "秒";
				}
				result.setErrorMsg("用户或密码输入错误次数过多，请" + waitTime + "后重试");
				result.setErrorCode(SystemConstants.USER_LOCK);
				return result;
			} else {
				// Once the lock time has passed, both the counter and the time are removed so
				// counting restarts from zero; removal failures are only printed, and login
				// continues.
				try {
					MCacheUtils.remove(WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".LOCKSESSION",
							userName);
				} catch (MemcacheException e) {
					e.printStackTrace();
				}
				try {
					MCacheUtils
							.remove(WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".LOCKSESSIONTIME",
									userName);
				} catch (MemcacheException e) {
					e.printStackTrace();
				}
			}

		}

		// The same input is tried first as a user name, then as a phone number.
		UserEntity q = new UserEntity();
		q.setUserName(userName);
		UserEntity user = baseService.getUnique(q);
		if (user == null) {
			user = new UserEntity();
			user.setPhone(userName);
			user = autoService.getUnique(user);
		}

		// A user that was not found skips this block and fails later with AUTH_FAIL, without
		// touching the attempt counter.
		if (user != null && needCheckPsw) {
			String dbPsw = user.getPassword();// 用户表中获取加密后的密码
			// The stored password must have been signed with the same key and charset; save and
			// resetPwd sign it the same way.
			if (!(dbPsw.equals(MD5.sign(password, SystemConstants.USER_PASSOWRD_MD5_KEY, "utf-8")))) {
				Integer lockNum = (Integer) MCacheUtils.get(
						WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".LOCKSESSION", userName);
				if (lockNum == null) {
					lockNum = 0;
				}
				// Example: with 3 earlier failures, lockNum becomes 4 and 5 minus 4 is 1, so the
				// generic message is returned with data 4. A fifth failure sets the lock time to
				// now plus 30 minutes and returns the lock message.
				lockNum++;
				MCacheUtils.put(WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".LOCKSESSION", userName,
						lockNum);
				if (lockNum >= 5) {
					MCacheUtils.put(
							WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".LOCKSESSIONTIME", userName,
							DateUtils.addMinute(new Date(), 30));
				}
				result.setErrorCode(SystemConstants.AUTH_FAIL);
				if (5 - lockNum < 1) {
					result.setErrorMsg("用户或密码输入错误次数过多，已被锁定30分钟");
				} else {
					result.setErrorMsg("用户或密码输入错误");
					result.setData(lockNum);
				}

				return result;
			} else {
				// A correct password clears both cache entries, so earlier failures no longer
				// count toward the limit of five.
				try {
					MCacheUtils.remove(WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".LOCKSESSION",
							userName);
				} catch (MemcacheException e) {
					e.printStackTrace();
				}
				try {
					MCacheUtils
							.remove(WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".LOCKSESSIONTIME",
									userName);
				} catch (MemcacheException e) {
					e.printStackTrace();
				}
			}
		}

		if (user != null) {
			EnterpriseEntity etpEntity = autoService.get(EnterpriseEntity.class, user.getEtpId());
			// A missing enterprise and one whose isOpen equals NOT_OPEN both end in ETP_LOCK at
			// the else branch.
			if (etpEntity != null && EnterpriseEntity.NOT_OPEN != etpEntity.getIsOpen().intValue()) {
				if (user.getIsLock() != null && user.getIsLock().intValue() == 1) {
					result.setErrorMsg("帐号被锁定，请联系管理员");
					result.setErrorCode(SystemConstants.USER_LOCK);
					return result;
				}

				// Login time, login count (starting at 1 when null) and online state are saved
				// before the session data is built.
				user.setLastLoginTime(new Date());
				if (user.getLoginNum() == null) {
					user.setLoginNum(1);
				} else {
					user.setLoginNum(user.getLoginNum().intValue() + 1);
				}
				user.setOnlineState(UserOnlineState.ON_LINE.getVal());
				baseService.update(user);

				RUserRoleEntity qr = new RUserRoleEntity();
				qr.setUserId(user.getId());

				List<RUserRoleEntity> roleList = baseService.getList(qr);
				List<String> roleIds = new ArrayList<String>();
				List<String> roleCodes = new ArrayList<String>();
				List<String> roleNames = new ArrayList<String>();

				// Roles whose RoleEntity no longer exists are skipped in all three lists, so
				// roleIds, roleCodes and roleNames stay aligned by index.
				if (!roleList.isEmpty()) {
					for (RUserRoleEntity userRole : roleList) {
						RoleEntity role = autoService.get(RoleEntity.class, userRole.getRoleId());
						if (role != null) {
							roleIds.add(userRole.getRoleId());
							roleCodes.add(role.getCode());
							roleNames.add(role.getName());
						}
					}
				}

				List<String> permIds = permissionService.getGrantUserResIds(user.getId());// 功能

				List<DataRuleEntity> drList = dataRuleService.getAllListWithGrant(null, null, user.getId(), null);
				Map<String, List<String>> dataRuleIds = new HashMap<String, List<String>>();// 数据权限

				// Example: a rule with rtype 1, id 7 and code X, plus two rtype 2 rules whose
				// parentId is 7, gives X mapped to both filters. Rules without a parentId are
				// ignored, and a repeated code replaces the earlier list.
				for (DataRuleEntity dr1 : drList) {
					// 类型1为资源code
					if (StringUtils.hasText(dr1.getParentId()) && dr1.getRtype().intValue() == 1) {
						List<String> strList = new ArrayList<String>();
						dataRuleIds.put(dr1.getCode(), strList);
						for (DataRuleEntity dr2 : drList) {
							// 类型2为过滤条件
							if (StringUtils.hasText(dr2.getParentId()) && dr2.getRtype().intValue() == 2
									&& dr2.getParentId().equals(dr1.getId())) {
								List<String> strList2 = dataRuleIds.get(dr1.getCode());
								strList2.add(dr2.getRuleFilter());
							}
						}
					}
				}

				RUserDeptEntity qrdept = new RUserDeptEntity();
				qrdept.setUserId(user.getId());
				List<RUserDeptEntity> rUserDepts = baseService.getList(qrdept);

				List<String> deptIds = new ArrayList<String>();// 部门
				List<String> deptNames = new ArrayList<String>();// 部门

				String ownDeptId = null;
				String ownDeptName = null;
				// ownDeptId is overwritten on every relation, but ownDeptName only when the
				// department exists. Both keep the values from the last relation processed.
				for (RUserDeptEntity rUserDept : rUserDepts) {
					DepartmentEntity dept = baseService.get(DepartmentEntity.class, rUserDept.getDepId());

					ownDeptId = rUserDept.getDepId();
					if (dept != null) {
						ownDeptName = dept.getName();
						deptIds.add(rUserDept.getDepId());

						deptNames.add(ownDeptName);
					}
				}

				// Keying by department id removes duplicates where the subtrees of several of the
				// user's departments overlap.
				Map<String, DepartmentEntity> childDepart = new HashMap<String, DepartmentEntity>();

				if (ObjectUtils.hasLength(deptIds)) {
					for (String deptId : deptIds) {
						OutPut<List<DepartmentEntity>> dept = new OutPut<List<DepartmentEntity>>();
						departmentService.getAllChild(deptId, dept);
						List<DepartmentEntity> list = dept.get();
						for (DepartmentEntity d : list) {
							childDepart.put(d.getId(), d);
						}
					}
				}

				List<String> deptAllChildIds = new ArrayList<String>();
				if (ObjectUtils.hasLength(childDepart)) {
					for (String deptId : childDepart.keySet()) {
						deptAllChildIds.add(deptId);
					}
				}

				// Direct sub-enterprises are added first, then each one's own subs; duplicates are
				// not removed.
				List<String> subEtpIds = new ArrayList<String>();
				// 获取下级企业ID列表(两级)
				List<String> subEtpIds1 = enterpriseService.getSubEtpIdList(user.getEtpId());
				subEtpIds.addAll(subEtpIds1);
				for (String subEtpId : subEtpIds1) {
					List<String> subEtpIds2 = enterpriseService.getSubEtpIdList(subEtpId);
					subEtpIds.addAll(subEtpIds2);
				}

				// 部门xpath
				List<String> pidXPaths = new ArrayList<String>();
				// pidXPaths holds one entry per deptIds element, in the same order.
				if (ObjectUtils.hasLength(deptIds)) {
					for (String deptId : deptIds) {
						String pXPath = departmentService.getParentIdXPath(deptId);
						pidXPaths.add(pXPath);
					}
				}

				LoginUser sessionUser = new LoginUser();
				sessionUser.setPlatformId(platformId);
				sessionUser.setUserType(user.getUserType());
				sessionUser.setEtpId(user.getEtpId());
				sessionUser.setId(user.getId());
				sessionUser.setUserName(user.getUserName());
				sessionUser.setRealName(user.getRealName());
				sessionUser.setRoleIds(roleIds);
				sessionUser.setRoleCodes(roleCodes);
				sessionUser.setRoleNames(roleNames);
				sessionUser.setPermissions(permIds);
				sessionUser.setDataRules(dataRuleIds);
				sessionUser.setDeptIds(deptIds);
				sessionUser.setDeptNames(deptNames);
				sessionUser.setLastTime(user.getLastLoginTime());
				sessionUser.setOwnDept(ownDeptId, ownDeptName);
				sessionUser.setDeptAndChildrenIds(deptAllChildIds);
				sessionUser.setNickName(user.getNickName());
				sessionUser.setOpenId(user.getOpenId());
				sessionUser.setUnionId(user.getUnionId());
				sessionUser.setQqOpenId(user.getQqOpenId());
				sessionUser.setSubEtpIds(subEtpIds);
				sessionUser.setPidXPaths(pidXPaths);
				// The output is set only on the success path, so every error return leaves
				// loginUser unset.
				loginUser.set(sessionUser);

				LogEntity logEntity = new LogEntity();
				logEntity.setUserName(
						StringUtils.hasText(user.getRealName()) ? user.getRealName() : user.getUserName());
				logEntity.setContent("登录系统");
				logEntity.setLogType("LOGTYPE_SYS_LOGIN");
				logEntity.setEtpId(user.getEtpId());
				if (request != null) {
					logEntity.setOperIp(WebEnvironment.getClientIp(request));
				}
				logEntity.setCreater(loginUser.get().getId());
				if (request != null) {
					logEntity.setOperTerminal(BrowserUtils.checkBrowse(request));
				}
				autoService.add(logEntity);
			} else {
				result.setErrorMsg("企业未开通");
				result.setErrorCode(SystemConstants.ETP_LOCK);
				return result;
			}
		} else {
			result.setErrorCode(SystemConstants.AUTH_FAIL);
			result.setErrorMsg("用户或密码输入错误");
			return result;
		}
		// On success the result carries no error code or message.
		return result;
	}

	@Override
	public void logout(HttpServletRequest request, HttpSession session) {
		// The user is removed from SessionContext only after the offline update and the logout log
		// are written.
		LoginUser loginUser = SessionContext.getLoginUser();
		if (loginUser == null) {
			return;
		}
		this.logout(request, loginUser);
		SessionContext.removeLoginUser(loginUser);
	}

	@Override
	public void logout(HttpServletRequest request, LoginUser loginUser) {
		if (loginUser == null) {
			return;
		}

		// Only the id and online state are set on the update entity, so the update does not load
		// the user first.
		if (loginUser != null && StringUtils.hasText(loginUser.getId())) {
			UserEntity u = new UserEntity();
			u.setId(loginUser.getId());
			u.setOnlineState(UserOnlineState.OUT_LINE.getVal());
			baseService.update(u);
		}

		LogEntity logEntity = new LogEntity();
		logEntity.setUserName(
				StringUtils.hasText(loginUser.getRealName()) ? loginUser.getRealName() : loginUser.getUserName());
		// A null request marks the logout as automatic rather than user-initiated.
		if (request != null) {
			logEntity.setContent("退出系统");
		} else {
			logEntity.setContent("自动退出系统");
		}
		if (request != null) {
			logEntity.setOperIp(WebEnvironment.getClientIp(request));
		}
		logEntity.setCreater(loginUser.getId());
		if (request != null) {
			logEntity.setOperTerminal(BrowserUtils.checkBrowse(request));
		}
		logEntity.setLogType("LOGTYPE_SYS_LOGOUT");
		etpAutoService.add(logEntity);

	}

	@Override
	public ServiceResult modifyPwd(String id, String pwd) {
		ServiceResult sr = new ServiceResult();
		UserEntity q = new UserEntity();
		q.setId(id);
		// An id that matches no user changes nothing and still returns an empty success result.
		List<UserEntity> userList = etpAutoService.getList(q);
		if (userList.size() > 0) {
			UserEntity user = userList.get(0);
			// pwd is written unchanged; this method does no signing, unlike save and resetPwd.
			user.setPassword(pwd);
			etpAutoService.update(user);
		}
		return sr;
	}

	@Override
	public ServiceResult recover(String id) {
		UserEntity user = etpAutoService.get(UserEntity.class, id);
		// Setting recordStatus to 1 gives the row back the status that getList filters on.
		user.setRecordStatus(1);
		etpAutoService.update(user);
		return new ServiceResult();
	}

	@Override
	public ServiceResult save(String etpId, UserEntity user, List<String> roleList, List<String> deptList) {
		ServiceResult result = new ServiceResult();

		String userName = user.getUserName();
		if (StringUtils.isNullOrEmpty(userName)) {
			result.setErrorCode(-1);
			result.setErrorMsg("用户名不能为空！");
			return result;
		}
		// The name is trimmed for the duplicate check but stored as given. A match with the same
		// id is allowed, so an edit can keep its own name.
		UserEntity u = new UserEntity();
		u.setUserName(userName.trim());
		u = baseService.getUnique(u);
		if (u != null && !u.getId().equals(user.getId())) {
			result.setErrorCode(-1);
			result.setErrorMsg("用户名已存在！");
			return result;
		}

		// A non-empty id means update: roles are revoked, then departments and roles are granted.
		// Any exception rolls back the transaction and returns error -1.
		if (StringUtils.hasText(user.getId())) {
			try {
				etpAutoService.update(user);
				roleService.revokeAllRole(user.getId());
				departmentService.grantDept(user.getId(), deptList);
				roleService.grantRole(etpId, user.getId(), roleList);
			} catch (Exception e) {
				logger.error("UserService.save:保存用户错误", e);
				rollbackTransaction();
				result.setErrorCode(-1);
				result.setErrorMsg("保存用户错误！");
				return result;
			}
		} else {
			// The password is signed only on insert; the update branch writes whatever password
			// the entity already holds.
			user.setPassword(MD5.sign(user.getPassword(), SystemConstants.USER_PASSOWRD_MD5_KEY, "utf-8"));
			// The id produced by add is used for the grants, because the incoming user may have
			// had no id.
			String userId = etpAutoService.add(user);
			departmentService.grantDept(userId, deptList);
			roleService.grantRole(etpId, userId, roleList);
		}

		result.setData(user);
		return result;
	}

	@Override
	public Boolean checkUserNameIsExist(String userName) {
		OutPut<UserEntity> user = new OutPut<UserEntity>();
		// Any non-null lookup result counts as existing.
		this.getByUserName(userName, user);
		Boolean result;
		if (user.get() == null)
			result = false;
		else
			result = true;
		return result;
	}

	@Override
	public ServiceResult resetPwd(List<String> idList) {
		ServiceResult result = new ServiceResult();
		for (String id : idList) {
			UserEntity user = etpAutoService.get(UserEntity.class, id);
			// Every listed user gets the signed form of PWD_DEFAULT, so the default password then
			// works at login.
			user.setPassword(MD5.sign(SystemConstants.PWD_DEFAULT, SystemConstants.USER_PASSOWRD_MD5_KEY, "utf-8"));
			etpAutoService.update(user);
		}
		return result;
	}

	@Override
	public ServiceResult unLock(UserEntity user) {
		ServiceResult result = new ServiceResult();
		user.setIsLock(0);
		etpAutoService.update(user);
		return result;
	}

	@Override
	public List<UserEntity> getDeptUser(List<String> deptIds) {
		Parameter parameter = Parameter.create().add("deptIds", deptIds);
		// The deptIds list is passed whole to the named statement getDeptUser.
		return baseService.getList(getNameSpace() + "getDeptUser", parameter);
	}

	@Override
	public List<UserEntity> getDeptAllChildUser(List<String> deptIds) {
		List<UserEntity> list = new ArrayList<UserEntity>();

		Map<String, DepartmentEntity> deptMap = new HashMap<String, DepartmentEntity>();

		Map<String, UserEntity> userMap = new HashMap<String, UserEntity>();

		// A null or empty list returns an empty list without querying.
		if (ObjectUtils.hasNotLength(deptIds)) {
			return list;
		}

		for (String deptId : deptIds) {
			OutPut<List<DepartmentEntity>> deptListOp = new OutPut<List<DepartmentEntity>>();

			departmentService.getAllChild(deptId, deptListOp);
			List<DepartmentEntity> deptList = deptListOp.get();

			for (DepartmentEntity dept : deptList) {
				deptMap.put(dept.getId(), dept);
			}

		}

		// Users are queried one department at a time, so a user in several departments appears
		// more than once until the map below.
		for (String deptId : deptMap.keySet()) {
			List<String> deptIdList = new ArrayList<String>();
			deptIdList.add(deptId);
			List<UserEntity> userList = getDeptUser(deptIdList);
			list.addAll(userList);
		}

		for (UserEntity user : list) {
			userMap.put(user.getId(), user);
		}

		// Deduplicating by user id through a HashMap leaves the returned order unspecified.
		list = new ArrayList<UserEntity>(userMap.values());

		return list;
	}

	@Override
	public List<UserEntity> getDeptUserByRoleId(String deptId, String roleId) {
		Parameter parameter = Parameter.create().add("deptId", deptId).add("roleId", roleId);
		return baseService.getList(getNameSpace() + "getDeptUserByRoleId", parameter);
	}

	@Override
	public List<UserEntity> getUserByRole(String etpId, String roleCode, String roleId) {
		Parameter parameter = Parameter.create().add("etpId", etpId).add("roleCode", roleCode).add("roleId", roleId);
		// Role-code and role-id lookups share one statement, with the unused criterion passed as
		// null.
		return baseService.getList(getNameSpace() + "getUserByRoleCode", parameter);
	}

	@Override
	public List<UserEntity> getUserByRoleCode(String etpId, String roleCode) {

		return getUserByRole(etpId, roleCode, null);
	}

	@Override
	public List<UserEntity> getUserByRoleId(String etpId, String roleId) {
		return getUserByRole(etpId, null, roleId);
	}

	@Override
	public boolean belongRole(String etpId, String userId, String roleCode) {
		// A blank userId or roleCode, or no role with that code in the enterprise, gives false
		// before any relation query.
		if (!StringUtils.isNullOrEmpty(userId) && !StringUtils.isNullOrEmpty(roleCode)) {
			RoleEntity role = new RoleEntity();
			role.setEtpId(etpId);
			role.setCode(roleCode);
			role = baseService.getUnique(role);
			if (role == null)
				return false;

			String roleId = role.getId();

			RUserRoleEntity ru = new RUserRoleEntity();
			ru.setEtpId(etpId);
			ru.setUserId(userId);
			ru.setRoleId(roleId);
			List<RUserRoleEntity> ruList = baseService.getList(ru);

			// True when at least one user-role relation matches enterprise, user and role.
			return ObjectUtils.hasLength(ruList);
		}

		return false;
	}

	@Override
	public ServiceResult sortUserData(String deptId, String ids, String sorts) {
		ServiceResult sr = new ServiceResult();
		// The success text is preset, so a successful call also carries a message, with no error
		// code.
		sr.setErrorMsg("排序成功");
		if (StringUtils.isNullOrEmpty(deptId)) {
			sr.setErrorCode(-1);
			sr.setErrorMsg("部门Id不可以空");
			return sr;
		}
		if (StringUtils.hasText(ids)) {
			// ids and sorts are matched by index: ids "a,b" with sorts "3,1" give a sort 3 and b
			// sort 1. A non-numeric sort, or fewer sorts than ids, throws inside the loop.
			String[] idArray = ids.split(",");
			String[] sortArray = sorts.split(",");
			List<UserEntity> userList = new ArrayList<UserEntity>();
			for (int i = 0; i < idArray.length; i++) {
				UserEntity userEntity = new UserEntity();
				userEntity.setId(idArray[i]);
				userEntity.setSort(Integer.parseInt(sortArray[i]));
				userList.add(userEntity);
			}
			autoService.update(userList);

			// The same sort values are also written to the user-department rows for this
			// department in the login user's enterprise.
			for (int i = 0; i < idArray.length; i++) {
				ICondition condition = new Condition();
				condition.eq("ETP_ID", getLoginUser().getEtpId());
				condition.eq("DEP_ID", deptId);
				condition.eq("USER_ID", idArray[i]);
				new Update().forObject(RUserDeptEntity.class).setCondition(condition)
						.updateColumn("SORT", Integer.valueOf(Integer.parseInt(sortArray[i]))).executeBool();
			}

		}
		return sr;
	}

	@Override
	public List<UserEntity> getDeptUserByDeptId(String deptId) {
		Parameter parameter = Parameter.create().add("deptId", deptId);
		// Unlike getDeptUser, this takes a single department id.
		return baseService.getList(getNameSpace() + "getDeptUserByDeptId", parameter);
	}
}
