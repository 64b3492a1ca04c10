/*
 * Manages the resource tree used for menus and permissions. List, tree and grant queries go
 * through named statements under the service namespace. The menu and enterprise-resource lookups
 * run native SQL chosen by user type. getUserMenu converts rows to menu nodes, links them into a
 * tree by parent id and returns one root. deleteResource removes a set of resources together with
 * their grants and control URLs.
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
import welvodor.persistent.cmd.impl.NativeQuery;
import welvodor.utility.tree.MenuNode;
import welvodor.utility.tree.TreeHelper;
import welvodor.utility.tree.TreeNode;

import zenvenex.system.constant.ResourceType;
import zenvenex.system.model.ResourceTreeNode;
import zenvenex.system.model.entity.ControlUrlEntity;
import zenvenex.system.model.entity.GrantEntity;
import zenvenex.system.model.entity.ResourceEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IResourceService;

import rxui.manager.model.LoginUser;

/**
 * 资源实现类
 * 
 */
@Transactional
@Service
public class ResourceService extends RootService implements IResourceService {
	/**
	 * Filled in by newInstance after construction. The ordinary-user branch of getUserMenu calls
	 * through this field rather than this, so it must be set before a menu is requested.
	 */
	public static IResourceService resourceService;

	@PostConstruct
	public IResourceService newInstance() {
		resourceService = this;

		return resourceService;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ResourceEntity> getAllChildList(String pid) {
		Parameter parameter = Parameter.create().add("parentId", pid);
		// Which rows count as children of pid is decided by the getAllChildList statement;
		// deleteResource removes exactly these rows.
		return autoService.getList(getNameSpace()+"getAllChildList", parameter);
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getList(int start, int limit, String name, String pid, String rtype, OutPut<Long> total, OutPut<List<ResourceEntity>> resourceList) {		
		ServiceResult result = new ServiceResult();
		
		ResourceEntity q = new ResourceEntity();
		q.setName(name);
		q.setParentId(pid);
		
		Parameter parameter = Parameter.create().add("NAME", name).add("RTYPE", rtype).add("parentId", pid);
		
		// Start and limit are passed straight to the paging statement; getResourceTreeList passes
		// -1 for both to load every row.
		List<ResourceEntity> list = autoService.getListByPage(getNameSpace()+"getListByPage", start, limit, parameter, total);
		
		resourceList.set(list);
		
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getResourceTreeList(String name, OutPut<List<TreeNode>> tree) {
		ServiceResult result = new ServiceResult();
		OutPut<Long> total = new OutPut<Long>();
		
		OutPut<List<ResourceEntity>> resourceList = new OutPut<List<ResourceEntity>>();
		resourceList.set(new ArrayList<ResourceEntity>());
		// Loads every resource matching the name, with no parent or type filter.
		getList(-1, -1, name, null, null, total, resourceList);
		
		List<TreeNode> treeList = new ArrayList<TreeNode>();
		for(ResourceEntity rEntity : resourceList.get()) {
			ResourceTreeNode treeNode = new ResourceTreeNode();
			treeNode.setId(rEntity.getId());
			treeNode.setName(rEntity.getName());
			treeNode.setText(rEntity.getName());
			treeNode.setPid(rEntity.getParentId());
			treeNode.setSort(rEntity.getSort());	
			treeNode.setLink(rEntity.getLink());
			treeNode.setCreater(rEntity.getCreater());
			treeNode.setModifier(rEntity.getModifier());
			treeNode.setModifyDate(rEntity.getModifyTime());
			
			treeList.add(treeNode);
 		}
		
		// TreeHelper links the flat nodes into a tree through each node's pid.
		tree.set(TreeHelper.generateTree(treeList));
		
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ResourceEntity> getAllListWithGrant(Integer rtype, String rcode, String userId, String roleId) {
		Parameter parameter = Parameter.create().add("rtype", rtype)
				.add("rcode", rcode)
				.add("userId", userId)
				.add("roleId", roleId);
		
		return autoService.getList(getNameSpace()+"getAllListWithGrant", parameter);
	}

	@Override
	public boolean isGrantToUser(Integer rtype, String rcode, String userId) {
		// True when the grant query returns at least one resource of this type and code for the
		// user; no role filter is applied.
		return !getAllListWithGrant(rtype, rcode, userId, null).isEmpty();
	}
	
	@Override
	public boolean deleteResource(String pid) {
		List<ResourceEntity> resourceList = getAllChildList(pid);
		// Grants and control URLs that point at each resource are deleted before the resources
		// themselves, so no rows are left referring to a removed id.
		for(ResourceEntity resource : resourceList) {
			String id = resource.getId();
			
			GrantEntity grant = new GrantEntity();
			grant.setResourceId(id);
			List<GrantEntity> grantList = etpService.getList(grant);
			etpService.delete(grantList, true);
			
			ControlUrlEntity controlUrl = new ControlUrlEntity();
			controlUrl.setResourceId(id);
			List<ControlUrlEntity> controlUrlList = autoService.getList(controlUrl);
			autoService.delete(controlUrlList, true);
		}
		
		autoService.delete(resourceList, true);
		
		return true;
	}

	@Override
	@Transactional(readOnly=true)
	public ResourceEntity getUniqueByRCode(String rcode){
		ResourceEntity resourceEntity =new ResourceEntity();
		resourceEntity.setRcode(rcode);
		return autoService.getUnique(resourceEntity);
	}

	/**
	 *  获取用户的权限菜单 
	 */
	@Override
	@SuppressWarnings("unchecked")
	@Transactional(readOnly=true)
	public TreeNode getUserMenu(LoginUser loginUser, String rootId) {
		List<ResourceEntity> resList = new ArrayList<ResourceEntity>();
		if(loginUser != null) {
			// Menu rows come from one of three sources by user type: all active menu resources for
			// the platform administrator, the enterprise's linked menus for an enterprise
			// administrator, and the granted menus for anyone else.
			if(UserEntity.USER_TYPE0.equals(loginUser.getUserType())) {
				// 平台管理员获取平台所有菜单
				NativeQuery query = new NativeQuery(ResourceEntity.class, "select * from sys_resource where record_status=1 and rtype=" + ResourceType.MENU.getVal() + " order by sort");
				resList = query.selectList();
			} else if(UserEntity.USER_TYPE1.equals(loginUser.getUserType())) {
				// 企业管理员获取企业关联的菜单
				NativeQuery query = new NativeQuery(ResourceEntity.class, "select t.* from sys_resource t inner join sys_r_etp_resource t1 on t.id=t1.res_id where t.record_status=1 and t1.record_status=1 and t1.res_type_id=1 and t1.etp_id='" + 
						escapeSqlLiteral(loginUser.getEtpId()) + "' and t.rtype=" + ResourceType.MENU.getVal() + " order by t.sort");
				// The enterprise id was placed into this SQL text only after escapeSqlLiteral
				// doubled any single quote in it.
				resList = query.selectList();
			} else {
				// 普通用户，获取授权给该用户的菜单
				resList = resourceService.getAllListWithGrant(ResourceType.MENU.getVal(), null, loginUser.getId(), null);
			}
			// 根据返回数据，转化成菜单树节点
			List<TreeNode> nodes = new ArrayList<TreeNode>();
			for(ResourceEntity resource : resList) {
				MenuNode node = new MenuNode();
				node.setId(resource.getId());
				node.setPid(resource.getParentId());
				node.setText(resource.getName());
				node.setUrl(resource.getLink());
				node.setIcon(resource.getIcon());
				node.setIconStyle(resource.getIconStyle());
				node.setCode(resource.getRcode());
				nodes.add(node);
 			}
			
			// Only the first top-level node is used; when a rootId is given, the subtree at that
			// id inside it is returned instead.
			List<TreeNode> menuTree = TreeHelper.generateJsonTree(nodes);
			TreeNode root = null;
			if(!menuTree.isEmpty()) {
				root = menuTree.get(0);
				if(rootId != null) {
					root = TreeHelper.findNode(root, rootId);
				}
			}
			
			return root;			
		}
		// A null login user yields null, as does an empty menu tree.
		return null;
	}
	
	/**
	 * 获取企业拥有的功能权限
	 * @param loginUser 登录用户
	 * @return 企业的功能权限列表
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ResourceEntity> getUserEtpResource(LoginUser loginUser) {
		List<ResourceEntity> resAllList = new ArrayList<ResourceEntity>();
		if(UserEntity.USER_TYPE0.equals(loginUser.getUserType())) {
			// 超管获取所有资源
			NativeQuery query = new NativeQuery(ResourceEntity.class, "select * from sys_resource where record_status=1 order by sort");
			resAllList = query.selectList();
		} else {
			// 其它用户获取租户拥有且已授权给该用户的资源
			NativeQuery query = new NativeQuery(ResourceEntity.class, "select t0.* from sys_resource t0 inner join sys_r_etp_resource t1 on t0.id=t1.res_id  where t0.record_status=1 and t1.record_status=1 and " +
					"t1.res_type_id=1 and t1.etp_id='" + escapeSqlLiteral(loginUser.getEtpId()) + "' order by sort");
			// The resources linked to the user's enterprise are then narrowed to those whose id is
			// among the login user's permissions.
			resAllList = query.selectList();	
									
			List<String> permissionIds=loginUser.getPermissions();
			// The map serves as a set, so each resource is checked with one lookup instead of a
			// scan of the permission list.
			Map<String,String> permissionIdMap=new HashMap<String,String>();
			for(String permissionId:permissionIds){
				permissionIdMap.put(permissionId, permissionId);
			}
			List<ResourceEntity> nresAllList = new ArrayList<ResourceEntity>();
			for(ResourceEntity res : resAllList) {
				if(permissionIdMap.containsKey(res.getId())){
					nresAllList.add(res);
				}
			}
			
			resAllList=nresAllList;
		}
		
		return resAllList;
	}

	// 转义单引号，防止拼接到SQL字符串字面量时被注入
	private static String escapeSqlLiteral(String value) {
		// Doubles each single quote, so a'b becomes a''b; a null value becomes the text null
		// through String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}
}
