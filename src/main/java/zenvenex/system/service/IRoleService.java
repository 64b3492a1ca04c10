/*
 * Declares role operations: granting and revoking resources for a role, granting and revoking
 * roles for users, a paged role search, copy, save and delete. Every method returns a
 * ServiceResult.
 */
package zenvenex.system.service;

import java.util.List;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;

import zenvenex.system.model.entity.RoleEntity;

public interface IRoleService {
	/**
	 * grant and grantAll have the same parameters, roleId and a list of resource ids. revokeAll
	 * takes only roleId.
	 */
	public ServiceResult grant(String roleId, List<String> resourceIds);

	public ServiceResult grantAll(String roleId, List<String> resourceIds);

	public ServiceResult revoke(String roleId, List<String> resourceIds);

	public ServiceResult revokeAll(String roleId);

	public ServiceResult getUserRoleList(String userId, OutPut<List<RoleEntity>> out);

	/**
	 * role is the search example. The total count goes to outTotal and the current page goes to
	 * out.
	 */
	public ServiceResult getRoleList(int start, int limit, RoleEntity role, OutPut<Long> outTotal,
			OutPut<List<RoleEntity>> out);

	public ServiceResult deleteRoles(List<String> ids);

	public ServiceResult saveOrUpdateRole(RoleEntity role);

	/**
	 * copy takes a list of role ids and a single name.
	 */
	public ServiceResult copy(List<String> ids, String name);

	/**
	 * The two grantRole overloads both take etpId first. This one takes a single userId, and the
	 * other takes a list of userIds.
	 */
	public ServiceResult grantRole(String etpId, String userId, List<String> roleIds);

	public ServiceResult grantRole(String etpId, List<String> userIds, List<String> roleIds);

	/**
	 * revokeRole and revokeAllRole take no etpId, unlike the grantRole overloads.
	 */
	public ServiceResult revokeRole(String userId, List<String> roleIds);

	public ServiceResult revokeAllRole(String userId);

}
