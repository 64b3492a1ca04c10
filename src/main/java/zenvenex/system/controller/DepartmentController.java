/*
 * Serves the department management pages and their JSON endpoints: a paged grid, several tree
 * feeds, the form open, save and delete actions, drag-to-reparent, lazy subtree loading and
 * reordering. Reads go through departService, which fills OutPut holders with the list and the
 * total instead of returning them. Single-entity loads and writes go through the inherited
 * etpAutoService. The tree endpoints ask for the whole list unpaged and then reshape it. Save and
 * delete answer with an AjaxJson whose obj carries the parent id, so the page can refresh that
 * branch.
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
import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.utility.bean.BeanUtils;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.string.StringUtils;
import welvodor.utility.tree.TreeHelper;
import welvodor.utility.tree.TreeNode;

import zenvenex.system.model.entity.DepartmentEntity;
import zenvenex.system.service.IDepartmentService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

/**
 * 部门管理
 */
@Controller
@RequestMapping("/depart")
public class DepartmentController extends BaseController {

	/**
	 * Supplies department lists, deletion, child lookup and sorting for the handlers below.
	 */
	@Inject
	private IDepartmentService departService;
	/**
	 * 部门管理主页
	 * 
	 * @return
	 */
	@RequestMapping(params = "departMain")
	public ModelAndView departMain(HttpServletRequest request) {
		return new ModelAndView("/system/depart/departMain");
	}

