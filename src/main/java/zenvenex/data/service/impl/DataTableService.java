/*
 * Reads the physical database schema through named list queries and registers data tables. Saving
 * a table entity also reads its physical columns, using the table code as the table name, and
 * creates one column record per physical column. Each record gets a data type looked up for a
 * fixed database name, a visibility flag, the column name as both source and display text, and a
 * sort number counting up from 0. getDataTable copies the stored entity into the DataTable model.
 */
package zenvenex.data.service.impl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.model.OutPut;
import welvodor.base.service.impl.RootService;
import welvodor.persistent.bridge.Parameter;
import welvodor.utility.bean.BeanUtils;

import zenvenex.data.model.DataTable;
import zenvenex.data.model.SchemeColumn;
import zenvenex.data.model.SchemeTable;
import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.model.entity.DataTableEntity;
import zenvenex.data.model.entity.DataTypeEntity;
import zenvenex.data.service.IDataTableService;
import zenvenex.data.service.IDataTypeService;

@Transactional
@Service
public class DataTableService extends RootService implements IDataTableService {
	/**
	 * Maps physical column types to data type records while saveDataTable builds columns.
	 */
	@Inject
	private IDataTypeService dataTypeService;
	
	@Override
	@Transactional(readOnly = true)
	public List<SchemeTable> getPhysicalTables(String dbName, int start, int limit, OutPut<Long> total) {
		Parameter parameter = Parameter.create().add("dbName", dbName);
		// The paged query fills total through the OutPut holder, next to the returned page.
		return baseService.getListByPage("getPhysicalTables", start, limit,
				parameter, total);
	}

	@Override
	@Transactional(readOnly = true)
	public List<SchemeColumn> getPhysicalColumns(String table) {
		Parameter parameter = Parameter.create().add("tableName", table);
		return baseService.getList("getPhysicalTableColumn", parameter);
	}

	@Override
	@Transactional(readOnly = true)
	public DataTable getDataTable(String tableId) {
		DataTableEntity tableEntity = autoService.get(DataTableEntity.class, tableId);
		DataTable table = new DataTable();
		BeanUtils.copy(tableEntity, table);
		return table;
	}

	@Override
	public boolean saveDataTable(DataTableEntity dataTable) {
		// The id returned by add links each new column record to this table.
		String tableId = autoService.add(dataTable);
		List<SchemeColumn> schemeColumns = this.getPhysicalColumns(dataTable.getCode());
		List<DataColumnEntity> dataColumns = new ArrayList<>();
		int sort = 0;
		for (SchemeColumn schemeColumn : schemeColumns) {
			DataTypeEntity dataType = dataTypeService.getDataTypeByScheme("MySql", schemeColumn.getDataType());
			DataColumnEntity column = new DataColumnEntity();
			column.setDataTableId(tableId);
			column.setIsShow(this.getShow(schemeColumn));
			column.setSourceColumn(schemeColumn.getColumnName());
			column.setDisplayText(schemeColumn.getColumnName());
			// Columns whose physical type has no matching record are left without a data type id.
			if(dataType != null) {
				column.setDataTypeId(dataType.getId());
			}
			// Sort follows physical column order: the first column gets 0, the second 1, and so
			// on.
			column.setSort(sort);
			dataColumns.add(column);
			sort++;
		}
		// All column records are added in one call after the loop; the method returns true on
		// every path that does not throw.
		autoService.add(dataColumns);
		return true;
	}

	// 系统字段默认不显示
	private int getShow(SchemeColumn schemeColumn) {
		// Returns UN_SHOW for the seven fixed system column names and IS_SHOW for every other
		// name. Matching is exact and case-sensitive, so a column named "id" stays shown.
		if ("ID".equals(schemeColumn.getColumnName())) {
			return DataColumnEntity.UN_SHOW;
		}

		if ("CREATER".equals(schemeColumn.getColumnName())) {
			return DataColumnEntity.UN_SHOW;
		}

		if ("CREATE_TIME".equals(schemeColumn.getColumnName())) {
			return DataColumnEntity.UN_SHOW;
		}

		if ("MODIFIER".equals(schemeColumn.getColumnName())) {
			return DataColumnEntity.UN_SHOW;
		}

		if ("MODIFY_TIME".equals(schemeColumn.getColumnName())) {
			return DataColumnEntity.UN_SHOW;
		}

		if ("RECORD_STATUS".equals(schemeColumn.getColumnName())) {
			return DataColumnEntity.UN_SHOW;
		}

		if ("ETP_ID".equals(schemeColumn.getColumnName())) {
			return DataColumnEntity.UN_SHOW;
		}

		return DataColumnEntity.IS_SHOW;
	}

}
