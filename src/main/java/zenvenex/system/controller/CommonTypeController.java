/*
 * Manages the tree of business category records through Spring MVC actions chosen by request
 * parameter: cache refresh, an edit page, save, delete, move, a code uniqueness check and several
 * read views. Reads come from ICommonTypeService in three shapes: raw entity lists, TreeNode lists
 * for a combo tree, and easyui datagrid responses written straight to the servlet response. Some
 * grid views page through the service and use an OutPut holder for the total. Others load every
 * child of a parent, filter them in memory with filterCommonType and report the filtered size as
 * the total. getSubTree turns children into plain maps that carry an isParent flag.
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
import welvodor.utility.tree.TreeNode;

import zenvenex.system.model.entity.CommonTypeEntity;
import zenvenex.system.service.ICommonTypeService;

import rxui.common.model.ValidForm;
import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.helper.oConvertUtils;
import rxui.json.AjaxJson;

/**
 * 业务类别信息控制器
 */
@Controller
@RequestMapping("/commonType")
public class CommonTypeController extends BaseController {

	/**
	 * Does most reads and writes; addorupdate and checkCode use the inherited autoService
	 * directly.
	 */
	@Inject
	protected ICommonTypeService commonTypeService;

	/**
	 * 刷新缓存
	 */
	@RequestMapping(params = "refreshCache")
	@ResponseBody
	public AjaxJson refreshCache() {
		AjaxJson json = new AjaxJson();
		// The reply always says success, because nothing is returned from the refresh for it to
		// check; an exception would propagate instead.
		commonTypeService.refreshCache();
		json.setMsg("刷新缓存成功！");
		return json;
	}

	/**
	 * 业务类别列表 页面跳转
	 */
	@RequestMapping(params = "commonTypeList")
	public ModelAndView commonTypeList(HttpServletRequest request, String parentId) {
		return new ModelAndView("system/commontype/commonTypeList");
	}

	/**
	 * 取得commontype树形下拉框
	 * 
	 * @param request
	 * @param response
	 */
	@RequestMapping(params = "commonTypeTree")
	@ResponseBody
	public List<CommonTypeEntity> commonTypeTree(HttpServletRequest request, HttpServletResponse response, String id, boolean includeParent) {
		OutPut<Long> total = new OutPut<Long>();
		// Passes -1 for start and rows and null for three other arguments, so only id and
		// includeParent shape the query; the total written into the holder is discarded.
		return commonTypeService.getList(-1, -1, null, null, null, id,includeParent,total);
	}

	/**
	 * 取得commontype树形(编码触发)
	 * 
	 * @param request 
	 * @param response
	 */
	@RequestMapping(params = "commonTypeEasyuiComboTree")
	@ResponseBody
	public List<TreeNode> commonTypeEasyuiComboTree(HttpServletRequest request, HttpServletResponse response, String code, Boolean isCodeRule) {
		// A missing flag becomes true before it reaches the service.
		if (isCodeRule == null) {
			isCodeRule = true;
		}
		return commonTypeService.getTreeByPCode(code, isCodeRule, false, null);
	}

