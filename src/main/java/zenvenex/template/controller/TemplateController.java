/*
 * Serves the /template pages and AJAX calls, with Spring choosing the handler by which request
 * parameter is present, such as datagrid, save or del. The list and form handlers return view
 * names, while datagrid writes its paged result straight to the response through TagUtil. Reads,
 * writes and deletes of TemplateEntity go through the inherited baseService or a Select query. The
 * form and save handlers branch on the entity id: a non-empty id means an existing row, and an
 * empty one means a new row.
 */
package zenvenex.template.controller;

import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.string.StringUtils;

import zenvenex.template.model.entity.TemplateEntity;
import zenvenex.template.service.ITemplateService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

@Controller
@RequestMapping("/template")
public class TemplateController extends BaseController {
	@Inject
	private ITemplateService templateService;

	/**
	 * 
	 * 跳转到列表
	 * 
	 * @param request
	 * @param parentId
	 * @return
	 */
	@RequestMapping(params = "templateList")
	public ModelAndView templateList(HttpServletRequest request, String parentId) {
		return new ModelAndView("/template/template/templateList");
	}

	/**
	 * 
	 * 列表数据
	 * 
	 * @param request
	 * @param response
	 */
	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, TemplateEntity template,
			DataGrid dataGrid) {
		// Only a non-empty name adds a NAME LIKE filter, so a blank search runs the query with no
		// filter.
		ICondition condition = new Condition();
		if (!StringUtils.isNullOrEmpty(template.getName())) {
			condition.like("NAME", template.getName());
		}
		// The offset is (page - 1) * rows, so page 3 with 10 rows skips 20 rows and fetches the
		// next 10.
		IQueryResult<TemplateEntity> templatelistQr = new Select().forObject(TemplateEntity.class)
				.setPager((dataGrid.getPage() - 1) * dataGrid.getRows(), dataGrid.getRows()).setCondition(condition)
				.selectForResult();
		List<TemplateEntity> templatelist = templatelistQr.getList();
		// The total from the query result goes to the grid along with the page of rows, for its
		// pager.
		long total = templatelistQr.getTotal();
		dataGrid.setReaults(templatelist);
		dataGrid.setTotal(total);
		TagUtil.datagrid(response, dataGrid);
	}

	/**
	 * 
	 * 添加修改
	 * 
	 * @param template
	 * @param req
	 * @return
	 */
	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(TemplateEntity template, HttpServletRequest req) {
		// With an id, the request-bound object is swapped for the stored row; without one, the
		// bound object itself is shown as the form for a new record.
		if (StringUtils.hasText(template.getId())) {
			template = baseService.get(TemplateEntity.class, template.getId());
		}
		req.setAttribute("template", template);
		return new ModelAndView("/template/template/template");
	}

	/**
	 * 
	 * 保存
	 * 
	 * @param template
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(TemplateEntity template, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		String message;
		// The id alone picks update or insert, and both branches report the same message.
		if (StringUtils.hasText(template.getId())) {
			message = "保存成功！";
			baseService.update(template);
		} else {
			message = "保存成功！";
			baseService.add(template);
		}
		j.setMsg(message);
		return j;
	}

	/**
	 * 
	 * 删除
	 * 
	 * @param template
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(TemplateEntity template, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// Reloads by id so that delete is given the stored row instead of the request-bound
		// object.
		template = baseService.get(TemplateEntity.class, template.getId());
		String message = "删除成功！";
		baseService.delete(template, true);
		j.setMsg(message);
		return j;
	}

	/**
	 * 
	 * 得到模板列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "getTemplateDropList")
	@ResponseBody
	public List<TemplateEntity> getTemplateDropList(HttpServletRequest request) {
		// Passes a new entity with no fields set to getList to build the drop-down's options.
		TemplateEntity template = new TemplateEntity();
		return baseService.getList(template);
	}
}
