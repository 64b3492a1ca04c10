/*
 * Serves the resource (menu and permission) administration endpoints under /resource, each one
 * chosen by the name of a request parameter. The tree endpoints load menu-type rows from
 * sys_resource, either by direct SQL or through IResourceService. One of them marks the rows
 * granted to a role as checked. They then hand the list to makeResource, which turns each entity
 * into a map with renamed keys. The form, save and move endpoints read or write single
 * ResourceEntity records through the inherited autoService, while delete goes through
 * resourceService.
 */
package zenvenex.system.controller;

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
import welvodor.persistent.cmd.impl.NativeQuery;
import welvodor.utility.bean.BeanUtils;
import welvodor.utility.string.StringUtils;
import welvodor.utility.tree.TreeNode;

import zenvenex.system.constant.ResourceType;
import zenvenex.system.model.entity.GrantEntity;
import zenvenex.system.model.entity.ResourceEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IResourceService;

import rxui.common.model.ValidForm;
import rxui.json.AjaxJson;
import rxui.manager.SessionContext;
import rxui.manager.model.LoginUser;

@Controller
@RequestMapping("/resource")
public class ResourceController extends BaseController {

	/**
	 * Used for the user's menu, the grant-filtered menu list, the enterprise resource list and
	 * deletion; plain reads and writes go through the inherited autoService instead.
	 */
	@Inject
	private IResourceService resourceService;

	/**
	 * 获取用户的菜单
	 * @param pid 父节点
	 */
	@RequestMapping(params = "getUserMenu")
	@ResponseBody
	public TreeNode getUserMenu(String pid) {
		// Delegates entirely: the login user comes from BaseController and pid is passed through
		// unchanged, so what a null pid means is decided by the service.
		return resourceService.getUserMenu(this.getLoginUser(), pid);
	}

	/**
	 * 权限管理
	 */
	@RequestMapping(params = "resourceMain")
	public ModelAndView resourceMain(HttpServletRequest request) {
		return new ModelAndView("/system/resource/resourceMain");
	}

	/**
	 * 左侧树
	 */
	@RequestMapping(params = "leftResTree")
	@ResponseBody
	public List<ResourceEntity> leftResTree(HttpServletRequest request) {
		// Starts as an empty list, so a request with no session login gets [] rather than null.
		List<ResourceEntity> resList = new ArrayList<ResourceEntity>();
		LoginUser loginUser = SessionContext.getLoginUser();
		if (loginUser != null) {
			// A user whose type equals USER_TYPE0 gets every menu row ordered by sort. Any other
			// user gets only the menu resources granted to their own id, with the remaining
			// filters passed as null.
			if (UserEntity.USER_TYPE0.equals(loginUser.getUserType())) {
				NativeQuery query = new NativeQuery(ResourceEntity.class,
						"select * from sys_resource where rtype=" + ResourceType.MENU.getVal() + " order by sort");
				resList = query.selectList();
			} else {
				resList = resourceService.getAllListWithGrant(ResourceType.MENU.getVal(), null, loginUser.getId(), null);
			}
		}
		return resList;
	}

	/**
	 * 资源树
	 * @param extractFields 字段映射，格式：parentId:pid,...
	 */
	@RequestMapping(params = "resourceTree")
	@ResponseBody
	public List<Map<String, Object>> resourceTree(HttpServletRequest request, HttpServletResponse response,
			String parentId, String extractFields) {
		// Unlike leftResTree, this keeps only rows with record_status=1, and it returns the same
		// active menu list ordered by sort whoever the caller is.
		NativeQuery query = new NativeQuery(ResourceEntity.class,
				"select * from sys_resource where record_status=1 and rtype=" + ResourceType.MENU.getVal() + " order by sort");
		List<ResourceEntity> list = query.selectList();
		return makeResource(list, extractFields);
	}

