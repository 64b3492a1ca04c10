/*
 * Serves the /dataTable endpoints, each picked by a request parameter: list and config pages, grid
 * JSON for stored table definitions and for physical database tables, saving, soft deletion, and
 * page generation from a template. Reads and plain updates go through the inherited autoService,
 * while inserting a new table and listing physical tables go to dataTableService. Generation
 * writes files under webpage/generate/ of the servlet context and then flags the table as created,
 * and templateDataGrid later opens those pages as views.
 */
package zenvenex.data.controller;

import java.util.List;

import javax.inject.Inject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.base.model.OutPut;
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.path.support.WebContextConfigPath;
import welvodor.utility.string.StringUtils;

import zenvenex.data.model.SchemeTable;
import zenvenex.data.model.entity.DataTableEntity;
import zenvenex.data.service.IDataTableService;
import zenvenex.data.service.IDataTableTemplate;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

@Controller
@RequestMapping("/dataTable")

public class DataTableController extends BaseController
{
	/**
	 * Handles inserts of new table definitions and the paged physical-table lookup; updates of
	 * existing tables do not pass through it.
	 */
	@Inject
	private IDataTableService dataTableService;
	
	/**
	 * Writes the generated pages for a table id into the directory it is given.
	 */
	@Inject
	private IDataTableTemplate  dataTableTemplate;
	/**
	 * easyui AJAX请求数据
	 *
	 * @param dataTable
	 * @param dataGrid
	 */
	@RequestMapping(params = "dataGrid")
	public void dataGrid(HttpServletRequest request,HttpServletResponse response, DataTableEntity dataTable, DataGrid dataGrid)
	{
		// Fetches every match for the bound filter in one call, so the total below is just the
		// list size, e.g. 25 rows gives a total of 25, with no paging on the server.
		List<DataTableEntity> dtList = autoService.getList(dataTable);
		dataGrid.setReaults(dtList);
		dataGrid.setTotal(new Long(dtList.size()));
        TagUtil.datagrid(response, dataGrid);
	}

	@RequestMapping(params = "dataTypeDropList")
	@ResponseBody
	public List<DataTableEntity> dataTableDropList()
	{
		return new Select()
		.forObject(DataTableEntity.class)
		.selectList();
	}
	
	@RequestMapping(params = "list")
	public ModelAndView list(HttpServletRequest request)
	{
		return new ModelAndView("/data/dataTable/dataTableList");
	}
	
	/** 
	 * 
	 * 添加或更新数据表格页面
	 * */
	@RequestMapping(params = "addOrUpdate")
	public ModelAndView addOrUpdate(DataTableEntity dataTable,
			HttpServletRequest req)
	{
		// Only an existing id loads the stored record into the request; for a new table the view
		// gets no dataTable attribute at all.
		if (!StringUtils.isNullOrEmpty(dataTable.getId()))
		{
			String id = dataTable.getId();
			dataTable = autoService.get(DataTableEntity.class, id);
			req.setAttribute("dataTable", dataTable);
		}
		return new ModelAndView("/data/dataTable/dataTable");
	}
	
	/**
	 * 保存数据表格
	 * @param dataTable
	 * @param request
	 */
	@RequestMapping(params = "save")
	@ResponseBody

	public AjaxJson save( DataTableEntity dataTable, HttpServletRequest request)
	{
		AjaxJson j = new AjaxJson();

		String message;
		// A non-empty id means an existing row, updated directly; otherwise the service performs
		// the insert, and the message tells the two cases apart.
		if (!StringUtils.isNullOrEmpty(dataTable.getId()))
		{ 
			message = "保存成功";
			autoService.update(dataTable);
		}
		else
		{
			message = "添加成功";
			dataTableService.saveDataTable(dataTable);
		}

		j.setMsg(message);

		return j;
	}

	/** 
	 * 
	 * 删除数据表格（标记为无效）
	 * */
	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del( DataTableEntity dataTable, HttpServletRequest request)
	{
		AjaxJson j = new AjaxJson();
		// Reloads the record by id so its name is available for the message and the update is made
		// on the stored record rather than on the bound request fields.
		dataTable = autoService.get(DataTableEntity.class, dataTable.getId());
		String message = "数据表格: "+dataTable.getName()+"被删除 成功";
		// Marks the row as deleted instead of removing it.
		dataTable.setRecordStatus(DataTableEntity.IS_DELETE);
		autoService.update(dataTable);
		j.setMsg(message);

		return j;
	}

	@RequestMapping(params = "tableOrViewList")
	public ModelAndView tableOrViewList()
	{
		return new ModelAndView("/data/dataTable/tableOrViewList");
	}
	
	/** 
	 * 获取物理表信息公共方法 
	 * */
	@RequestMapping(params = "tableOrViewGrid")
	public void tableOrViewGrid(HttpServletRequest request,HttpServletResponse response, DataGrid dataGrid) {
		
		OutPut<Long> total=new OutPut<>();
		
		// Offset is (page - 1) * rows, e.g. page 3 with 10 rows starts at 20; the literal text
		// DATABASE() is passed as the first argument, and the grid total is read back from the
		// OutPut.
		List<SchemeTable> dtList = dataTableService.getPhysicalTables("DATABASE()",(dataGrid.getPage()-1)*dataGrid.getRows(), dataGrid.getRows(), total);
		dataGrid.setReaults(dtList);
		dataGrid.setTotal(total.get());
        TagUtil.datagrid(response, dataGrid);

	}
	
	/** 
	 * 
	 * 获取数据表格配置信息 
	 * */
	@RequestMapping(params = "dataTableConfig")
	public ModelAndView dataTableConfig(HttpServletRequest request,String id)
	{
		
		DataTableEntity dataTableEntity=autoService.get(DataTableEntity.class, id);
		
		request.setAttribute("dataTable", dataTableEntity);
		
		return new ModelAndView("/data/dataTable/dataTableConfig");
	}
	
	/** 
	 * 
	 * 根据模板生成数据表格页面，并标记为已生成
	 * */
	@RequestMapping(params = "generateTemplate")
	@ResponseBody
	public AjaxJson generateTemplate(HttpServletRequest request,String tableId)
	{
		
		AjaxJson j = new AjaxJson();
		ServletContext context=request.getServletContext();
		
		// Points at webpage/generate/ under this servlet context. processPath() runs before
		// getLocation() is read.
		WebContextConfigPath root= new WebContextConfigPath(new String[] {"webpage/generate/"},context);
		
		root.processPath();
		
		// Pages are written before the flag is set, so a generation that throws leaves isCreate
		// unchanged.
		dataTableTemplate.generateByTemplate(tableId, root.getLocation());
		
		
		// A fresh entity carrying only the id and the created flag is what gets sent to update.
		DataTableEntity dt=new DataTableEntity();
		dt.setId(tableId);
		dt.setIsCreate(DataTableEntity.IS_CREATE_YES);
		autoService.update(dt);
		
		// Returned without a message.
		return j;
	}

	@RequestMapping(params = "templateDataGrid")
	public ModelAndView templateDataGrid(String id)
	{
		
		// cleanPath collapses dot segments, so an id such as ../admin becomes /admin and fails the
		// prefix check below, which keeps the view inside /generate/.
		String viewName = org.springframework.util.StringUtils.cleanPath("/generate/" + id);
		if (!viewName.startsWith("/generate/"))
		{
			throw new IllegalArgumentException("Invalid template id: " + id);
		}
		return new ModelAndView(viewName);
	}
	
}