	/**
	 * easyuiAJAX请求数据
	 */

	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, DepartmentEntity dept,
			DataGrid dataGrid) {
		// total is written by getList as an output holder and read after the call; extra is passed
		// in empty.
		OutPut<Long> total = new OutPut<Long>();
		Map<String, Object> extra = new HashMap<String, Object>();
		List<DepartmentEntity> departmentList = departService.getList(dataGrid.getStart(), dataGrid.getRows(), total, dept, extra);
		dataGrid.setReaults(departmentList);
		dataGrid.setTotal(total.get());
		TagUtil.datagrid(response, dataGrid);
	}
	/**
	 * 获得部门树（不分页）
	 * @param request
	 * @param response
	 * @param id 父级ID
	 * @param includeParent
	 * @return
	 */
	@RequestMapping(params = "departtree")
	@ResponseBody
	public List<DepartmentEntity> departtree(HttpServletRequest request, HttpServletResponse response,String id,boolean includeParent){
		OutPut<Long> total=new OutPut<Long>();
		OutPut<List<DepartmentEntity>> departmentList=new OutPut<List<DepartmentEntity>>();
		// Start and rows of -1 are passed so the list is not paged, as in every tree endpoint
		// here. The list arrives through the departmentList holder, not the return value. id is
		// documented as the parent id.
		departService.getList(-1, -1,null,null,id,includeParent,total,departmentList);
		return departmentList.get();
	}
	
	/**
	 * 获得部门树combotree
	 * @param request
	 * @param response
	 * @param id
	 * @param includeParent
	 * @return
	 */
	@RequestMapping(params = "departComboTree")
	@ResponseBody
	public  TreeNode  departComboTree(HttpServletRequest request, HttpServletResponse response,String id,boolean includeParent){
		List<DepartmentEntity> result = new ArrayList<DepartmentEntity>();
		OutPut<Long> total = new OutPut<Long>();
		OutPut<List<DepartmentEntity>> departmentList = new OutPut<List<DepartmentEntity>>();
		departService.getList(-1, -1,null,null,id,includeParent, total, departmentList);
		result=departmentList.get();
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		// Each department becomes a TreeNode keyed by id and parent id, so TreeHelper can link
		// children to their parents.
		for (DepartmentEntity dept : result) {
			TreeNode node = new TreeNode();
			node.setId(dept.getId());
			node.setPid(dept.getParentId());
			node.setText(dept.getName());
			nodes.add(node);
		}
		List<TreeNode> menuTree = TreeHelper.generateJsonTree(nodes);
		// Only the first top-level node is returned, forced to expand. If the list is empty the
		// response body is null, and any further top-level nodes are dropped.
		TreeNode root = null;
		if (!menuTree.isEmpty()) {
			root = menuTree.get(0);
			root.setExpand(true);
		}
		return root;
	}
	@RequestMapping(params = "departEasyuiComboTree")
	@ResponseBody
	public List<TreeNode> departEasyuiComboTree(HttpServletRequest request, HttpServletResponse response,
			String id,boolean includeParent) {
		List<DepartmentEntity> result = new ArrayList<DepartmentEntity>();
		OutPut<Long> total = new OutPut<Long>();
		OutPut<List<DepartmentEntity>> departmentList = new OutPut<List<DepartmentEntity>>();
		departService.getList(-1, -1, null, null,id,includeParent,total, departmentList);
		result=departmentList.get();
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (DepartmentEntity dept : result) {
			TreeNode node = new TreeNode();
			node.setId(dept.getId());
			node.setPid(dept.getParentId());
			node.setText(dept.getName());
			nodes.add(node);
		}
		// Unlike departComboTree, the whole list of top-level nodes is returned; only the first
		// one is marked expanded and "open".
		List<TreeNode> menuTree = TreeHelper.generateJsonTree(nodes);
		TreeNode root = null;
		if (!menuTree.isEmpty()) {
			root = menuTree.get(0);
			root.setExpand(true);
			root.setState("open");
		}
		return menuTree;

	}


	/**
	 * 部门录入页面打开
	 * 
	 * @return
	 */
	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(DepartmentEntity depart, HttpServletRequest req) {

		// parentId is put on the request before depart may be replaced below, so a new child form
		// keeps the parent chosen in the tree.
		req.setAttribute("parentId", depart.getParentId());

		// With an id the form is filled from the stored row; without one the bound, mostly empty
		// object is shown as a blank add form.
		if (StringUtils.hasText(depart.getId())) {
			depart = etpAutoService.get(DepartmentEntity.class, depart.getId());
		}
		req.setAttribute("depart", depart);
		return new ModelAndView("/system/depart/depart");
	}

	/**
	 * 部门保存
	 * 
	 * @param depart
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(DepartmentEntity depart, HttpServletRequest request) {
		// An empty parentId field means a top-level department, so it is stored as null rather
		// than as an empty string.
		String pid=request.getParameter("parentId");
		if(pid.equals("")){
			depart.setParentId(null);
		}
		
		AjaxJson j = new AjaxJson();
		String message;
		// An id with text selects update, otherwise add; the message uses the submitted name.
		if (StringUtils.hasText(depart.getId())) {
		
			message = "部门: " + depart.getName() + "被更新成功";
			etpAutoService.update(depart);
		} else {
			message = "部门: " + depart.getName() + "被添加成功";
			etpAutoService.add(depart);
		}
		j.setMsg(message);
		// The parent id lets the caller reload the branch that holds the saved node.
		j.setObj(depart.getParentId());
		return j;
	}

	/**
	 * 部门删除
	 * @param id
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(String id, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// The entity is loaded before deletion so its name and parent id are still at hand for the
		// reply.
		DepartmentEntity depart = etpAutoService.get(DepartmentEntity.class, id);
		String message = "部门: " + depart.getName() + "被删除 成功";
		departService.delDept(id);
		j.setMsg(message);
		j.setObj(depart.getParentId());
		return j;
	}

	/**
	 * 部门拖动 
	 * @param targetId
	 * @param dragId
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "move")
	@ResponseBody
	public AjaxJson move(String targetId, String dragId, HttpServletRequest request) {

		AjaxJson j = new AjaxJson();

		DepartmentEntity drag = etpAutoService.get(DepartmentEntity.class, dragId);
		// Only the dragged node's parentId changes; its own children follow it because they still
		// point at its id.
		drag.setParentId(targetId);
		etpAutoService.update(drag);
		String message = "移动成功！";
		j.setMsg(message);

		return j;
	}

	@RequestMapping(params = "getSubTree")
	@ResponseBody
	public List<Map<String, Object>> getSubTree(String id) {
		// Returns only direct children. A further getListByParentId call per child checks for
		// grandchildren, so n children cost n+1 lookups.
		List<DepartmentEntity> deptList = departService.getListByParentId(id);
		Map<String, String> mappingFields = new HashMap<String, String>();
		mappingFields.put("id", "id");
		mappingFields.put("parentId", "parentId");
		mappingFields.put("name", "name");
		// Copies only id, parentId and name into plain maps under the same keys.
		List<Map<String, Object>> mapList = BeanUtils.extract(deptList, mappingFields);
		for (Map<String, Object> map : mapList) {
			String pid = String.valueOf(map.get("id"));
			// isParent is added only when the child has at least one child of its own; leaf maps
			// carry no isParent key at all.
			if (ObjectUtils.hasLength(departService.getListByParentId(pid))) {
				map.put("isParent", true);
			}
		}

		return mapList;
	}
	
	@RequestMapping(params = "toSortDepart")
	
	public ModelAndView toSortDepart(HttpServletRequest request,String parentId){
		
		// Hands the parent whose children are to be reordered on to the sort view.
		request.setAttribute("parentId", parentId);
		
		return new ModelAndView("system/depart/sort");
		
	}
	
	@RequestMapping(params = "sortDepart")
	@ResponseBody
	public AjaxJson sortDepart(HttpServletRequest request,String ids,String sorts,String pid){
		
		AjaxJson j = new AjaxJson();
		
		// ids and sorts are passed through as raw strings; the service reports failure through a
		// non-zero error code.
		ServiceResult sr= departService.sortDepart(ids,sorts,pid);	
		
		// Error code 0 is the only success; any other code shows the service's own message instead
		// of the fixed text.
		j.setSuccess(sr.getErrorCode()==0);
		
		if (j.isSuccess()) {		
			j.setMsg("排序成功");
		}else{
			j.setMsg(sr.getErrorMsg());
		}

		
		return j;
		
		
		
	}


}
