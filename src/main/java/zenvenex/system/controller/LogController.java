/*
 * Shows the log list page and an add-or-edit form, and feeds the list grid. The grid gets its rows
 * by passing the DataGrid and the bound LogEntity filter to ILogService, then writes them out as
 * grid JSON.
 */
package zenvenex.system.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.utility.string.StringUtils;

import zenvenex.data.service.meta.WebDataRule;
import zenvenex.system.model.entity.LogEntity;
import zenvenex.system.service.ILogService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;

/**
 * 日志控制类
 */
@Controller
@RequestMapping("/log")
public class LogController extends BaseController {
	@Inject
	private ILogService logService;

	/**
	 * 跳转至日志列表页面
	 * 
	 * @param request
	 */
	@RequestMapping(params = "list")
	public ModelAndView list(HttpServletRequest request) {
		return new ModelAndView("/system/log/logList");
	}

	/**
	 * 跳转至日志添加页面
	 * 
	 * @param req
	 */
	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(LogEntity log, HttpServletRequest req) {
		// An id with text loads the stored log for the form; otherwise the bound entity is shown
		// as it is.
		if (StringUtils.hasText(log.getId())) {
			log = autoService.get(LogEntity.class, log.getId());
		}
		req.setAttribute("log", log);
		return new ModelAndView("/system/log/log");
	}

	/**
	 * 获取日志列表
	 */
	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, LogEntity log, DataGrid dataGrid) {
		// 分页返回列表
		Map<String, Object> extraParams = new HashMap<String, Object>();
		// No extra parameters and no data rule are applied. The DataGrid itself goes to the
		// service, and this method sets no total of its own.
		WebDataRule dataRule = null;

		List<LogEntity> loglist = this.logService.getList(dataGrid, log, extraParams, dataRule);
		dataGrid.setReaults(loglist);

		TagUtil.datagrid(response, dataGrid);
	}
}
