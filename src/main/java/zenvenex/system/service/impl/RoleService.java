package zenvenex.system.service.impl;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.base.service.impl.RootService;
import welvodor.persistent.bridge.Parameter;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.string.StringUtils;

import zenvenex.system.constant.YN;
import zenvenex.system.model.entity.GrantEntity;
import zenvenex.system.model.entity.RUserRoleEntity;
import zenvenex.system.model.entity.RoleEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IRoleService;

import rxui.manager.model.LoginUser;

@Transactional
@Service
public class RoleService extends RootService implements IRoleService {

	@Override
	public ServiceResult copy(List<String> copyIds, String opUserId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ServiceResult deleteRoles(List<String> ids) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getRoleList(int start, int limit, RoleEntity role,
			OutPut<Long> total, OutPut<List<RoleEntity>> roleList) {
		ServiceResult result = new ServiceResult();
		Parameter parameter = Parameter.create();
		if (role != null) {
			parameter.add("NAME", role.getName())
					.add("DESCRIPTION", role.getDescription())
					.add("IS_SYS_ROLE", role.getIsSysRole())
					.add("CODE", role.getCode()).add("etpId", role.getEtpId());

			LoginUser loginUser = getLoginUser();
			if (!UserEntity.USER_TYPE0.equals(loginUser.getUserType())) {
				parameter.add("PLATFORM_ID", role.getPlatformId());
			}

		}
		List<RoleEntity> list = autoService.getListByPage(getNameSpace()
				+ "getListByPage", start, limit, parameter, total);
		roleList.set(list);

		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getUserRoleList(String userId,
			OutPut<List<RoleEntity>> roleList) {
		ServiceResult result = new ServiceResult();
		Parameter parameter = Parameter.create().add("userId", userId);
		List<RoleEntity> list = etpAutoService.getList(getNameSpace()
				+ "getListByUser", parameter);
		roleList.set(list);
		return result;
	}

	@Override
	public ServiceResult grant(String roleId, List<String> permissionIds) {
		ServiceResult result = new ServiceResult();
		for (String permId : permissionIds) {
			GrantEntity grantEntity = new GrantEntity();
			grantEntity.setRoleId(roleId);
			grantEntity.setResourceId(permId);
			etpService.add(grantEntity);
		}
		return result;
	}

	@Override
	public ServiceResult grantAll(String roleId, List<String> permissionIds) {
		ServiceResult result = revokeAll(roleId);
		if (result.getErrorCode() != 0) {
			return result;
		}
		return grant(roleId, permissionIds);

	}

	@Override
	public ServiceResult revoke(String roleId, List<String> permissionIds) {
		ServiceResult result = new ServiceResult();
		for (String permId : permissionIds) {
			GrantEntity q = new GrantEntity();
			q.setRoleId(roleId);
			q.setResourceId(permId);

			List<GrantEntity> list = etpAutoService.getList(q);
			etpAutoService.delete(list, true);
		}
		return result;
	}

	@Override
	public ServiceResult revokeAll(String roleId) {
		ServiceResult result = new ServiceResult();
		GrantEntity q = new GrantEntity();
		q.setRoleId(roleId);
		List<GrantEntity> list = etpAutoService.getList(q);
		etpService.delete(list, true);
		return result;
	}

	@Override
	public ServiceResult saveOrUpdateRole(RoleEntity role) {
		ServiceResult sr = new ServiceResult();
		LoginUser loginUser = getLoginUser();
		if (role == null) {
			sr.setErrorCode(-1);
			sr.setErrorMsg("角色为空");
			return sr;
		}
		if (loginUser == null) {
			sr.setErrorCode(-1);
			sr.setErrorMsg("用户未登录，角色不能修改");
			return sr;
		}

		if (StringUtils.hasText(role.getId())) {

			RoleEntity roleSearch = baseService.get(RoleEntity.class,
					role.getId());
			if (roleSearch.getIsSysRole() == YN.Y.getVal()
					&& !UserEntity.USER_TYPE0.equals(loginUser.getUserType())) {
				sr.setErrorCode(-1);
				sr.setErrorMsg("系统角色不能修改");
				return sr;
			}
			etpAutoService.update(role);
		} else {
			etpAutoService.add(role);
		}
		sr.setErrorMsg("保存成功！");
		return sr;
	}

	@Override
	public ServiceResult grantRole(String etpId, String userId,
			List<String> roleIds) {

		ServiceResult result = new ServiceResult();
		if (StringUtils.isNullOrEmpty(etpId) || StringUtils.isNullOrEmpty(userId)
				|| ObjectUtils.hasNotLength(roleIds)) {
			result.setErrorCode(-1);
			result.setErrorMsg("传入参数不合法");
			return result;
		}
		for (String roleId : roleIds) {
			RUserRoleEntity rur = new RUserRoleEntity();
			rur.setEtpId(etpId);
			rur.setUserId(userId);
			rur.setRoleId(roleId);
			etpService.add(rur);
		}

		return result;
	}

	@Override
	public ServiceResult grantRole(String etpId, List<String> userIds,
			List<String> roleIds) {
		ServiceResult result = new ServiceResult();
		if (StringUtils.isNullOrEmpty(etpId) || ObjectUtils.hasNotLength(userIds)
				|| ObjectUtils.hasNotLength(roleIds)) {
			result.setErrorCode(-1);
			result.setErrorMsg("传入参数不合法");
			return result;
		}
		for (String userId : userIds) {

			grantRole(etpId, userId, roleIds);
		}
		return result;
	}

	@Override
	public ServiceResult revokeRole(String userId, List<String> roleIds) {
		ServiceResult result = new ServiceResult();
		for (String roleId : roleIds) {
			RUserRoleEntity rur = new RUserRoleEntity();
			rur.setUserId(userId);
			rur.setRoleId(roleId);
			etpService.delete(rur, true);
		}
		return result;
	}

	@Override
	public ServiceResult revokeAllRole(String userId) {
		ServiceResult result = new ServiceResult();
		RUserRoleEntity q = new RUserRoleEntity();
		q.setUserId(userId);
		List<RUserRoleEntity> rurList = etpService.getList(q);
		etpService.delete(rurList, true);

		return result;
	}

}
