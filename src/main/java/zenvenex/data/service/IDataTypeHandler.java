/*
 * Declares a handler that resolves a column against a data set, with setCode, a register hook and
 * a key constant.
 */
package zenvenex.data.service;

import welvodor.persistent.meta.DataSet;

import zenvenex.data.model.entity.DataColumnEntity;

public interface IDataTypeHandler {
	public static final String PREFIX_TYPE_VAL = "_TYPE_VAL";

	void resolveType(DataColumnEntity dataColumn, DataSet dataSet);

	void setCode(String code);

	void register();
}
