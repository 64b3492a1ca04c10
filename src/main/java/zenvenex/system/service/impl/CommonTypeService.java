/*
 * Maintains a tree of dictionary entries (CommonTypeEntity rows linked by parent id) and keeps
 * three stores in step: the database, MCacheUtils regions under a namespace read from a system
 * parameter, and the static CommonTypeManager registry of CommonType copies. Write methods change
 * rows and then recompute the parent's leaf flag through updateLeaf. Of these, delete and move
 * also update the registry, and delete ends with a full refreshCache. Lookups by parent code go
 * through getByCode, and their results are cached only when non-empty. Tree builders turn rows
 * into TreeNode lists and pass them to TreeHelper, expanding the first root.
 */
package zenvenex.system.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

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
import welvodor.utility.cache.MCacheUtils;
import welvodor.utility.string.StringUtils;
import welvodor.utility.tree.TreeHelper;
import welvodor.utility.tree.TreeNode;

import zenvenex.system.cache.WebCache;
import zenvenex.system.constant.YN;
import zenvenex.system.model.entity.CommonTypeEntity;
import zenvenex.system.service.ICommonTypeService;

import rxui.manager.CommonTypeManager;
import rxui.manager.model.CommonType;

/**
 * 系统字典业务方法实现类
 */
@Transactional
@Service
public class CommonTypeService extends RootService implements
		ICommonTypeService {

	/**
	 * Static handle to the Spring-managed bean, set by initSelf after construction; it stays null
	 * until the container has created this service.
	 */
	public static ICommonTypeService SELF;

	@PostConstruct
	public void initSelf() {
		SELF = this;
	}

	/**
	 * Region suffixes, each appended to getCommontypeNameSpace() after a dot. ALL_CACHE is keyed
	 * by id, CODE_CACHE by code, and the two drop-list regions by parent code.
	 */
	public static final String ALL_CACHE = "ALL_CACHE";
	private static final String CODE_DROP_LIST_CACHE = "CODE_DROP_LIST_CACHE";
	private static final String CODE_DROP_LIST_ALL_CHILD_CACHE = "CODE_DROP_LIST_ALL_CHILD_CACHE";
	private static final String CODE_CACHE = "CODE_CACHE";

	/**
	 * Clears every region in the namespace, then reloads all rows ordered by SORT descending. Two
	 * passes are needed: the first fills ALL_CACHE by id so the second can look up each row's
	 * parent and copy its code into the registry entry. A row whose parent id matches no row gets
	 * a null parent code.
	 */
	@Override
	public void refreshCache() {
		MCacheUtils.clearAll(this.getCommontypeNameSpace());

		List<CommonTypeEntity> list = new Select().forObject(
				CommonTypeEntity.class).order("SORT", OrderType.DESC)
				.selectList();
		// The registry is emptied before re-adding, so entries for rows deleted since the last
		// refresh do not survive.
		CommonTypeManager.clearAll();
		for (CommonTypeEntity ct : list) {
			MCacheUtils.put(getCommontypeNameSpace() + "." + ALL_CACHE,
					ct.getId(), ct);
		}
		for (CommonTypeEntity ct : list) {
			String parentCode = null;
			CommonTypeEntity parent = (CommonTypeEntity) MCacheUtils.get(getCommontypeNameSpace()
					+ "." + ALL_CACHE, ct.getParentId());
			if (parent != null) {
				parentCode = parent.getCode();
			}
			CommonType c = new CommonType();
			c.setId(ct.getId());
			c.setName(ct.getName());
			c.setCode(ct.getCode());
			c.setVal(ct.getVal());
			c.setParentCode(parentCode);
			c.setSort(ct.getSort());
			c.setIsEnable(ct.getIsEnable());
			CommonTypeManager.addCommonType(c);
		}
	}

	/**
	 * A fixed node is refused with error code -1 before anything changes. pIdList holds the node
	 * followed by all its descendants, and they are removed in one delete call. Only the node
	 * itself is taken out of the registry one by one; refreshCache at the end rebuilds both the
	 * caches and the registry.
	 */
	@Override
	public ServiceResult delete(String id) {
		ServiceResult result = new ServiceResult();
		// 系统固定节点不能被删除
		CommonTypeEntity commonType = autoService.get(CommonTypeEntity.class,
				id);
		if (commonType.getIsFixed() != null
				&& commonType.getIsFixed().equals(CommonTypeEntity.IS_FIXED)) {
			result.setErrorCode(-1);
			result.setErrorMsg("当前节点为系统字典，不可被修改或删除！");
			return result;
		}
		List<String> pIdList = new ArrayList<String>();
		pIdList.add(id);
		getAllChildId(id, pIdList);
		// delUICommonType reads the node through getById, so it runs while the row still exists;
		// the parent's leaf flag is recomputed after the delete, so its child query no longer sees
		// this node. refreshCache stays last.
		// 更新cache
		delUICommonType(id);
		etpAutoService.delete(CommonTypeEntity.class, pIdList);
		// 更新父类叶子节点
		updateLeaf(commonType.getParentId());
		result.setErrorMsg("删除成功！");
		refreshCache();
		return result;
	}

	/**
	 * ids is a comma-separated list. For each id, its descendants are queued in pre-order before
	 * the id itself. For example, a with child b and grandchild c gives [b, c, a].
	 */
	@Override
	public ServiceResult deleteAllChild(String ids) {
		ServiceResult result = new ServiceResult();
		List<String> pIdList = new ArrayList<String>();
		String[] idArray = ids.split(",");
		for (String idString : idArray) {
			// getAllChildId appends into the list it is given and returns that same list object.
			List<String> pIdListTemp = getAllChildId(idString, new ArrayList<String>());
			
			//注意顺序，先子后父
			pIdList.addAll(pIdListTemp);
			pIdList.add(idString);
			
		}
		// Each entry is deleted and its parent's leaf flag recomputed one at a time; no cache or
		// CommonTypeManager refresh happens here.
		for (String pId : pIdList) {
			// Each row is loaded before it is deleted so that its parent id is still known for the
			// leaf update.
			CommonTypeEntity ct = autoService.get(CommonTypeEntity.class, pId);
			autoService.delete(ct);
			updateLeaf(ct.getParentId());
		}
		
		return result;
	}

	/**
	 * A non-blank id means update, otherwise insert; an existing fixed node is refused with -1.
	 * The parent's leaf flag is recomputed in both cases. No cache region or registry entry is
	 * touched, so cached lookups keep the old values until refreshCache runs.
	 */
	@Override
	public ServiceResult save(CommonTypeEntity commonType) {
		ServiceResult result = new ServiceResult();
		// 有效性校验
		if (StringUtils.hasText(commonType.getId())) {
			CommonTypeEntity c = autoService.get(CommonTypeEntity.class,
					commonType.getId());
			// 系统固定节点不能被修改
			if (c.getIsFixed() != null
					&& c.getIsFixed().intValue() == CommonTypeEntity.IS_FIXED) {
				result.setErrorCode(-1);
				result.setErrorMsg("当前节点为系统字典，不可被修改或删除！");
				return result;
			}

			etpAutoService.update(commonType);
		} else {
			etpAutoService.add(commonType);

		}
		// 更新父类叶子节点
		updateLeaf(commonType.getParentId());
		result.setErrorMsg("保存成功！");
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getAllChild(int start, int limit, String pId,
			String name, String code, OutPut<Long> total,
			OutPut<List<CommonTypeEntity>> commonTypeList) {

		ServiceResult result = new ServiceResult();
		// getParameter escapes underscores in code before it reaches the getListByPage statement;
		// total is filled by that same paged call.
		Parameter parameter = getParameter(pId, name, code, null);
		List<CommonTypeEntity> list = autoService.getListByPage(
				this.getNameSpace() + "getListByPage", start, limit, parameter,
				total);
		commonTypeList.set(list);
		return result;
	}

	/**
	 * Returns the enabled direct children of the entry whose code is parentCode, in ascending SORT
	 * order. The cache is read and written only for non-empty lists, so an unknown code or a
	 * childless parent queries the database on every call.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = true)
	public List<CommonTypeEntity> getListByParentCode(String parentCode) {
		// 首先从缓存里面拿
		List<CommonTypeEntity> resultList = (List<CommonTypeEntity>) MCacheUtils.get(
				this.getCommontypeNameSpace() + "." + CODE_DROP_LIST_CACHE,
				parentCode);
		if (ObjectUtils.hasLength(resultList)) {
			return resultList;
		}
		resultList = new ArrayList<CommonTypeEntity>();
		CommonTypeEntity parentCT = getByCode(parentCode);
		if (parentCT != null) {
			String parentId = parentCT.getId();
			ICondition condition = new Condition();
			condition.eq("PARENT_ID", parentId);
			condition.eq("IS_ENABLE", YN.Y.getVal());
			resultList = new Select().forObject(CommonTypeEntity.class)
					.setCondition(condition).order("SORT", OrderType.ASC)
					.selectList();
		}
		// 放缓存
		if (ObjectUtils.hasLength(resultList)) {
			MCacheUtils.put(this.getCommontypeNameSpace() + "."
					+ CODE_DROP_LIST_CACHE, parentCode, resultList);
		}
		return resultList;
	}

	@Override
	@Transactional(readOnly = true)
	public Long getAllChildCount(String pId, String name, String code) {
		// Uses the same filter parameters as getAllChild, so the count matches the pages that
		// method returns.
		return autoService.getListTotal(this.getNameSpace() + "getListTotal",
				this.getParameter(pId, name, code, null));
	}

	/**
	 * Selects enabled rows whose CODE equals parentCode or matches liker on parentCode followed by
	 * an underscore. It then builds a tree with TreeHelper.generateTree and expands the first
	 * root.
	 */
	@Override
	@Transactional(readOnly = true)
	public ServiceResult getAllChildByPCode(String parentCode,
			OutPut<List<TreeNode>> tree) {
		ServiceResult result = new ServiceResult();
		Select select = new Select();

		// 查询所有字段
		select.forObject(CommonTypeEntity.class);

		ICondition conditionExists = new Condition();
		conditionExists.eq("IS_ENABLE", YN.Y.getVal());
		// The brackets group the two CODE tests, so the IS_ENABLE test applies to both sides of
		// the OR.
		conditionExists.bracketl();
		conditionExists.eq("CODE", parentCode);
		conditionExists.assembleOr();
		conditionExists.liker("CODE", parentCode + "_");
		conditionExists.bracketr();

		List<CommonTypeEntity> typeList = select
				.setCondition(conditionExists)
				.order("SORT", OrderType.ASC)
				.selectList();
		List<TreeNode> treeList = new ArrayList<TreeNode>();
		for (CommonTypeEntity ct : typeList) {
			TreeNode treeNode = new TreeNode();
			treeNode.setId(ct.getId());
			treeNode.setText(ct.getName());
			// The entry whose code is parentCode gets no parent id. That makes it a root for
			// TreeHelper even if it has a parent row.
			if (parentCode.equals(ct.getCode())) {
				treeNode.setPid(null);
			} else {
				treeNode.setPid(ct.getParentId());
			}
			treeList.add(treeNode);
		}
		tree.set(TreeHelper.generateTree(treeList));
		if (tree.get() != null && tree.get().size() > 0) {
			tree.get().get(0).setIsExpand(true);
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public CommonTypeEntity getById(String id) {
		// Reads ALL_CACHE first and falls back to baseService. Only a non-null result is cached,
		// so a missing id is looked up again on each call.
		CommonTypeEntity result = (CommonTypeEntity) MCacheUtils.get(this.getCommontypeNameSpace() + "." + ALL_CACHE, id);
		if(result!=null)
			return result;
		result = baseService.get(CommonTypeEntity.class, id);
		if(result!=null){
			MCacheUtils.put(this.getCommontypeNameSpace() + "." + ALL_CACHE, id, result);
		}
		return result;
	}
	
	@Override
	@Transactional(readOnly=true)
	public CommonTypeEntity getByCode(String code){
		// A null or empty code returns null without a query. A found entry stays in CODE_CACHE
		// until the namespace is cleared.
		if (StringUtils.isNullOrEmpty(code))
			return null;
		CommonTypeEntity result = (CommonTypeEntity) MCacheUtils.get(this.getCommontypeNameSpace() + "." + CODE_CACHE, code);
		if(result!=null)
			return result;
		CommonTypeEntity q = new CommonTypeEntity();
		q.setCode(code);
		q = autoService.getUnique(q);
		if(q!=null){
			MCacheUtils.put(this.getCommontypeNameSpace() + "." + CODE_CACHE, code, q);
		}
		return q;
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getChildByPCode(int start, int limit, String parentCode, String helperCode,
			OutPut<Long> total, OutPut<List<CommonTypeEntity>> commonTypeList, boolean includeParent) {
		ServiceResult result = new ServiceResult();
		// total starts at zero, so an unknown parent code returns an empty list with a zero total.
		total.set(0l);
		CommonTypeEntity commonType = getByCode(parentCode);
		if (commonType == null) {
			commonTypeList.set(new ArrayList<CommonTypeEntity>());
		} else {
			List<CommonTypeEntity> list = autoService.getListByPage(
					this.getNameSpace() + "getListByPage", start, limit,
					this.getParameter(commonType.getId(), null, null, helperCode), total);
			commonTypeList.set(list);
			if (!includeParent) {
				// When includeParent is false, the parent entity is taken out of the returned page
				// using the list's equals match; total keeps the value set by the paged query.
				list.remove(commonType);
			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public List<TreeNode> getTreeByPCode(String parentCode, boolean isCodeRule,boolean includeParent, Map<String, Object> extraParams) {
		List<CommonTypeEntity> commonTypeList = new ArrayList<CommonTypeEntity>();
		Map<String, CommonTypeEntity> commonTypeMap = new HashMap<String, CommonTypeEntity>();
		// In code-rule mode, descendants are found by code prefix and the parent, when its code
		// exists, is put at index 0. Otherwise the cached list from getAllChildByPCode is used.
		if (isCodeRule) {
			ICondition condition = new Condition();
			condition.liker("CODE", parentCode + "_");
			condition.eq("IS_ENABLE", YN.Y.getVal());
			commonTypeList = new Select().forObject(CommonTypeEntity.class).setCondition(condition).order("SORT", OrderType.ASC).selectList();
			CommonTypeEntity commonType = getByCode(parentCode);
			if (commonType != null) {
				commonTypeList.add(0,commonType);
			}
		} else {
			commonTypeList = getAllChildByPCode(parentCode);
		}
		// Rows with IS_ENABLE equal to N are skipped. In the non-code-rule branch the cached list
		// is not filtered by enable state, so this check does the filtering.
		List<TreeNode> treeList = new ArrayList<TreeNode>();
		for (CommonTypeEntity ct : commonTypeList) {
			if(ct.getIsEnable().intValue()==YN.N.getVal()){
				continue;
			}
			TreeNode treeNode = new TreeNode();
			treeNode.setId(ct.getId());
			treeNode.setText(ct.getName());
			treeNode.setCode(ct.getCode());
			if (parentCode.equals(ct.getCode())) {
				treeNode.setPid(null);
			} else {
				treeNode.setPid(ct.getParentId());
			}
			treeList.add(treeNode);
			commonTypeMap.put(ct.getId(), ct);
		}
		// In code-rule mode, node ids and parent ids are rewritten from row ids to codes.
		// commonTypeMap translates a parent id into that parent's code. For example, A (id 1) and
		// A_1 (id 2, parent 1) become A with no parent and A_1 with parent A. A parent missing
		// from the map keeps its row id.
		if(isCodeRule){
			for (TreeNode treeNode : treeList) {
				treeNode.setId(treeNode.getCode());
				Object pid = treeNode.getPid();
				if(ObjectUtils.isNotNull(pid)){
					CommonTypeEntity cpt = commonTypeMap.get(pid.toString());
					if(cpt!=null){
						treeNode.setPid(cpt.getCode());
					}
				}
			}
		}
		
		List<TreeNode> tree = TreeHelper.generateJsonTree(treeList);
		if (ObjectUtils.hasLength(tree)) {
			tree.get(0).setIsExpand(true);
		}
		// With includeParent false, only the children of the first root are returned. The expand
		// flag set above then applies to a node that is no longer in the result.
		if(ObjectUtils.hasLength(tree)&&!includeParent){
			tree = tree.get(0).getChildren();
		}
		return tree;
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getList(OutPut<List<CommonTypeEntity>> commonTypeList) {
		ServiceResult result = new ServiceResult();
		CommonTypeEntity q = new CommonTypeEntity();
		List<CommonTypeEntity> list = autoService.getList(q);
		commonTypeList.set(list);
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public List<CommonTypeEntity> getList(int start, int limit, String code, String name, String helpCode, String parentId, Boolean includeParent,
			OutPut<Long> total) {
		if (StringUtils.hasText(code)) {
			// Underscores are escaped so the code filter treats them literally; for example, A_1
			// becomes A\_1.
			code = code.replaceAll("_", "\\\\_");
		}
		Parameter parameter = Parameter.create().add("parentId", parentId).add("includeParent", includeParent).add("NAME", name)
				.add("HELP_CODE", helpCode).add("CODE", code);
		return autoService.getListByPage(getNameSpace() + "getListByPage", start, limit, parameter, total);
	}

	/**
	 * Builds a tree of every row, disabled ones included, using raw parent ids. generateTree
	 * decides which nodes become roots.
	 */
	@Override
	@Transactional(readOnly = true)
	public ServiceResult getTree(OutPut<List<TreeNode>> tree) {
		ServiceResult result = new ServiceResult();
		OutPut<List<CommonTypeEntity>> ctList = new OutPut<List<CommonTypeEntity>>();
		getList(ctList);
		List<TreeNode> treeList = new ArrayList<TreeNode>();
		for (CommonTypeEntity ct : ctList.get()) {
			TreeNode treeNode = new TreeNode();
			treeNode.setId(ct.getId());
			treeNode.setText(ct.getName());
			treeNode.setPid(ct.getParentId());
			treeList.add(treeNode);
		}
		tree.set(TreeHelper.generateTree(treeList));
		if (tree.get() != null && tree.get().size() > 0) {
			tree.get().get(0).setIsExpand(true);
		}
		return result;
	}

	/**
	 * Returns all direct children in SORT order with no enable filter. updateLeaf uses it to
	 * decide leaf status.
	 */
	@Override
	public List<CommonTypeEntity> getListByParentId(String parentId) {
		ICondition condition = new Condition(false);
		condition.eq("PARENT_ID", parentId);
		return new Select().forObject(
				CommonTypeEntity.class).setCondition(condition).order("SORT",
				OrderType.ASC).selectList();
	}

	/**
	 * Caches in the all-child region only when the list is non-empty, and returns an empty list
	 * for an unknown code. getAllChild receives -1 for start and limit, the parent's id, and
	 * parentCode as the code filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<CommonTypeEntity> getAllChildByPCode(String parentCode) {
		List<CommonTypeEntity> result = (List<CommonTypeEntity>) MCacheUtils.get(this.getCommontypeNameSpace() + "." + CODE_DROP_LIST_ALL_CHILD_CACHE, parentCode);
		if(ObjectUtils.hasLength(result))
			return result;
		OutPut<Long> total = new OutPut<Long>();
		OutPut<List<CommonTypeEntity>> commonTypeList = new OutPut<List<CommonTypeEntity>>();
		CommonTypeEntity p = getByCode(parentCode);
		if(p==null)
			return new ArrayList<CommonTypeEntity>();
		getAllChild(-1, -1,p.getId(), null, parentCode, total, commonTypeList);
		List<CommonTypeEntity> list = commonTypeList.get();
		if(ObjectUtils.hasLength(list))
			MCacheUtils.put(this.getCommontypeNameSpace() + "." + CODE_DROP_LIST_ALL_CHILD_CACHE, parentCode, list);
		return list;
	}

	/**
	 * The underscore escaping applies only to code; name and helpCode are passed through
	 * unchanged.
	 */
	private Parameter getParameter(String pId, String name, String code, String helpCode) {
		if (StringUtils.hasText(code)) {
			code = code.replaceAll("_", "\\\\_");
		}
		return Parameter.create().add("parentId", pId).add("NAME", name).add("CODE", code).add("HELP_CODE", helpCode);
	}

	/**
	 * Recursive pre-order walk: each child is appended and then its own subtree. The method fills
	 * and returns the caller's list and issues one query per visited node.
	 */
	private List<String> getAllChildId(String pId, List<String> pIdList) {
		CommonTypeEntity q = new CommonTypeEntity();
		q.setParentId(pId);
		List<CommonTypeEntity> list = autoService.getList(q);
		for (CommonTypeEntity ct : list) {
			pIdList.add(ct.getId());
			getAllChildId(ct.getId(), pIdList);
		}
		return pIdList;
	}

	@Override
	public List<CommonTypeEntity> getListByParentId(int start, int limit, OutPut<Long> total, String parentId) {
		ICondition condition = new Condition();
		condition.eq("PARENT_ID", parentId);
		IQueryResult<CommonTypeEntity> listResult = new Select().forObject(CommonTypeEntity.class)
				.setCondition(condition).setPager(start, limit).order("SORT", OrderType.ASC).selectForResult();
		total.set(listResult.getTotal());
		return listResult.getList();
	}

	/**
	 * A blank parent id (a root entry) does nothing. Otherwise it writes an entity that holds only
	 * the id and isLeaf: 0 when any child row exists, disabled children included, and 1 when none
	 * do.
	 */
	private void updateLeaf(String pId) {
		if(StringUtils.isNullOrEmpty(pId))
			return;
		if (ObjectUtils.hasLength(getListByParentId(pId))) {
			// 不是叶子
			CommonTypeEntity ctSave = new CommonTypeEntity();
			ctSave.setId(pId);
			ctSave.setIsLeaf(0);
			baseService.update(ctSave);

		} else {
			// 叶子节点
			CommonTypeEntity ctSave = new CommonTypeEntity();
			ctSave.setId(pId);
			ctSave.setIsLeaf(1);
			baseService.update(ctSave);

		}

	}

	/**根据父节点code 取子集name列表
	 * @see zenvenex.system.service.ICommonTypeService#getNameListByCode(java.lang.String)
	 */
	@Override
	public List<String> getNameListByCode(String parentCode) {
		// Names come back in the enabled children's SORT order. An unknown code yields an empty
		// list.
		List<CommonTypeEntity> ctList = getListByParentCode(parentCode);
		List<String> resultList = new ArrayList<String>();
		for(CommonTypeEntity ctEntity : ctList){
			resultList.add(ctEntity.getName());
		}

		return resultList;
	}
	
	/**根据父节点code和name 取 val
	 * @see zenvenex.system.service.ICommonTypeService#getValByCode(java.lang.String, java.lang.String)
	 */
	@Override
	public String getValByCode(String parentCode, String name) {
		// Returns the val of the first enabled child with a matching name, or the empty string
		// when none matches.
		String result = "";
		List<CommonTypeEntity> ctList = getListByParentCode(parentCode);
		for(CommonTypeEntity ctEntity : ctList){
			if(name.equals(ctEntity.getName())){
				result = ctEntity.getVal();
				break;
			}
		}
		return result;
	}
	
	@Override
	public String getCodeByName(String parentCode, String name){
		// Unlike getValByCode and getNameByCode, this returns null rather than an empty string
		// when no child matches.
		String result = null;
		List<CommonTypeEntity> ctList = getListByParentCode(parentCode);
		for(CommonTypeEntity ctEntity : ctList){
			if(name.equals(ctEntity.getName())){
				result = ctEntity.getCode();
				break;
			}
		}
		return result;
	}
	private String getCommontypeNameSpace() {
		// The system parameter is read on every call, so a change to it moves later reads and
		// writes to a different set of regions.
		return WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".CommonType";
	}

	@Override
	public String getNameByCode(String parentCode, String val) {
		// Matches on val rather than name and returns the empty string when nothing matches.
		String result = "";
		List<CommonTypeEntity> ctList = getListByParentCode(parentCode);
		for(CommonTypeEntity ctEntity : ctList){
			if(val.equals(ctEntity.getVal())){
				result = ctEntity.getName();
				break;
			}
		}
		return result;
	}

	/**
	 * Reparents dragId under targetId. If the old parent's only child, disabled ones included, is
	 * the dragged node, that parent becomes a leaf. The target is always marked non-leaf, and only
	 * the dragged row's parent id is rewritten.
	 */
	@Override
	public void move(String targetId, String dragId) {
		CommonTypeEntity drag = baseService.get(CommonTypeEntity.class, dragId);
		if(StringUtils.hasText(drag.getParentId())){
			//判断drag原始parent字典项树下是否只有drag一个子节点 是-父节点变为叶子节点
			CommonTypeEntity child = new CommonTypeEntity();
			child.setParentId(drag.getParentId());
			List<CommonTypeEntity> listChild = baseService.getList(child);
			if(listChild.size()==1){
				CommonTypeEntity  dragParent = new  CommonTypeEntity ();
				dragParent.setId(drag.getParentId());
				dragParent.setIsLeaf(1);
				etpAutoService.update(dragParent);
			}
		}
		//目标节点成为非叶子节点
		CommonTypeEntity target = new CommonTypeEntity();
		target.setId(targetId);
		target.setIsLeaf(0);
		etpAutoService.update(target);
		//拖拽节点
		drag = new CommonTypeEntity();
		drag.setId(dragId);
		drag.setParentId(targetId);//更新拖动节点的parent
		etpAutoService.update(drag);
		// getById may serve the cached entity, so the registry entry is removed using the node as
		// cached before the move; the target is then re-registered, and the drag node is cached
		// again as stored and re-registered under its new parent.
		delUICommonType(dragId);
		updateUICommonType(targetId);
		MCacheUtils.put(getCommontypeNameSpace() + "." + ALL_CACHE, dragId, baseService.get(CommonTypeEntity.class, dragId));
		updateUICommonType(dragId);
	}

	/**
	 * Builds the registry entry from getById, which may serve cached data. parentCode is set only
	 * when the parent resolves, so a root gets none.
	 */
	protected void updateUICommonType(String id) {
		CommonTypeEntity pct = null;
		CommonTypeEntity commonType = getById(id);
		if (StringUtils.hasText(commonType.getParentId())) {
			pct = getById(commonType.getParentId());
		}
		CommonType ct = new CommonType();
		ct.setId(commonType.getId());
		ct.setCode(commonType.getCode());
		ct.setName(commonType.getName());
		ct.setSort(commonType.getSort());
		ct.setVal(commonType.getVal());
		ct.setIsEnable(commonType.getIsEnable());
		if (pct != null) {
			ct.setParentCode(pct.getCode());
		}
		CommonTypeManager.addCommonType(ct);
	}

	/**
	 * Rebuilds the same fields as updateUICommonType and passes them to removeCommonType. The id
	 * must resolve through getById, from the cache or the database.
	 */
	protected void delUICommonType(String id) {
		CommonTypeEntity pct = null;
		CommonTypeEntity commonType = getById(id);
		if (StringUtils.hasText(commonType.getParentId())) {
			pct = getById(commonType.getParentId());
		}
		CommonType ct = new CommonType();
		ct.setId(commonType.getId());
		ct.setCode(commonType.getCode());
		ct.setName(commonType.getName());
		ct.setSort(commonType.getSort());
		ct.setVal(commonType.getVal());
		ct.setIsEnable(commonType.getIsEnable());
		if (pct != null) {
			ct.setParentCode(pct.getCode());
		}
		CommonTypeManager.removeCommonType(ct);
	}

	/**
	 * Joins the registry names of every code prefix from the second segment onward. For A_B_C, the
	 * names of A_B and A_B_C are joined with splitSymbol. Codes with at most two segments return
	 * the entry's own name. The first segment alone is never looked up, prefixes missing from the
	 * registry are skipped, and the trailing splitSymbol is stripped.
	 */
	@Override
	public  String getTreeNameByCode(String code, String splitSymbol){
		CommonTypeEntity ct = getByCode(code);
		if(ct==null)
			return null;
		String [] treeNodeCodeArr=code.split("_");
		int treeNodeNum = treeNodeCodeArr.length; 
		if(treeNodeNum <= 2)
			return ct.getName();
		List<String> treeTextCodes =  new ArrayList<String>();
		String tmpText=treeNodeCodeArr[0];
		for(int i=1;i<treeNodeNum;i++){
			tmpText += "_"+treeNodeCodeArr[i];
			treeTextCodes.add(tmpText);
		}
		String txt="";
		for(String  treeTextCode : treeTextCodes){
			CommonType cttxt = CommonTypeManager.getCommonTypeByCode(treeTextCode);
			if(cttxt!=null)
				txt += cttxt.getName()+splitSymbol;
		}
		return txt.replaceAll(splitSymbol+"$", "");
	}

}
