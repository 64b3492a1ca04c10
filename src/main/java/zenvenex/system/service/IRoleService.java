package zenvenex.system.service;

import java.util.List;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;

import zenvenex.system.model.entity.RoleEntity;

public interface IRoleService {
	/**
	 * grant and grantAll take the same arguments, so the method name alone decides which one runs.
	 */
	public ServiceResult grant(String id, List<String> resourceIds);

	public ServiceResult grantAll(String id, List<String> resourceIds);

	public ServiceResult revoke(String id, List<String> resourceIds);

	public ServiceResult revokeAll(String id);

	public ServiceResult getUserRoleList(String userId, OutPut<List<RoleEntity>> out);

	public ServiceResult getRoleList(int page, int rows, RoleEntity role, OutPut<Long> getCount,
			OutPut<List<RoleEntity>> out);

	public ServiceResult deleteRoles(List<String> ids);

	public ServiceResult saveOrUpdateRole(RoleEntity r);

	public ServiceResult copy(List<String> ids, String name);

	/**
	 * The two grantRole overloads differ in argument order. This one takes userId then deptId, and
	 * the other takes deptId then roleIds then userIds.
	 */
	public ServiceResult grantRole(String userId, String deptId, List<String> roleIds);

	public ServiceResult grantRole(String deptId, List<String> roleIds, List<String> userIds);

	public ServiceResult revokeRole(String deptId, List<String> userIds);

	public ServiceResult revokeAllRole(String deptId);

}