	/**
	 * easyuiAJAX业务类别列表请求数据
	 * @param request
	 * @param response
	 * @param commonType
	 * @param dataGrid
	 */
	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, CommonTypeEntity commonType, DataGrid dataGrid) {
		OutPut<Long> total = new OutPut<Long>();
		// Only parentId of the bound entity is used as a filter; the other submitted fields are
		// ignored.
		List<CommonTypeEntity> commonTypeList = commonTypeService.getListByParentId(dataGrid.getStart(), dataGrid.getRows(), total, commonType.getParentId());
		dataGrid.setReaults(commonTypeList);
		dataGrid.setTotal(total.get());
		TagUtil.datagrid(response, dataGrid);
	}

	/**
	 * 新增或更新业务类别
	 * 
	 * @param commonType
	 * @param req
	 */
	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(CommonTypeEntity commonType, HttpServletRequest req) {
		// With an id, the bound object is replaced by the stored record, so the page edits saved
		// values; without one, the form-bound object is shown as a new record.
		if (StringUtils.hasText(commonType.getId())) {
			commonType = autoService.get(CommonTypeEntity.class, commonType.getId());
		}
		req.setAttribute("commonType", commonType);
		return new ModelAndView("system/commontype/commonType");
	}

	/**
	 * 保存业务类别
	 * 
	 * @param commonType
	 * @param request
	 */
	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(CommonTypeEntity commonType, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		ServiceResult result = commonTypeService.save(commonType);
		// The service's message is shown whether the save succeeded or not, and the submitted
		// parentId is sent back to the page.
		j.setMsg(result.getErrorMsg());
		j.setObj(commonType.getParentId());
		return j;
	}
	
	/**
	 * 删除业务类别
	 */
	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(CommonTypeEntity commonType, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// Only the id goes to the service; the parentId that is returned comes from the request,
		// not from the deleted record.
		ServiceResult result = commonTypeService.delete(commonType.getId());
		j.setMsg(result.getErrorMsg());
		j.setObj(commonType.getParentId());
		return j;
	}

	/**
	 * 移动
	 * 
	 * @param targetId
	 * @param dragId
	 * @param request
	 */
	@RequestMapping(params = "move")
	@ResponseBody
	public AjaxJson move(String targetId, String dragId, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// move returns nothing checked here, so the success message is sent regardless.
		commonTypeService.move(targetId, dragId);
		String message = "移动成功！";
		j.setMsg(message);
		return j;
	}

	/**
	 * Validates a code for the form: param carries the value being entered and code the record's
	 * current code. The check fails with status "n" only when some record already has that value
	 * and it differs from the current code. For example, editing a record with code A01 and
	 * keeping A01 passes, while a new record entering an existing A01 is rejected.
	 */
	@RequestMapping(params = "checkCode")
	@ResponseBody
	public ValidForm checkCode(HttpServletRequest request) {
		String rcode = oConvertUtils.getString(request.getParameter("param"));
		String code = oConvertUtils.getString(request.getParameter("code"));
		ValidForm v = new ValidForm();
		CommonTypeEntity q = new CommonTypeEntity();
		q.setCode(rcode);
		List<CommonTypeEntity> ctList = autoService.getList(q);
		if(ctList.size() >0 && !code.equals(rcode)) {
			v.setInfo("编码已存在");
			v.setStatus("n");

		}
		return v;

	}

	/**
	 * 根据parentCode取得业务类别下拉列表
	 * 
	 * @param response
	 * @param dataGrid
	 */
	@RequestMapping(params = "getChildByPCode")
	public void getChildByPCode(HttpServletResponse response, String parentCode, String helperCode, DataGrid dataGrid) {
		OutPut<Long> total = new OutPut<Long>();
		OutPut<List<CommonTypeEntity>> commonTypeListResult = new OutPut<List<CommonTypeEntity>>();
		// The service writes both the total and the page into OutPut holders instead of returning
		// them; the trailing false is passed as given.
		commonTypeService.getChildByPCode(dataGrid.getStart(), dataGrid.getRows(), parentCode, helperCode, total, commonTypeListResult, false);
		List<CommonTypeEntity> commonTypeList = commonTypeListResult.get();
		dataGrid.setTotal(total.get());
		dataGrid.setReaults(commonTypeList);
		TagUtil.datagrid(response, dataGrid);
	}

	/**
	 * 根据parentCode取得业务类别对话框
	 * 
	 * @param helperCode 辅助码过滤条件
	 * @param parentCode
	 * @param response
	 * @param dataGrid
	 */
	@RequestMapping(params = "getListByParentCode")
	public void getListByParentCode(HttpServletResponse response, String parentCode, String helperCode, String val, String remark, DataGrid dataGrid) {
		// All children are loaded and filtered in memory, and the total is the filtered size, so
		// the grid's start and rows are not applied.
		List<CommonTypeEntity> commonTypeList = commonTypeService.getListByParentCode(parentCode);
		//过滤
		commonTypeList = filterCommonType(commonTypeList, helperCode, val, remark);
		dataGrid.setTotal((long) commonTypeList.size());
		dataGrid.setReaults(commonTypeList);
		TagUtil.datagrid(response, dataGrid);
	}

	/**
	 * 取下级类别
	 * @param response
	 * @param parentId
	 * @param helperCode
	 * @param val
	 * @param remark
	 * @param dataGrid
	 */
	@RequestMapping(params = "getListByPId")
	public void getListByPId(HttpServletResponse response, String parentId, String helperCode, String val, String remark, DataGrid dataGrid) {
		// Same in-memory filtering as getListByParentCode, looked up by parent id instead of
		// parent code.
		List<CommonTypeEntity> commonTypeList = commonTypeService.getListByParentId(parentId);
		//过滤
		commonTypeList = filterCommonType(commonTypeList, helperCode, val, remark);
		dataGrid.setTotal((long) commonTypeList.size());
		dataGrid.setReaults(commonTypeList);
		TagUtil.datagrid(response, dataGrid);
	}
	
	@RequestMapping(params = "getSubTree")
	@ResponseBody
	public List<Map<String, Object>> getSubTree(String id) {
		//取下级业务类别
		List<CommonTypeEntity> commonTypeList = commonTypeService.getListByParentId(id);

		// Each of these four entity properties is mapped to a key of the same name.
		Map<String, String> mappingFields = new HashMap<String, String>();
		mappingFields.put("id", "id");
		mappingFields.put("parentId", "parentId");
		mappingFields.put("name", "name");
		mappingFields.put("isLeaf", "isLeaf");

		List<Map<String, Object>> mapList = BeanUtils.extract(commonTypeList, mappingFields);

		for (Map<String, Object> map : mapList) {
			//父节点，isLeaf为0
			Integer isLeaf = (Integer) map.get("isLeaf");
			// isLeaf 0 marks a node with children and any other value marks a leaf; a null isLeaf
			// would throw a NullPointerException on unboxing.
			if (isLeaf == 0) {
				map.put("isParent", true);
			} else {
				map.put("isParent", false);
			}
		}
		return mapList;
	}
	
	/**
	 * 过滤
	 * @param ctList
	 * @param helperCode
	 * @param val
	 * @param remark
	 * @return
	 */
	private List<CommonTypeEntity> filterCommonType(List<CommonTypeEntity> ctList, String helperCode, String val, String remark) {
		// A list for which hasNotLength holds is returned as given, without copying.
		if(ObjectUtils.hasNotLength(ctList)){
			return ctList;
		}
		
		List<CommonTypeEntity> ctNewList = new ArrayList<CommonTypeEntity>();
		for(CommonTypeEntity ct : ctList) {
			// When any filter is non-empty, an item is kept if at least one supplied filter occurs
			// within its field (OR, case-sensitive indexOf). E.g. helperCode "ab" with val "9"
			// keeps an item whose helpCode is "xabx" even if its val has no 9. When all three
			// filters are empty, every item is copied.
			if( !StringUtils.isNullOrEmpty(helperCode) || !StringUtils.isNullOrEmpty(val) || !StringUtils.isNullOrEmpty(remark) ) {
				boolean f = false;
				// A field that is null never matches.
				if( StringUtils.hasText(helperCode) && ct.getHelpCode() != null && ct.getHelpCode().indexOf(helperCode) > -1 ) {
					f = true;
				}
				if( StringUtils.hasText(val) && ct.getVal() != null && ct.getVal().indexOf(val) > -1 ) {
					f = true;
				}
				if( StringUtils.hasText(remark) && ct.getRemark() != null && ct.getRemark().indexOf(remark) > -1 ) {
					f = true;
				}
				if(f) {
					ctNewList.add(ct);
				}
			} else {
				ctNewList.add(ct);
			}
		}
		
		return ctNewList;
	}
	
	
	
	

}
