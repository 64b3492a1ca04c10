/*
 * Declares reading the physical schema, as paged tables with a total returned through an OutPut
 * holder and as one table's columns, plus loading and saving a data table definition.
 */
package zenvenex.data.service;

import java.util.List;

import welvodor.base.model.OutPut;

import zenvenex.data.model.DataTable;
import zenvenex.data.model.SchemeColumn;
import zenvenex.data.model.SchemeTable;
import zenvenex.data.model.entity.DataTableEntity;

public interface IDataTableService {

	List<SchemeTable> getPhysicalTables(String dbName, int start,
		int limit, OutPut<Long> total);

	List<SchemeColumn> getPhysicalColumns(String table);

	DataTable getDataTable(String tableId);

	boolean saveDataTable(DataTableEntity dataTable);

}
