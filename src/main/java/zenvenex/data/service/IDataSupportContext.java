/*
 * Exposes the state for one data table: its table entity, template, columns, filters and data
 * types, with lookups of a column, data type or table by id. A login user is stored through the
 * setter and read back with getUser.
 */
package zenvenex.data.service;

import java.util.List;

import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.model.entity.DataFilterEntity;
import zenvenex.data.model.entity.DataTableEntity;
import zenvenex.data.model.entity.DataTypeEntity;
import zenvenex.template.model.entity.TemplateEntity;

import rxui.manager.model.LoginUser;

/**
 * 数据上下文
 *
 */
public interface IDataSupportContext {
	/**
	 * Initialises the context from a data table id.
	 */
	void initContext(String tableId);
	void setUser(LoginUser user);
	LoginUser getUser();
	DataTableEntity getDataTable();
	 TemplateEntity getTemplate();
	List<DataColumnEntity> getDataColumns();
	List<DataFilterEntity> getDataFilters();
	List<DataTypeEntity> getDataTypes();
	DataColumnEntity getDataColumnById(String colId);
	 DataTypeEntity getDataTypeById(String dataTypeId);
	DataTableEntity getDataTableById(String dataTableId);
}
