/*
 * Declares department operations: tree and paged lookups, saving, deletion, sorting, parent
 * lookups, and granting or revoking departments for a user. Most write operations return a
 * ServiceResult, while several lookups return lists directly.
 */
package zenvenex.system.service;

import java.util.List;
import java.util.Map;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.utility.tree.TreeNode;

import zenvenex.system.model.entity.DepartmentEntity;

public interface IDepartmentService {

	public ServiceResult getDepartmentTree(String parentId, OutPut<List<TreeNode>> out);

	/**
	 * includeParent is a boxed Boolean and may be null. The current page goes to out and the total
	 * count goes to outTotal.
	 */
	public ServiceResult getList(int start, int limit, String code, String name, String parentId, Boolean includeParent,
			OutPut<Long> outTotal, OutPut<List<DepartmentEntity>> out);

	public ServiceResult saveOrUpdateDepartment(DepartmentEntity department);

	public List<DepartmentEntity> getUserDepartmentList(String userId);

	public ServiceResult getAllChild(String parentId, OutPut<List<DepartmentEntity>> out);

	public List<DepartmentEntity> getAllList();

	public List<DepartmentEntity> getListByParentId(String parentId);

	/**
	 * Unlike the other getList, this one returns the list directly and writes only the count to
	 * outTotal.
	 */
	public List<DepartmentEntity> getList(int start, int limit, OutPut<Long> outTotal, DepartmentEntity dept, Map<String, Object> params);
	
	public void delDept(String id);

	/**
	 * Grant and revoke take userId first and then the department ids. revokeAllDept takes only the
	 * userId.
	 */
	public ServiceResult grantDept(String userId, List<String> deptIds);

    public ServiceResult revokeDept(String userId, List<String> deptIds);

    public ServiceResult revokeAllDept(String userId);

    public List<DepartmentEntity> getParentDeptList(String departId);

	/**
	 * ids and sorts each arrive as a single String, and pid names the parent department.
	 */
	public ServiceResult sortDepart(String ids, String sorts, String pid);

	public String getParentIdXPath(String deptId);

}
