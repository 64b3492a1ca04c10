/*
 * Maintains button-type resources, the permission entries attached to a parent resource. The grid
 * lists every button under one parent, ordered by SORT. Save and delete work on ResourceEntity
 * through autoService, and save always sets the type to button, so saved entries show up in that
 * grid.
 */
package zenvenex.system.controller;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.persistent.cmd.ISelect;
import welvodor.persistent.cmd.OrderType;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.string.StringUtils;

import zenvenex.system.constant.ResourceType;
import zenvenex.system.model.entity.ResourceEntity;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

@Controller
@RequestMapping("/permission")
public class PermissionController extends BaseController {

	/**
	 * 跳转权限维护页面
	 * 
	 * @param request
	 */
	@RequestMapping(params = "permissionMain")
	public ModelAndView permissionMain(HttpServletRequest request) {
		return new ModelAndView("/system/permission/permissionMain");
	}

	@RequestMapping(params = "permissionList")
	public ModelAndView permissionList(HttpServletRequest request, String parentId) {
		request.setAttribute("parentId", parentId);

		return new ModelAndView("/system/permission/permissionList");
	}

	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, String parentId, DataGrid dataGrid) {
		// Selects resources whose RTYPE is the button value and whose PARENT_ID equals the given
		// parent, in ascending SORT order. No paging is applied, so all matches are returned and
		// the total is simply the list size.
		ISelect sel = new Select().forObject(ResourceEntity.class).order("SORT", OrderType.ASC);
		Condition condition = new Condition();
		condition.eq("RTYPE", ResourceType.BUTTON.getVal());
		condition.eq("PARENT_ID", parentId);
		List<ResourceEntity> resourceList = sel.setCondition(condition).selectList();
		dataGrid.setReaults(resourceList);
		dataGrid.setTotal((long) resourceList.size());
		TagUtil.datagrid(response, dataGrid);
	}

	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(ResourceEntity resource, HttpServletRequest req) {
		// An id with text loads the stored resource for editing; otherwise the bound entity is
		// shown as a new form.
		if (StringUtils.hasText(resource.getId())) {
			resource = autoService.get(ResourceEntity.class, resource.getId());
		}
		req.setAttribute("resource", resource);
		return new ModelAndView("/system/permission/permission");
	}

	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(ResourceEntity resource, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// The type is set before either branch, so both new and edited entries are stored as
		// buttons.
		resource.setRtype(ResourceType.BUTTON.getVal());
		String message;
		if (StringUtils.hasText(resource.getId())) {
			message = "权限: " + resource.getName() + "被更新成功";
			autoService.update(resource);
		} else {
			message = "权限: " + resource.getName() + "被添加成功";
			autoService.add(resource);
		}
		j.setMsg(message);
		return j;
	}

	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(ResourceEntity resource, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// The entity is reloaded by id before the delete so the message can include its name; only
		// the id from the request is used.
		resource = autoService.get(ResourceEntity.class, resource.getId());
		String message = "权限: " + resource.getName() + "被删除 成功";
		this.autoService.delete(resource, true);
		j.setMsg(message);
		return j;
	}

	// 跳转到 权限配置帮助
	@RequestMapping(params = "help")
	public ModelAndView help() {
		return new ModelAndView("/system/permission/help");
	}
}
