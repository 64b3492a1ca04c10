/*
 * Manages system parameters: a list page, a paged grid filtered by name, code and value through
 * IParamService, an edit form with save, and a reload of the cached system parameters. The grid
 * reads the count and the rows from OutPut holders that the service fills, then writes them out as
 * grid JSON.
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
import welvodor.base.model.OutPut;
import welvodor.utility.string.StringUtils;

import zenvenex.system.model.entity.ParamEntity;
import zenvenex.system.service.IParamService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

/**
 * 参数控制类
 */
@Controller
@RequestMapping("/param")
public class ParamController extends BaseController {
	@Inject
	protected IParamService paramService;

	/**
	 * 参数列表
	 * 
	 * @param request
	 */
	@RequestMapping(params = "list")
	public ModelAndView list(HttpServletRequest request) {
		return new ModelAndView("/system/param/paramList");
	}

	/**
	 * 填充参数列表
	 */
	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, ParamEntity param, DataGrid dataGrid,
			String deptId) {
		OutPut<Long> total = new OutPut<Long>();
		OutPut<List<ParamEntity>> paramEntityList = new OutPut<List<ParamEntity>>();
		// Page and rows become a row offset: with 10 rows per page, page 1 starts at 0 and page 2
		// at 10.
		this.paramService.getList((dataGrid.getPage() - 1) * dataGrid.getRows(), dataGrid.getRows(), param.getName(),
				param.getCode(), param.getVal(), total, paramEntityList);
		List<ParamEntity> paramList = paramEntityList.get();
		dataGrid.setReaults(paramList);
		dataGrid.setTotal(total.get());
		TagUtil.datagrid(response, dataGrid);
	}

	/**
	 * 进入参数编辑页面
	 * 
	 * @param req
	 */
	@RequestMapping(params = "addOrUpdate")
	public ModelAndView addorupdate(ParamEntity param, HttpServletRequest req) {
		// An id with text loads the stored parameter; the form reads it under the name sysParam,
		// not param.
		if (StringUtils.hasText(param.getId())) {
			param = baseService.get(ParamEntity.class, param.getId());
		}
		req.setAttribute("sysParam", param);
		return new ModelAndView("/system/param/param");
	}

	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson addorupdate(ParamEntity param) {
		AjaxJson j = new AjaxJson();
		// A blank id means a new parameter is added; otherwise the existing row is updated.
		if (StringUtils.hasText(param.getId())) {
			baseService.update(param);
		} else {
			baseService.add(param);
		}
		j.setMsg("保存成功！");
		return j;
	}

	/**
	 * 刷新系统属性缓存
	 */
	@RequestMapping(params = "reloadCache")
	@ResponseBody
	public AjaxJson reloadCache() {
		// The save action does not call this, so reloading the cached parameters is a separate
		// step after edits.
		this.paramService.reloadSystemParam();

		AjaxJson j = new AjaxJson();
		j.setMsg("刷新系统参数缓存成功！");
		return j;
	}
}
