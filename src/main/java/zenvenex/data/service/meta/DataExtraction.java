/*
 * Loads one page of rows from a configured table and then derives enriched copies of them. A call
 * to extract runs the paged query with the context's selectable columns and stores the rows as the
 * source data set; resolverRefer and resolverType each merge a given data set into a new one and
 * add reference values or convert typed columns there. The three data sets are instance state, so
 * each getter returns null until its method has run, and extract needs an initialised context.
 */
package zenvenex.data.service.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IDataRule;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.cmd.ISelect;
import welvodor.persistent.cmd.impl.DataRule;
import welvodor.persistent.cmd.impl.Select;
import welvodor.persistent.meta.DataSet;

import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.model.entity.DataTableEntity;
import zenvenex.data.model.entity.DataTypeEntity;
import zenvenex.data.service.IDataColumnHandler;
import zenvenex.data.service.IDataConditionHandler;
import zenvenex.data.service.IDataExtraction;
import zenvenex.data.service.IDataReferHandler;
import zenvenex.data.service.IDataSupportContext;
import zenvenex.data.service.IDataTypeHandler;
import zenvenex.data.service.IDataTypeHandlerFactory;
import zenvenex.data.service.IWebDataRule;

public class DataExtraction implements IDataExtraction {
	/**
	 * Supplies table, columns, types and user; it must have been initialised before extract or
	 * either resolver runs.
	 */
	private IDataSupportContext context;

	private DataSet sourceDataSet;

	private DataSet refDataSet;

	private DataSet typeDataSet;

	private IDataReferHandler refHandler;

	private IDataConditionHandler conditionHandler;

	private IDataColumnHandler columnHandler;
	
	private IDataTypeHandlerFactory dataTypeHandlerFactory;
	

	private boolean isPermissionCheck;

	/**
	 * Leaves permission checking off.
	 */
	public DataExtraction(IDataSupportContext context) {
		this.context = context;
		refHandler = DataReferHandler.newInstance();
		conditionHandler = DataConditionHandler.newInstance();
		columnHandler = DataColumnHandler.newInstance();
		dataTypeHandlerFactory=DataTypeHandlerFactory.newInstance();
	}
	public DataExtraction(IDataSupportContext context,boolean permissionCheck){
		this.context = context;
		this.isPermissionCheck=permissionCheck;
		refHandler = DataReferHandler.newInstance();
		conditionHandler = DataConditionHandler.newInstance();
		columnHandler = DataColumnHandler.newInstance();
		dataTypeHandlerFactory=DataTypeHandlerFactory.newInstance();
	}
	@Override
	public void setPermissionCheck(boolean permissionCheck) {
		isPermissionCheck=permissionCheck;
	}

	@Override
	public void setDataSupportContext(IDataSupportContext context) {
		this.context = context;
	}

	@Override
	public IQueryResult<Map> extract(int start, int limit, ICondition condition) {
		DataTableEntity table = context.getDataTable();  
		IDataRule dataRule = new DataRule();
		dataRule.setCheckState(isPermissionCheck);
		// With checking on, the plain rule is replaced by one built from the user and the table's
		// rule id, resolved before the query is built.
		if(isPermissionCheck){
			dataRule = new WebDataRule(context.getUser(),table.getRuleId());
			((IWebDataRule) dataRule).resolveDataRule();
		} 
		ISelect dSelect = new Select().forObject(table.getCode(), dataRule).setCondition(condition);
		// Only columns the column handler accepts are selected, each named by its source column.
		String[] filterColumns = prepareSelectColumn();
		dSelect.selectColumn(filterColumns);
		IQueryResult<Map> result = dSelect.setPager(start, limit).selectForResult(); 
		List<Map> list=result.getList();
		// A fresh data set per call, so the source set reflects only the most recent page.
		sourceDataSet=new DataSet();
		sourceDataSet.merge(list);
		return result;
	}

	/**
	 * 根据参数解析查询条件并抽取数据
	 * 
	 * @param start
	 * @param limit
	 * @param parameter
	 * @return
	 */
	@Override
	public IQueryResult<Map> extract(int start, int limit, Parameter parameter) {
		ICondition condition = prepareCondition(parameter);
		return extract(start, limit, condition);
	}

	@Override
	public DataSet resolverRefer(DataSet targetDataSet) {
		refDataSet=new DataSet();  
		refDataSet.merge(targetDataSet); 
		List<DataColumnEntity> dataColumnList = context.getDataColumns();
		// Every configured column is passed to the reference handler, which skips columns without
		// a reference table.
		for (DataColumnEntity dataColumn : dataColumnList) {
			refHandler.resolveRefer(dataColumn, refDataSet);
		}
		return refDataSet;
	}

	@Override
	public DataSet resolverType(DataSet targetDataSet) {
		typeDataSet=new DataSet();
		typeDataSet.merge(targetDataSet);
		List<DataColumnEntity> dataColumnList = context.getDataColumns();
		// The type id is resolved through the context's shared type cache, then to the handler
		// registered under the type's code; an unregistered code makes the factory throw.
		for (DataColumnEntity dataColumn : dataColumnList) { 
			String typeId=dataColumn.getDataTypeId();
			DataTypeEntity type=this.context.getDataTypeById(typeId);
			IDataTypeHandler typeHandler=dataTypeHandlerFactory.getRegisterTypeHandler(type.getCode());
			typeHandler.resolveType(dataColumn, typeDataSet);
		}
		return typeDataSet;
	}
	@Override
	public DataSet getSourceDataSet() {
		return sourceDataSet;
	}
	@Override
	public DataSet getRefDataSet() {
		return refDataSet;
	}
	@Override
	public DataSet getTypeDataSet() {
		return typeDataSet;
	}
	private ICondition prepareCondition(Parameter parameter) {
		return conditionHandler.resolveCondition(context, parameter);
	}

	/**
	 * Keeps configuration order, as the context loads columns sorted by SORT ascending.
	 */
	private String[] prepareSelectColumn() {
		List<DataColumnEntity> list = context.getDataColumns();
		List<String> filterColumn = new ArrayList<String>();
		for (DataColumnEntity dataColumn : list) {
			boolean isEffect = columnHandler.isEffect(context, dataColumn,isPermissionCheck);
			if (isEffect) {
				String sourceColumn = dataColumn.getSourceColumn();
				filterColumn.add(sourceColumn);
			}
		}
		return filterColumn.toArray(new String[filterColumn.size()]);
	}

}
