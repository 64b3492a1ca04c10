/*
 * Serves the /dataVariable pages and JSON for data variable records, which are linked to a data
 * table through dataTableId: list page, grid, edit form, save, delete and a drop-down filtered by
 * table. Persistence goes through the inherited autoService, and the form and list views sit under
 * /data/dataTable/.
 */
package zenvenex.data.controller;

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

import zenvenex.data.model.entity.DataVariableEntity;
import zenvenex.data.service.IDataVariableService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

@Controller
@RequestMapping("/dataVariable")
public class DataVariableController extends BaseController
{

	@Inject
	private IDataVariableService dataVariableService;

	/**
	 * 数据变量列表 页面
	 * 
	 * @return
	 */
	@RequestMapping(params = "dataList")
	public ModelAndView dataList(HttpServletRequest request, String parentId)
	{
		return new ModelAndView("/data/dataTable/data/dataList");
	}

	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request,HttpServletResponse response, DataVariableEntity data,
			DataGrid dataGrid)
	{

		OutPut<Long> total=new OutPut<>();
		
		// Passes -1 for both offset and row count instead of the grid's page and rows, unlike the
		// data type grid, and the grid total comes from the filled OutPut.
		List<DataVariableEntity> datalist = autoService.getList(-1,-1,data,total);

		dataGrid.setReaults(datalist);
		dataGrid.setTotal(total.get());
		
        TagUtil.datagrid(response, dataGrid);
	}

	/**
	 * 数据变量 添加或更新
	 * 
	 * @param data
	 * @return
	 */
	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(DataVariableEntity data,HttpServletRequest req)
	{
		// Loads the stored record for an existing id; a new variable reaches the form as the empty
		// bound entity.
		if (!StringUtils.isNullOrEmpty(data.getId()))
		{
			String id = data.getId();
			data = autoService.get(DataVariableEntity.class, id);
		}
		req.setAttribute("dataVariable", data);
		return new ModelAndView("/data/dataTable/dataVariable");
	}

	/**
	 * 保存 数据变量
	 * 
	 * @param data
	 * @return
	 */
	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(DataVariableEntity data,
			HttpServletRequest request)
	{
		AjaxJson j = new AjaxJson();

		String message;
		// The id alone decides between update and add; both branches report the same message.
		if (!StringUtils.isNullOrEmpty(data.getId()))
		{
			message = "保存成功！";
			autoService.update(data);
		}
		else
		{
			message = "保存成功！";
			autoService.add(data);
		}
		j.setMsg(message);
		return j;
	}
	
	
	/** 
	 * 
	 * 删除数据变量 
	 * */
	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(DataVariableEntity data , HttpServletRequest request)
	{
		AjaxJson j = new AjaxJson();
		
		data = autoService.get(DataVariableEntity.class, data.getId());
		
		String message = "删除成功！";
		
		// true is passed as delete's second argument, where the data type controller passes false.
		autoService.delete(data, true);
		

		j.setMsg(message);
		
		return j;
	}
	
	/**
	 * 获取数据变量的下拉数据
	 * 
	 * @return
	 */
	@RequestMapping(params = "getDataVariableDropList")
	@ResponseBody
	public List<DataVariableEntity> getDataVariableDropList(String dataTableId)
	{
		// A probe entity with only dataTableId set acts as the filter, so the list holds the
		// variables linked to that table, through the same getList overload the table grid uses.
		DataVariableEntity data=new DataVariableEntity();
		data.setDataTableId(dataTableId);
		return autoService.getList(data);
	}

	
}
