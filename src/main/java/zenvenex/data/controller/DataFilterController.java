/*
 * Handles the filters attached to a data table: a grid of filters with the name of each one's data
 * variable filled in, plus loading a filter into its form, saving it and deleting it. All reads
 * and writes go through the inherited autoService and baseService.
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
import welvodor.utility.bean.BeanUtils;
import welvodor.utility.string.StringUtils;

import zenvenex.data.model.DataFilter;
import zenvenex.data.model.entity.DataFilterEntity;
import zenvenex.data.model.entity.DataVariableEntity;
import zenvenex.data.service.IDataFilterService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

@Controller
@RequestMapping("/dataFilter")
public class DataFilterController extends BaseController {
    @Inject
    private IDataFilterService dataFilterService;

    // 获取 dataFilter 列表
    @RequestMapping(params = "datagrid")
    public void datagrid(HttpServletRequest request, HttpServletResponse response, DataFilterEntity data,
                         DataGrid dataGrid) {

        OutPut<Long> total = new OutPut<Long>();
        // The bound entity acts as a query by example, so request fields such as dataTableId
        // narrow the list. -1, -1 are passed instead of a page window, and the row count lands in
        // total.
        List<DataFilterEntity> datalist = autoService.getList(-1, -1, data, total);

        List<DataFilter> dataFilterList = BeanUtils.copyList(datalist, DataFilter.class);
        // Each filter with a variable id costs one extra lookup. When the variable is missing, the
        // display name is left unset.
        for (DataFilter dataFilter : dataFilterList) {
            String dataVariableId = dataFilter.getDataVariableId();
            if (!StringUtils.isNullOrEmpty(dataVariableId)) {
                DataVariableEntity dataVariableEntity = baseService.get(DataVariableEntity.class, dataVariableId);
                if (dataVariableEntity != null) {
                    dataFilter.setDataVariableIdRefVal(dataVariableEntity.getName());
                }
            }
        }

        dataGrid.setReaults(dataFilterList);
        dataGrid.setTotal(total.get());
        TagUtil.datagrid(response, dataGrid);
    }

    // 获取dataFilter
    @RequestMapping(params = "addorupdate")
    public ModelAndView addorupdate(String dataTableId, DataFilterEntity data, HttpServletRequest req) {
        // An id that matches no stored filter falls back to a fresh entity, so the form still
        // opens, now as a new filter.
        if (!StringUtils.isNullOrEmpty(data.getId())) {
            data = autoService.get(DataFilterEntity.class, data.getId());
            if (data == null) {
                data = new DataFilterEntity();
            }
        }
        // Set from the request parameter after loading, replacing any stored value, so the form is
        // tied to the table it was opened from.
        data.setDataTableId(dataTableId);
        req.setAttribute("data", data);
        return new ModelAndView("/data/dataTable/dataFilter");
    }

    // save dataFilter
    @RequestMapping(params = "save")
    @ResponseBody
    public AjaxJson save(DataFilterEntity data, HttpServletRequest request) {
        AjaxJson j = new AjaxJson();
        String message;
        // A non-empty id selects update; otherwise the filter is inserted.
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

    // 删除dataFilter
    @RequestMapping(params = "del")
    @ResponseBody
    public AjaxJson del(DataFilterEntity data, HttpServletRequest request) {
        AjaxJson j = new AjaxJson();
        // Reloads by id so that delete receives the stored record rather than the partly bound
        // request object.
        data = autoService.get(DataFilterEntity.class, data.getId());

        String message = "删除成功！";
        baseService.delete(data, true);
        j.setMsg(message);
        return j;
    }

}
