/*
 * Lazily created shared instance that decides whether a configured column takes part in a query's
 * selected columns.
 */
package zenvenex.data.service.meta;

import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.service.IDataColumnHandler;
import zenvenex.data.service.IDataSupportContext;

/**
 * 列字段筛选
 * 
 * 
 */
public class DataColumnHandler implements IDataColumnHandler {

	private DataColumnHandler() {
	}

	private static DataColumnHandler handler;
 
	public static IDataColumnHandler newInstance(){
		if(handler==null){
			handler=new DataColumnHandler();
		}
		return handler;
	}
	
	@Override
	public boolean isEffect(IDataSupportContext context,
			DataColumnEntity dataColumn,boolean permissionCheck) {
		// With permission checking off every column is kept, which is how reference lookups, built
		// with checking off, select all columns.
		if(!permissionCheck){
			return true;
		}
		context.getUser();
		context.getDataTable();
		
		
		return false;
	}

}
