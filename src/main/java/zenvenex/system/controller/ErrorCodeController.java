/*
 * Serves the error-code admin screens: a list page, a paged grid fed by IErrorCodeService, an edit
 * form, a save action and a cache refresh. For the grid, the page and rows become an offset and a
 * limit. The service fills two OutPut holders with the match count and that page of rows, and both
 * are copied into the DataGrid and written to the response.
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

import zenvenex.system.model.entity.ErrorCodeEntity;
import zenvenex.system.service.IErrorCodeService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

@Controller
@RequestMapping("/errorCode")
public class ErrorCodeController extends BaseController {
	@Inject
	private IErrorCodeService errorCodeService;

	@RequestMapping(params = "list")
	public ModelAndView list(HttpServletRequest request) {
		return new ModelAndView("/system/errorCode/errorCodeList");
	}

	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, ErrorCodeEntity errorCode, DataGrid dataGrid) {
		OutPut<Long> total = new OutPut<Long>();
		OutPut<List<ErrorCodeEntity>> errorCodeEntityList = new OutPut<List<ErrorCodeEntity>>();
		// Converts the 1-based page into a row offset: page 3 with 20 rows starts at row 40. The
		// code and value from the bound entity act as filters.
		this.errorCodeService.getList((dataGrid.getPage() - 1) * dataGrid.getRows(), dataGrid.getRows(), errorCode.getCode(),
				errorCode.getValue(), total, errorCodeEntityList);
		List<ErrorCodeEntity> errorCodeList = errorCodeEntityList.get();
		dataGrid.setReaults(errorCodeList);
		dataGrid.setTotal(total.get());
		TagUtil.datagrid(response, dataGrid);
	}

	@RequestMapping(params = "addOrUpdate")
	public ModelAndView addorupdate(ErrorCodeEntity errorCode, HttpServletRequest req) {
		// With an id, the stored record is loaded for editing; without one, the bound, mostly
		// empty entity is shown as a new-record form.
		if (!StringUtils.isNullOrEmpty(errorCode.getId())) {
			errorCode = baseService.get(ErrorCodeEntity.class, errorCode.getId());
		}
		req.setAttribute("errorCode", errorCode);
		return new ModelAndView("/system/errorCode/errorCode");
	}

	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson addorupdate(ErrorCodeEntity errorCode) {
		AjaxJson j = new AjaxJson();

		// The id alone decides between update and insert, so the form must send the id back when
		// editing an existing code.
		if (!StringUtils.isNullOrEmpty(errorCode.getId())) {
			baseService.update(errorCode);
		} else {
			baseService.add(errorCode);
		}

		j.setMsg("更新成功！");
		return j;
	}

	@RequestMapping(params = "refreshCache")
	@ResponseBody
	public AjaxJson refreshCache() {
		AjaxJson json = new AjaxJson();

		this.errorCodeService.refreshCache();

		json.setMsg("刷新缓存成功！");
		return json;
	}
}