	/**
	 * 角色资源树，已授权的资源标记为选中
	 * @param roleId 角色ID
	 * @param extractFields 字段映射
	 */
	@RequestMapping(params = "roleResTree")
	@ResponseBody
	public List<Map<String, Object>> roleResTree(HttpServletRequest request, String roleId, String extractFields) {
		LoginUser loginUser = this.getLoginUser();
		// The candidate set is what the service returns for the user's enterprise. The role's
		// grants only set checked on it, so a granted resource outside this set never appears.
		List<ResourceEntity> resAllList = resourceService.getUserEtpResource(loginUser);
		GrantEntity g = new GrantEntity();
		g.setRoleId(roleId);
		List<GrantEntity> grantList = autoService.getList(g);
		// This is a nested scan of grants × resources, and break stops at the first id match. For
		// example, 3 grants over 50 resources take at most 150 comparisons.
		for (GrantEntity gEntity : grantList) {
			for (ResourceEntity rEntity : resAllList) {
				if (rEntity.getId().equals(gEntity.getResourceId())) {
					rEntity.setChecked(true);
					break;
				}
			}
		}
		return makeResource(resAllList, extractFields);
	}

	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(ResourceEntity resource, HttpServletRequest req) {
		// parentId is copied from the bound form before the entity may be swapped for the stored
		// copy, so the view always gets the parent that was requested.
		req.setAttribute("parentId", resource.getParentId());
		// A non-blank id means edit, and the stored record is reloaded so the form shows persisted
		// values; otherwise the bound, mostly empty entity serves as a blank add form.
		if (StringUtils.hasText(resource.getId())) {
			resource = autoService.get(ResourceEntity.class, resource.getId());
		}
		req.setAttribute("resource", resource);
		return new ModelAndView("/system/resource/resource");
	}

	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(ResourceEntity resource, HttpServletRequest request) {
		String pid = request.getParameter("parentId");
		// An empty parentId string becomes null, which stores the resource as a top-level node;
		// any other value is used verbatim as the parent id.
		if (pid.equals("")) {
			resource.setParentId(null);
		} else {
			resource.setParentId(pid);
		}
		AjaxJson j = new AjaxJson();
		String message;
		// The same id rule as addorupdate applies: a non-blank id updates, otherwise the resource
		// is added. The message is built first from the submitted name.
		if (StringUtils.hasText(resource.getId())) {
			message = "资源: " + resource.getName() + "被更新成功";
			autoService.update(resource);
		} else {
			message = "资源: " + resource.getName() + "被添加成功";
			autoService.add(resource);
		}
		j.setMsg(message);
		return j;
	}

	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(String id, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// The reply reports success whenever deleteResource returns without throwing.
		this.resourceService.deleteResource(id);
		String message = "删除 成功";
		j.setMsg(message);
		return j;
	}

	@RequestMapping(params = "move")
	@ResponseBody
	public AjaxJson move(String targetId, String dragId, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// Only reparents: the dragged resource takes targetId as its parent and is saved again,
		// while its sort value stays as stored.
		ResourceEntity drag = autoService.get(ResourceEntity.class, dragId);
		drag.setParentId(targetId);
		autoService.update(drag);
		String message = "移动成功！";
		j.setMsg(message);
		return j;
	}

	/**
	 * 检查权限编码的唯一性
	 */
	@RequestMapping(params = "checkRCode")
	@ResponseBody
	public ValidForm checkRCode(HttpServletRequest request) {
		// "param" carries the code being validated and "code" carries the record's current code.
		// If the two are equal, the match found is the record itself and the check passes.
		// Example: if B already exists, editing a record coded A and submitting B yields status
		// "n"; submitting A again leaves v unchanged.
		String rcode = request.getParameter("param");
		String code = request.getParameter("code");
		ValidForm v = new ValidForm();

		ResourceEntity q = new ResourceEntity();
		q.setRcode(rcode);
		List<ResourceEntity> resList = autoService.getList(q);
		if (resList.size() > 0 && !code.equals(rcode)) {
			v.setInfo("权限编码已存在");
			v.setStatus("n");
		}
		return v;
	}

	/**
	 * Converts entities to maps with BeanUtils.extract, using a key mapping parsed from
	 * extractFields; a blank extractFields passes an empty mapping.
	 */
	private List<Map<String, Object>> makeResource(List<ResourceEntity> list, String extractFields) {
		if (StringUtils.isNullOrEmpty(extractFields)) {
			Map<String, String> mapping = new HashMap<>();
			return BeanUtils.extract(list, mapping);
		} else {
			// Expects comma-separated "from:to" pairs. For example, "parentId:pid,name:text" gives
			// {parentId→pid, name→text}. If a source key repeats, the later pair wins, because of
			// HashMap.put.
			String[] extractFieldArr = StringUtils.splitToArray(extractFields, ",");
			Map<String, String> mapping = new HashMap<>();
			for (String extractField : extractFieldArr) {
				String[] extractFieldKV = StringUtils.splitToArray(extractField, ":");
				// A single pair without exactly two parts aborts the whole conversion. A hint is
				// printed to stdout and an empty list is returned, so the client gets no nodes
				// rather than a partial mapping.
				if (extractFieldKV == null || extractFieldKV.length != 2) {
					System.out.println("ResourceController.resourceTree：extractFields格式错误，例子：parentId:pid，"
							+ "将parentId映射成pid输出");
					return new ArrayList<>();
				}
				String extractFieldKey = extractFieldKV[0];
				String extractFieldVal = extractFieldKV[1];
				mapping.put(extractFieldKey, extractFieldVal);
			}
			return BeanUtils.extract(list, mapping);
		}
	}

}
