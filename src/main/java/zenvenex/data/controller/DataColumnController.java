/*
 * Serves the editing screens for a data table's columns: a sorted grid with readable names filled
 * in, a form loader, save, delete, a drop-down list and a reorder action. Reads and writes go
 * through the inherited autoService and baseService. The grid query is instead built directly with
 * Select, and reordering is delegated to the injected IDataColumnService. The grid returns
 * DataColumn copies rather than the stored entities, so display-only values can be attached
 * without touching persisted rows.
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
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.cmd.OrderType;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.bean.BeanUtils;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.string.StringUtils;

import zenvenex.data.model.DataColumn;
import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.model.entity.DataTableEntity;
import zenvenex.data.model.entity.DataTypeEntity;
import zenvenex.data.service.IDataColumnService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

@Controller
@RequestMapping("/dataColumn")
public class DataColumnController extends BaseController {
    @Inject
    private IDataColumnService dataColumnService;

    @RequestMapping(params = "dataList")
    public ModelAndView dataList(HttpServletRequest request, String parentId) {
        return new ModelAndView("/data/data/dataList");
    }

    // 按排序获取数据表的数据列list
    @RequestMapping(params = "datagrid")
    public void datagrid(HttpServletRequest request, HttpServletResponse response
            , String dataTableId, DataGrid dataGrid) {

        // Receives the row count reported by the query, which is then handed to the grid as its
        // total.
        OutPut<Long> total = new OutPut<Long>();
        DataColumnEntity data = new DataColumnEntity();
        data.setDataTableId(dataTableId);
        ICondition condition = new Condition();
        // Only columns of the requested table are selected, in ascending SORT order, so the grid
        // shows the stored column order.
        condition.eq("DATA_TABLE_ID", dataTableId);
        IQueryResult<DataColumnEntity> dataResult = new Select()
                .forObject(DataColumnEntity.class)
                .setCondition(condition).order("SORT", OrderType.ASC)
                .selectForResult();
        total.set(dataResult.getTotal());
        List<DataColumnEntity> datalist = dataResult.getList();
        // Copies each entity into a DataColumn, which adds the RefVal fields used for display
        // names.
        List<DataColumn> dtList = BeanUtils.copyList(datalist, DataColumn.class);
        // Each row costs up to two extra single-record reads, so 12 columns that all have a data
        // type and a display reference trigger 24 lookups. When an id is empty or its lookup finds
        // nothing, the matching RefVal stays unset.
        for (DataColumn dataColumn : dtList) {
            if (!StringUtils.isNullOrEmpty(dataColumn.getDataTypeId())) {
                DataTypeEntity dataType = baseService.get(DataTypeEntity.class, dataColumn.getDataTypeId());
                if (ObjectUtils.isNotNull(dataType)) {
                    String dataTypeIdRefVal = dataType.getName();
                    dataColumn.setDataTypeIdRefVal(dataTypeIdRefVal);
                }
            }
            if (!StringUtils.isNullOrEmpty(dataColumn.getDisplayRefId())) {
                DataTableEntity dataTable = baseService.get(DataTableEntity.class, dataColumn.getDisplayRefId());
                if (ObjectUtils.isNotNull(dataTable)) {
                    String displayRefIdRefVal = dataTable.getName();
                    dataColumn.setDisplayRefIdRefVal(displayRefIdRefVal);
                }
            }
        }
        dataGrid.setReaults(dtList);
        dataGrid.setTotal(total.get());
        TagUtil.datagrid(response, dataGrid);
    }

    // 获取数据列
    @RequestMapping(params = "addorupdate")
    public ModelAndView addorupdate(DataColumnEntity data, HttpServletRequest req) {
        // With an id, the form is filled from the stored record. Without one, the bound, mostly
        // empty entity is shown, so the form opens blank for a new column.
        if (!StringUtils.isNullOrEmpty(data.getId())) {
            data = autoService.get(DataColumnEntity.class, data.getId());
        }
        req.setAttribute("dataColumn", data);
        return new ModelAndView("/data/dataTable/dataColumn");
    }

    // save 数据列
    @RequestMapping(params = "save")
    @ResponseBody
    public AjaxJson save(DataColumnEntity data, HttpServletRequest request) {
        AjaxJson j = new AjaxJson();
        String message;
        // A non-empty id means the column is updated; otherwise it is inserted. Both paths report
        // the same message.
        if (!StringUtils.isNullOrEmpty(data.getId())) {
            message = "保存成功！";
            autoService.update(data);
        } else {
            message = "保存成功！";
            autoService.add(data);
        }
        j.setMsg(message);
        return j;
    }

    // 删除数据列
    @RequestMapping(params = "del")
    @ResponseBody
    public AjaxJson del(DataColumnEntity data, HttpServletRequest request) {
        AjaxJson j = new AjaxJson();
        // Reloads the full record by id before handing it to delete.
        data = autoService.get(DataColumnEntity.class, data.getId());

        String message = "删除成功！";
        baseService.delete(data, true);
        j.setMsg(message);
        return j;
    }

    // 获取数据列下拉列表
    @RequestMapping(params = "getDataColumnDropList")
    @ResponseBody
    public List<DataColumnEntity> getDataColumnDropList(String dataTableId) {
        DataColumnEntity dataColumn = new DataColumnEntity();
        // Query by example: only dataTableId is set, so every column of that table is returned.
        dataColumn.setDataTableId(dataTableId);
        return autoService.getList(dataColumn);
    }

    @RequestMapping(params = "sort")
    @ResponseBody
    public AjaxJson sort(DataColumnEntity data, int sortType, HttpServletRequest request) {
        AjaxJson j = new AjaxJson();
        // Reordering is delegated to the service, which decides what each sortType value means.
        dataColumnService.sortColumn(data.getId(), sortType);
        String message = "排序成功！";
        j.setMsg(message);
        return j;
    }
}
