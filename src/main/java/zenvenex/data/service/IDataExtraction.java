/*
 * Declares paged extraction that returns map rows from either a condition or a parameter set, with
 * setters for a permission flag and a data support context. Further methods transform a DataSet
 * and expose the source, reference and type data sets.
 */
package zenvenex.data.service;

import java.util.Map;

import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.meta.DataSet;

public interface IDataExtraction {

	void setPermissionCheck(boolean permissionCheck);

	void setDataSupportContext(IDataSupportContext dataSupportContext);

	IQueryResult<Map> extract(int start, int limit, ICondition condition);

	IQueryResult<Map> extract(int start, int limit, Parameter para);

	// 参照类型处理
	public DataSet resolverRefer(DataSet dataSet);

	// 数据类型，枚举解析
	public DataSet resolverType(DataSet dataSet);

	DataSet getSourceDataSet();

	DataSet getRefDataSet();

	DataSet getTypeDataSet();
}
