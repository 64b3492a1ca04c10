/*
 * Holds the metadata for one configured table: the table row, its columns, filters, template, all
 * data types and the current user. initContext loads these with separate queries and must run
 * before the metadata getters return anything but null. Columns and types are also put into static
 * maps shared by every instance, so id lookups see entities loaded by any context, the last load
 * winning for a repeated id.
 */
package zenvenex.data.service.meta;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import welvodor.persistent.cmd.OrderType;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;

import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.model.entity.DataFilterEntity;
import zenvenex.data.model.entity.DataTableEntity;
import zenvenex.data.model.entity.DataTypeEntity;
import zenvenex.data.service.IDataSupportContext;
import zenvenex.template.model.entity.TemplateEntity;

import rxui.manager.model.LoginUser;

public class DataSupportContext implements IDataSupportContext {

	private static final Map<String, DataTableEntity> DATA_TABLE_CACHE = new ConcurrentHashMap<String, DataTableEntity>();

	/**
	 * Static for the whole class; entries are added by each initContext and never removed.
	 */
	private static final Map<String, DataColumnEntity> DATA_COLUMN_CACHE = new ConcurrentHashMap<String, DataColumnEntity>();
	
	private static final Map<String, DataTypeEntity> DATA_TYPE_CACHE = new ConcurrentHashMap<String, DataTypeEntity>();

	

	private DataTableEntity dataTable;

	private List<DataColumnEntity> dataColumnEntitys;

	private List<DataFilterEntity> dataFilterEntitys;
	
	private List<DataTypeEntity> dataTypeEntitys;

	private TemplateEntity template;
	
	private LoginUser loginUser;

	public DataSupportContext(){
		
	}
	/**
	 * Use when the extraction will check permissions, which needs the user.
	 */
	public DataSupportContext(LoginUser loginUser){
		this.loginUser=loginUser;
	}
	@Override
	public void initContext(String tableId) {
		DataTableEntity dataTableEntity = new Select().forObject(
				DataTableEntity.class).setKey(tableId).unique();
		// Ordered by SORT ascending, which fixes the order of selected columns and of reference
		// and type resolution.
		List<DataColumnEntity> dataColumnEntitys = new Select()
				.forObject(DataColumnEntity.class)
				.setCondition(new Condition().eq("DATA_TABLE_ID", tableId))
				.order("SORT", OrderType.ASC).selectList();
		List<DataFilterEntity> dataFilters = new Select()
				.forObject(DataFilterEntity.class)
				.setCondition(new Condition().eq("DATA_TABLE_ID", tableId))
				.selectList();
		// Needs the table row loaded above for its template id.
		TemplateEntity templateEntity = new Select()
				.forObject(TemplateEntity.class)
				.setKey(dataTableEntity.getTemplateId()).unique();
		// Every data type is loaded regardless of the table, so the type cache covers columns of
		// any table.
		List<DataTypeEntity> dataTypeEntitys=new Select().forObject(DataTypeEntity.class).selectList();
		setDataTable(dataTableEntity);
		setTemplate(templateEntity);
		setDataColumns(dataColumnEntitys);
		setDataFilters(dataFilters);
		setDataTypes(dataTypeEntitys);
	}

	@Override
	public DataTableEntity getDataTable() {
		return dataTable;
	}

	@Override
	public List<DataColumnEntity> getDataColumns() {
		return dataColumnEntitys;
	}

	@Override
	public List<DataFilterEntity> getDataFilters() {
		return dataFilterEntitys;
	}

	@Override
	public DataColumnEntity getDataColumnById(String id) {
		return DATA_COLUMN_CACHE.get(id);
	}

	@Override
	public TemplateEntity getTemplate() {
		return template;
	}
	@Override
	public void setUser(LoginUser user) {
		this.loginUser=user;
	}
	@Override
	public LoginUser getUser() {
		return loginUser;
	}
	@Override
	public List<DataTypeEntity> getDataTypes() {
		return dataTypeEntitys;
	}
	private void setDataTable(DataTableEntity dataTable) {
		this.dataTable = dataTable;
	}

	private void setDataColumns(List<DataColumnEntity> dataColumns) {
		this.dataColumnEntitys = dataColumns;
		for (DataColumnEntity dataColumnEntity : dataColumns) {
			// ConcurrentHashMap rejects null keys, so a column without an id makes this put throw.
			DATA_COLUMN_CACHE.put(dataColumnEntity.getId(), dataColumnEntity);
		}
	}
	private void setDataFilters(List<DataFilterEntity> dataFilters) {
		this.dataFilterEntitys = dataFilters;
	}
	private void setTemplate(TemplateEntity template) {
		this.template = template;
	}

	private void setDataTypes(List<DataTypeEntity> dataTypes) {
		this.dataTypeEntitys = dataTypes;
		for(DataTypeEntity dataTypeEntity :dataTypeEntitys){
			DATA_TYPE_CACHE.put(dataTypeEntity.getId(), dataTypeEntity);
		}
	}
	@Override
	public DataTypeEntity getDataTypeById(String id) {
		return DATA_TYPE_CACHE.get(id);
	}
	@Override
	public DataTableEntity getDataTableById(String id) {
		return DATA_TABLE_CACHE.get(id);
	}
}
