/*
 * Serves the /dataType pages and JSON for data type records: a list page, a paged grid, an edit
 * form, save, delete and a drop-down list. Every read and write goes through the inherited
 * autoService, except the drop-down, which queries through the Select builder.
 */
package zenvenex.data.controller;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.base.model.OutPut;
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.string.StringUtils;

import zenvenex.data.model.entity.DataTypeEntity;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

@Controller
@RequestMapping("/dataType")
public class DataTypeController extends BaseController
{

	/**
	 * 数据类型列表 页面
	 * 
	 * @return
	 */
	@RequestMapping(params = "dataList")
	public ModelAndView dataList(HttpServletRequest request, String parentId)
	{
		return new ModelAndView("/data/dataType/dataTypeList");
	}

	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request,
			HttpServletResponse response, DataTypeEntity data, DataGrid dataGrid)
	{

		OutPut<Long> total = new OutPut<>();

		// Offset is (page - 1) * rows, e.g. page 2 with 20 rows fetches from 20; the count shown
		// by the grid comes from the filled OutPut, not from the list size.
		List<DataTypeEntity> datalist = autoService
				.getList((dataGrid.getPage() - 1) * dataGrid.getRows(),
						dataGrid.getRows(), data, total);

		dataGrid.setReaults(datalist);
		dataGrid.setTotal(total.get());
		TagUtil.datagrid(response, dataGrid);
	}

	/**
	 * 添加或更新数据类型
	 * 
	 * @param data
	 * @param req
	 * @return
	 */
	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(DataTypeEntity data, HttpServletRequest req)
	{
		// With an id the stored record replaces the bound one; without, the empty bound entity
		// still reaches the form as dataType.
		if (!StringUtils.isNullOrEmpty(data.getId()))
		{
			String id = data.getId();
			data = autoService.get(DataTypeEntity.class, id);
		}
		req.setAttribute("dataType", data);
		return new ModelAndView("/data/dataType/dataType");
	}

	/**
	 * 保存数据类型
	 * 
	 * @param data
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(DataTypeEntity data, HttpServletRequest request)
	{
		AjaxJson j = new AjaxJson();
		String message;
		// Both branches give the same message; only the id decides between update and add.
		if (!StringUtils.isNullOrEmpty(data.getId()))
		{
			message = "保存成功！";
			autoService.update(data);
		} else
		{
			message = "保存成功！";
			autoService.add(data);
		}
		j.setMsg(message);
		return j;
	}

	/**
	 * 删除数据类型
	 * 
	 * @param data
	 * @param request
	 */
	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(DataTypeEntity data, HttpServletRequest request)
	{
		AjaxJson j = new AjaxJson();
		// The record is reloaded by id before deletion, and false is passed as delete's second
		// argument, unlike the true used for data variables.
		data = autoService.get(DataTypeEntity.class, data.getId());
		String message = "删除成功！";
		autoService.delete(data, false);
		j.setMsg(message);
		return j;
	}

	@RequestMapping(params = "dataTypeDropList")
	@ResponseBody
	public List<DataTypeEntity> dataTypeDropList(DataTypeEntity dataType)
	{
		// Builds the query from the entity class alone, with no conditions taken from the dataType
		// argument.
		return new Select().forObject(DataTypeEntity.class).selectList();
	}
}
