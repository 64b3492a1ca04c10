/*
 * Generates a JSP page for one data table by filling a template. generateByTemplate loads a
 * DataSupportContext for the table id. Four builders then put entries under dataTable,
 * dataColumns, dataToolbar and dataScript into a single model map. Next it creates the output
 * directory and renders the context's template path with that map into a file named after the
 * table id. The builders only add separate keys, so their order does not change the model;
 * createOutPath runs before render writes the file.
 */
package zenvenex.data.service.template;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

import welvodor.base.service.impl.RootService;
import welvodor.utility.string.StringUtils;

import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.model.entity.DataTableEntity;
import zenvenex.data.model.entity.DataTypeEntity;
import zenvenex.data.service.IDataReferHandler;
import zenvenex.data.service.IDataSupportContext;
import zenvenex.data.service.IDataTableTemplate;
import zenvenex.data.service.IDataTypeService;
import zenvenex.data.service.meta.DataSupportContext;
import zenvenex.template.model.entity.TemplateEntity;
import zenvenex.template.service.ITemplateEngine;

/**
 * <p>
 * @title: DataTableTemplate
 * @description: 数据报表模板
 */
@Service
@SuppressWarnings("all")
public class DataTableTemplate extends RootService implements IDataTableTemplate {

	/**
	 * Renders a template path with the model map into an output file path.
	 */
	@Inject
	private ITemplateEngine templateEngine;
	
	@Inject
	private IDataTypeService dataTypeService;

	@Override
	public void generateByTemplate(String tableId, String outGenerateRootPath) {
		// A new context is built on every call, so separate generations share no state.
		IDataSupportContext context = new DataSupportContext();
		context.initContext(tableId);
		Map<String, Object> dataModel = new HashMap<String, Object>();
		// 构建基础属性信息
		buildTableProperty(dataModel, context);
		// 构建表格列的属性信息
		buildColumnProperty(dataModel, context);
		// 构建表格的工具条信息
		buildToolbarProperty(dataModel, context);
		// 构建表格相关的脚本信息
		buildScriptProperty(dataModel, context);

		// 创建输出目录
		createOutPath(outGenerateRootPath);
		// 生成 页面信息
		String path = outGenerateRootPath + tableId + ".jsp";
		TemplateEntity template = context.getTemplate();
		templateEngine.render(template.getPath(), dataModel, path);
	}

	/**
	 * <p>
	 * @title: buildTableProperty
	 * @description: 构建表格基本属性
	 * @param dataModel
	 * @param context
	 */
	private void buildTableProperty(Map<String, Object> dataModel, IDataSupportContext context) {
		DataTableEntity dataTable = context.getDataTable();
		// The camel-cased table code serves as the grid id in the model, next to the table's id
		// and its name as the title.
		String gridId = StringUtils.toCamelCase(dataTable.getCode());

		String dataTableName = dataTable.getName();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", dataTable.getId());
		map.put("gridId", gridId);
		map.put("title", dataTableName);

		dataModel.put("dataTable", map);
	}

	/**
	 * <p>
	 * @title: buildColumnProperty
	 * @description: 构建表格列属性信息
	 * @param dataModel
	 * @param context
	 */
	@SuppressWarnings("rawtypes")
	private void buildColumnProperty(Map<String, Object> dataModel, IDataSupportContext context) {
		List<DataColumnEntity> columns = context.getDataColumns();
		context.getDataFilters();

		List<Map<String, Object>> dataColumns = new ArrayList<>();
		for (DataColumnEntity column : columns) {
			String sourceColumn = column.getSourceColumn();
			String displayText = column.getDisplayText();
			String refId = column.getDisplayRefId();
			String refPro = column.getDisplayRefProperty();

			int width = column.getWidth();
			boolean hidden = isHidden(column);
			// A column counts as a reference column when its display reference id is non-empty;
			// the template then gets refId, refPro and refColumn for it.
			boolean isRef = !StringUtils.isNullOrEmpty(refId);
			String dataType = getDataType(column);
			int queryMode = column.getQueryMode();
			
			Map<String, Object> dataColumn = new HashMap<String, Object>();
			dataColumn.put("sourceColumn", StringUtils.toCamelCase(sourceColumn));
			dataColumn.put("displayText", displayText);
			dataColumn.put("hidden", hidden);
			dataColumn.put("isRef", isRef);
			dataColumn.put("width", width);
			dataColumn.put("dataType", dataType);
			dataColumn.put("queryMode", queryMode);
			dataColumn.put("refId", refId);
			dataColumn.put("refPro", StringUtils.toCamelCase(refPro));
			
			if (isRef) {
				// The reference value column is the source column name with
				// IDataReferHandler.PREFIX_REF_VAL appended, then camel-cased like the other
				// names.
				String refVal = sourceColumn + IDataReferHandler.PREFIX_REF_VAL;
				dataColumn.put("refColumn", StringUtils.toCamelCase(refVal));
			}

			dataColumns.add(dataColumn);
		}
		dataModel.put("dataColumns", dataColumns);
	}

	/**
	 * <p>
	 * @title: buildToolbarProperty
	 * @description: 构建表格工具条
	 * @param dataModel
	 * @param context
	 */
	private void buildToolbarProperty(Map<String, Object> dataModel, IDataSupportContext context) {
		DataTableEntity dataTable = context.getDataTable();
		dataModel.put("dataToolbar", dataTable.getToolbar());
	}

	/**
	 * <p>
	 * @title: buildScriptProperty
	 * @description: 构建表格特定脚本
	 * @param dataModel
	 * @param context
	 */
	private void buildScriptProperty(Map<String, Object> dataModel, IDataSupportContext context) {
		DataTableEntity dataTable = context.getDataTable();
		dataModel.put("dataScript", dataTable.getScript());

	}

	/***************************************************************************
	 * 
	 * 以下为辅助方法
	 * 
	 **************************************************************************/

	private boolean isHidden(DataColumnEntity column) {
		// A column is hidden unless isShow equals DataColumnEntity.IS_SHOW; the value is unboxed
		// here, so a null isShow throws.
		return column.getIsShow().intValue() != DataColumnEntity.IS_SHOW;
	}

	private String getDataType(DataColumnEntity column) {
		// Looks up the data type by id through autoService.getUnique and returns its code, one
		// lookup per column.
		DataTypeEntity dataType = new DataTypeEntity();
		dataType.setId(column.getDataTypeId());
		dataType = autoService.getUnique(dataType);
		return dataType.getCode();
	}

	/**
	 * <p>
	 * @title: createOutPath
	 * @description: 创建输出目录
	 * @param outGenerateRootPath
	 */
	private void createOutPath(String outGenerateRootPath) {
		// mkdir creates only the last directory level, does nothing when the parent is missing,
		// and its result is not checked.
		File outPath = new File(outGenerateRootPath);
		if (!outPath.exists())
			outPath.mkdir();
	}

}
