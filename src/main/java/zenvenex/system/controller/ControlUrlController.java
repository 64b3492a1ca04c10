/*
 * Maintains control URL records through Spring MVC actions chosen by request parameter: an unpaged
 * grid, an edit page, save and delete, all through the inherited autoService. Save picks update or
 * add by whether the bound entity carries an id, and delete reloads the record first so the reply
 * can quote its URL.
 */
package zenvenex.system.controller;

import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.utility.string.StringUtils;

import zenvenex.system.model.entity.ControlUrlEntity;
import zenvenex.system.service.IControlUrlService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

/**
 * 控制地址管理
 */
@Controller
@RequestMapping("/controlUrl")
public class ControlUrlController extends BaseController {

	@Inject
	private IControlUrlService controlUrlService;
	
	/**
	 * easyuiAJAX控制地址列表请求数据
	 * @param request
	 * @param response
	 * @param controlUrl
	 * @param dataGrid
	 */
	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, ControlUrlEntity controlUrl, DataGrid dataGrid) {
		// The bound entity acts as the query example; every match is returned and the total is
		// just the list size, so grid paging is not applied.
		List<ControlUrlEntity> cuList = autoService.getList(controlUrl);
		dataGrid.setReaults(cuList);
		dataGrid.setTotal(new Long(cuList.size()));
		TagUtil.datagrid(response, dataGrid);
	}


	/**
	 * 新增或更新控制地址
	 * 
	 * @param controlUrl
	 * @param req
	 */
	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(ControlUrlEntity controlUrl, HttpServletRequest req) {
		// With an id, the stored record replaces the bound one; otherwise the form-bound object is
		// shown as a new entry.
		if (!StringUtils.isNullOrEmpty(controlUrl.getId())) {
			controlUrl = autoService.get(ControlUrlEntity.class, controlUrl.getId());
		}
		req.setAttribute("controlUrl", controlUrl);
		return new ModelAndView("/system/controlurl/controlurl");
	}

	/**
	 * 保存信息
	 */
	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(ControlUrlEntity controlUrl, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		String message;
		// A non-empty id means update, otherwise insert; either message quotes the submitted URL.
		if (!StringUtils.isNullOrEmpty(controlUrl.getId())) {
			message = "控制地址: " + controlUrl.getUrl() + "被更新成功";
            autoService.update(controlUrl);
		} else {
			message = "控制地址: " + controlUrl.getUrl() + "被添加成功";
            autoService.add(controlUrl);
		}
		j.setMsg(message);
		return j;
	}
	
	/**
	 * 删除控制地址
	 * @param controlUrl
	 * @param request
	 */
	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(ControlUrlEntity controlUrl, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// Reloaded from storage so the message quotes the stored URL rather than anything
		// submitted.
		controlUrl = autoService.get(ControlUrlEntity.class, controlUrl.getId());
		String message = "控制地址: " + controlUrl.getUrl() + "被删除 成功";
		autoService.delete(controlUrl, true);
		j.setMsg(message);
		return j;
	}


}
