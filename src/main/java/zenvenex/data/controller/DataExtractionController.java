/*
 * Returns rows of a configured data table for list and grid widgets in three shapes: a paged grid
 * with a total, a paged list, and a full list. Each request builds a new DataSupportContext for
 * the logged-in user and initialises it with the table id. It then wraps the context in a
 * DataExtraction with permission checks switched on and passes every request parameter along as
 * query input. Extraction must run before the source data set is read, and the resulting keys are
 * converted to camelCase last.
 */
package zenvenex.data.controller;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import welvodor.base.controller.BaseController;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.meta.DataSet;
import welvodor.utility.json.DataSetUtils;

import zenvenex.data.service.IDataExtraction;
import zenvenex.data.service.IDataSupportContext;
import zenvenex.data.service.meta.DataExtraction;
import zenvenex.data.service.meta.DataSupportContext;

@Controller
@RequestMapping("/dataExtraction")
public class DataExtractionController extends BaseController {

    /**
     * 根据数据表的配置和权限提取数据列表,供datagrid使用
     */
    @RequestMapping(params = "datagrid")
    @ResponseBody
    public Map datagrid(HttpServletRequest request, HttpServletResponse response, String tableId, int page, int rows) {
        // 初始化数据上下文
        IDataSupportContext dataContext = new DataSupportContext(this.getLoginUser());
        dataContext.initContext(tableId);

        // 数据提取
        IDataExtraction dataExtraction = new DataExtraction(dataContext);
        dataExtraction.setPermissionCheck(true);
        Parameter parameter = buildParameter(request);

        // page is 1-based. Page 3 with rows 20 gives a start of 40 and a size of 20, and page 1
        // starts at 0.
        IQueryResult<Map> queryResult = dataExtraction.extract((page - 1) * rows, rows, parameter);
        DataSet dataSet = dataExtraction.getSourceDataSet();
        // Reference resolution and then type resolution run on the extracted rows, each result
        // feeding the next.
        dataSet = dataExtraction.resolverRefer(dataSet);
        dataSet = dataExtraction.resolverType(dataSet);
        dataSet = DataSetUtils.toCamelCase(dataSet);
        Map result = new HashMap();
        result.put("total", queryResult.getTotal());
        result.put("rows", dataSet);
        return result;
    }

    /**
     * 翻页获取列表
     */
    @RequestMapping(params = "dataListByPage")
    @ResponseBody
    public List dataListByPage(HttpServletRequest request, HttpServletResponse response, String tableId, int page, int rows) {
        // 初始化数据上下文
        IDataSupportContext dataContext = new DataSupportContext(this.getLoginUser());
        dataContext.initContext(tableId);

        // 数据提取
        IDataExtraction dataExtraction = new DataExtraction(dataContext);
        dataExtraction.setPermissionCheck(true);
        Parameter parameter = buildParameter(request);

        dataExtraction.extract((page - 1) * rows, rows, parameter);
        DataSet dataSet = dataExtraction.getSourceDataSet();
        // The return value is not used here; the resolved rows are read back through getRefDataSet
        // instead.
        dataExtraction.resolverRefer(dataSet);

        dataSet = dataExtraction.getRefDataSet();

        dataSet = DataSetUtils.toCamelCase(dataSet);

        return dataSet;
    }

    @RequestMapping(params = "dataList")
    @ResponseBody
    public List dataList(HttpServletRequest request, HttpServletResponse response, String tableId) {
        // 初始化数据上下文
        IDataSupportContext dataContext = new DataSupportContext(this.getLoginUser());
        dataContext.initContext(tableId);

        // 数据提取
        IDataExtraction dataExtraction = new DataExtraction(dataContext);
        dataExtraction.setPermissionCheck(true);
        Parameter parameter = buildParameter(request);

        // Passes -1 for both start and size instead of a page window. These rows skip reference
        // and type resolution.
        dataExtraction.extract(-1, -1, parameter);
        DataSet dataSet = dataExtraction.getSourceDataSet();

        dataSet = DataSetUtils.toCamelCase(dataSet);

        return dataSet;
    }

    /**
     * Copies every request parameter, including tableId, page and rows, into a Parameter. For a
     * parameter sent more than once, only the first value, as getParameter returns it, is kept.
     */
    private Parameter buildParameter(HttpServletRequest request) {
        Parameter parameter = Parameter.create();
        Enumeration<String> parameterNames = request.getParameterNames();
        while (parameterNames.hasMoreElements()) {
            String name = parameterNames.nextElement();
            String value = request.getParameter(name);
            parameter.put(name, value);
        }
        return parameter;
    }

}
