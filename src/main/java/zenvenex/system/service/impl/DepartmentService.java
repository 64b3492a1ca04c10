/*
 * Manages the department tree and the links between users and departments. Most reads go through
 * getList, which passes its filters to the mapped statement getNameSpace() + "getListByPage" on
 * etpAutoService; getAllChild, getDepartmentTree and delDept all reuse it, with an unbounded page
 * and includeParent set. Other reads use Select with conditions, always ordered by SORT ascending.
 * Sorting encodes each level as two decimal digits of one integer, derived from the parent's sort
 * value and grade. User links are RUserDeptEntity rows handled through etpService, and grantDept
 * replaces a user's whole set of links.
 */
package zenvenex.system.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.base.service.impl.RootService;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.cmd.OrderType;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.string.StringUtils;
import welvodor.utility.test.Assert;
import welvodor.utility.tree.TreeHelper;
import welvodor.utility.tree.TreeNode;

import zenvenex.system.model.entity.DepartmentEntity;
import zenvenex.system.model.entity.RUserDeptEntity;
import zenvenex.system.service.IDepartmentService;

@Transactional
@Service
public class DepartmentService extends RootService implements IDepartmentService {

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getAllChild(String pid, OutPut<List<DepartmentEntity>> deptList) {
		// The result is never changed here, so callers always get a default ServiceResult, and the
		// list comes back through deptList.
		ServiceResult result = new ServiceResult();

		OutPut<Long> total = new OutPut<Long>();
		// Offset 0 with Integer.MAX_VALUE as the limit makes one page hold every match; the row
		// count in total is dropped.
		this.getList(0, Integer.MAX_VALUE, null, null, pid, true, total, deptList);

		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getDepartmentTree(String pid, OutPut<List<TreeNode>> tree) {

		ServiceResult result = new ServiceResult();
		OutPut<Long> total = new OutPut<Long>();
		OutPut<List<DepartmentEntity>> departmentList = new OutPut<List<DepartmentEntity>>();
		// Same unbounded fetch as getAllChild; each entity then becomes a TreeNode keyed by id and
		// parent id, so TreeHelper can link children to parents.
		this.getList(0, Integer.MAX_VALUE, null, null, pid, true, total, departmentList);
		List<TreeNode> treeList = new ArrayList<TreeNode>();
		for (DepartmentEntity dept : departmentList.get()) {
			TreeNode treeNode = new TreeNode();
			treeNode.setId(dept.getId());
			treeNode.setText(dept.getName());
			treeNode.setPid(dept.getParentId());
			treeList.add(treeNode);
		}
		tree.set(TreeHelper.generateTree(treeList));
		// The root is expanded only when the built tree has at least one top node.
		if (tree.get() != null && tree.get().size() > 0) {
			tree.get().get(0).setIsExpand(true);// 展开根节点
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getList(int start, int limit, String code, String name, String parentId, Boolean includeParent, OutPut<Long> total, OutPut<List<DepartmentEntity>> departmentList) {

		ServiceResult result = new ServiceResult();
		// Keys are fed to the mapped statement as given, so code or name may be null when the
		// caller does not filter on them.
		Parameter parameter = Parameter.create().add("parentId", parentId).add("includeParent", includeParent).add("NAME", name).add("CODE", code);
		List<DepartmentEntity> list = etpAutoService.getListByPage(this.getNameSpace() + "getListByPage", start, limit, parameter, total);
		departmentList.set(list);
		return result;
	}


	@Override
	@Transactional(readOnly=true)
	public List<DepartmentEntity> getUserDepartmentList(String userId) {
		Parameter parameter = Parameter.create().add("userId", userId);
		// The rows come from the mapped statement getListByUser, filtered by the user id.
		return etpAutoService.getList(getNameSpace() + "getListByUser", parameter);
	}

	@Override
	public ServiceResult saveOrUpdateDepartment(DepartmentEntity department) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Transactional(readOnly = true)
	public List<DepartmentEntity> getAllList() {
		// The condition has no terms, so every department row is returned, ordered by SORT.
		ICondition condition = new Condition();

		return new Select().forObject(DepartmentEntity.class)
				.setCondition(condition)
				.order("SORT", OrderType.ASC)
				.selectList();
	}

	@Override
	@Transactional(readOnly = true)
	public List<DepartmentEntity> getListByParentId(String parentId) {
		ICondition condition = new Condition(false);
		condition.eq("PARENT_ID", parentId);
		// The enterprise filter is added only when the current context has an enterprise id;
		// without one, children of the parent are returned across enterprises.
		if (StringUtils.hasText(this.getEtpId())) {
			condition.eq("ETP_ID", this.getEtpId());
		}
		return new Select().forObject(DepartmentEntity.class).setCondition(condition).order("SORT", OrderType.ASC).selectList();
	}


	@Override
	public List<DepartmentEntity> getList(int start, int limit, OutPut<Long> total, DepartmentEntity dept, Map<String, Object> extra) {
		ICondition condition = new Condition();
		// Codes and PARENT_ID must match exactly, while NAME and the ten PRE_COL_STR columns are
		// matched with LIKE; results are always limited to the current enterprise id.
		condition.eq("PARENT_ID", dept.getParentId())
		.eq("CODE", dept.getCode())
		.like("PRE_COL_STR0", dept.getPreColStr0())
		.like("PRE_COL_STR1", dept.getPreColStr1())
		.like("PRE_COL_STR2", dept.getPreColStr2())
		.like("PRE_COL_STR3", dept.getPreColStr3())
		.like("PRE_COL_STR4", dept.getPreColStr4())
		.like("PRE_COL_STR5", dept.getPreColStr5())
		.like("PRE_COL_STR6", dept.getPreColStr6())
		.like("PRE_COL_STR7", dept.getPreColStr7())
		.like("PRE_COL_STR8", dept.getPreColStr8())
		.like("PRE_COL_STR9", dept.getPreColStr9())
		.like("NAME", dept.getName())
		.eq("ETP_ID", this.getEtpId());

		IQueryResult<DepartmentEntity> resultList = new Select().forObject(DepartmentEntity.class).setCondition(condition).setPager(start,limit).order("SORT", OrderType.ASC).selectForResult();
		// The total is the count across all pages, not the size of the returned page.
		total.set(resultList.getTotal());
		return resultList.getList();
	}

	//删除部门和其所在向下所有部门
	@Override
	public void delDept(String id) {
		// The descendants are collected first, while the rows they are found through still exist;
		// the parent row is then deleted by id and the collected list after it.
		OutPut<List<DepartmentEntity>> deptList = new OutPut<List<DepartmentEntity>>();
		this.getAllChild(id, deptList);
		this.baseService.delete(DepartmentEntity.class, id);
		this.baseService.delete(deptList.get());
	}


	@Override
	public ServiceResult revokeAllDept(String userId) {
		ServiceResult result = new ServiceResult();
		RUserDeptEntity q = new RUserDeptEntity();
		q.setUserId(userId);
		// Every link row for the user is fetched and deleted one row at a time.
		List<RUserDeptEntity> rurList = this.etpService.getList(q);

		for (RUserDeptEntity rud : rurList) {
			this.etpService.delete(rud, true);
		}

		return result;
	}

	@Override
	public ServiceResult revokeDept(String userId, List<String> deptIds) {
		ServiceResult result = new ServiceResult();

		// Each department id builds a match on user and department, and every matching row is
		// deleted; an empty list deletes nothing.
		for (String depId : deptIds) {
			RUserDeptEntity rud = new RUserDeptEntity();
			rud.setUserId(userId);
			rud.setDepId(depId);
			this.etpService.delete(this.etpService.getList(rud), true);
		}
		return result;
	}


	@Override
	public ServiceResult grantDept(String userId, List<String> deptIds) {
		ServiceResult result = new ServiceResult();

		RUserDeptEntity q = new RUserDeptEntity();
		q.setUserId(userId);
		// All current links are deleted first, then the kept ones and the new ones are inserted.
		// For example, with existing links {A, B} and deptIds [B, C], both rows are deleted, the
		// old B row is re-added with its fields, and a new C row is added with sort 999.
		List<RUserDeptEntity> rudList = this.etpService.getList(q);

		this.etpService.delete(rudList, true);

		// An empty or missing list ends here, so the user is left with no department links.
		if (ObjectUtils.hasNotLength(deptIds)) { // 如果部门为空，则直接删除关系
			return result;
		}

		List<RUserDeptEntity> orudList = new ArrayList<>();//旧的
		List<RUserDeptEntity> nrudList = new ArrayList<>();//新的

		// These are the old rows whose department is still requested; they are re-added unchanged,
		// so they keep their earlier sort.
		for (RUserDeptEntity rud : rudList) {
			String oldDepId = rud.getDepId();
			for (String depId : deptIds) {
				if (oldDepId.equals(depId)) {
					orudList.add(rud);
					break;
				}
			}
		}

		// A requested id gets a new row only when no old row had it; these rows get sort 999.
		for (String depId : deptIds) {

			boolean isAdd = true;

			for (RUserDeptEntity rud : rudList) {
				String oldDepId = rud.getDepId();
				if (oldDepId.equals(depId)) { // 如果旧的关系存在该新建的部门id
					isAdd = false;
					break;
				}
			}

			if (isAdd) { // 新部门关系不存在，则创建
				RUserDeptEntity nrud = new RUserDeptEntity();
				nrud.setUserId(userId);
				nrud.setDepId(depId);
				nrud.setSort(999);

				nrudList.add(nrud);
			}
		}

		this.etpService.add(orudList);
		this.etpService.add(nrudList);

		return result;
	}

	@Override
	public List<DepartmentEntity> getParentDeptList(String deptId) {
		System.out.println("未实现!!");
		return null;
	}

	@Override
	public ServiceResult sortDepart(String ids, String sorts,String pid) {
		ServiceResult sr = new ServiceResult();
		// ids and sorts are comma-separated and paired by position, so sorts needs at least as
		// many entries as ids.
		if (StringUtils.isNullOrEmpty(ids)) {
			return sr;
		}
		String[] idArray = ids.split(",");
		String[] sortArray = sorts.split(",");
		List<DepartmentEntity> departList = new ArrayList<>();

		for (int i = 0; i < idArray.length; i++) {
			DepartmentEntity departEntity = new DepartmentEntity();
			departEntity.setId(idArray[i]);
			String id = idArray[i];
			String sortNo = sortArray[i];
			// A one-digit sort such as "3" becomes "03", so it fills the two digits its level
			// takes in getSort.
			if (Integer.parseInt(sortNo) < 10) {
				sortNo = "0" + sortNo;
			}
			departEntity.setSort(getSort(id, sortNo));
			departList.add(departEntity);
		}
		this.autoService.update(departList);
		return sr;
	}

	/**
	 * Sets the child's grade to the parent's grade plus one and saves it, then builds the child's
	 * sort from the parent's sort. For example, with a parent sort of 1000000 at grade 1 and
	 * sortNo "03", grade 2 replaces characters 1 to 3 and gives 1030000.
	 */
	private Integer getSort(String id, String sortNo) {
		DepartmentEntity nowDepart = this.baseService.get(DepartmentEntity.class, id);
		String parentId = nowDepart.getParentId();
		DepartmentEntity parentDepart = this.baseService.get(DepartmentEntity.class, parentId);
		Integer parentSort = parentDepart.getSort();
		Integer parentGrade = parentDepart.getGrade();
		nowDepart.setGrade(parentGrade + 1);
		this.autoService.update(nowDepart);
		StringBuffer sb = new StringBuffer(parentSort + "");
		// 每一级在父级排序号中占两位，按当前级别替换对应位置
		switch (parentGrade + 1) {
			case 2:
				sb.replace(1, 3, sortNo);
				break;
			case 3:
				sb.replace(3, 5, sortNo);
				break;
			case 4:
				sb.replace(5, 7, sortNo);
				break;
			case 5:
				sb.replace(7, 9, sortNo);
				break;
		}
		return Integer.parseInt(sb.toString());
	}

	@Override
	@Transactional(readOnly=true)
	public String getParentIdXPath(String deptId) {
		Assert.isNotNull(deptId, "传入部门Id不能为空");
		List<String> deptIdList = new ArrayList<String>();

		DepartmentEntity dept = this.baseService.get(DepartmentEntity.class, deptId);
		deptIdList.add(deptId);

		// The guard throws once more than 100 ancestors have been visited, which stops a cycle in
		// the parent links from looping forever.
		int level = 0;
		String pid = dept.getParentId();

		while (StringUtils.hasText(pid)) {
			dept = this.baseService.get(DepartmentEntity.class, pid);
			deptIdList.add(dept.getId());
			pid = dept.getParentId();

			if (++level > 100) {
				throw new RuntimeException("循环层级已超过100次，请检查数据是否出现环状引用");
			}
		}

		// The ids were collected from the node up to the root, and prepending reverses them. For
		// example, C under B under A gives [C, B, A] and then "/A/B/C".
		String xpath = "";
		for (String xpathId : deptIdList) {
			xpath = "/" + xpathId + xpath;
		}
		return xpath;
	}
}
