/*
 * Declares resolving one column against a data set, plus a shared key constant.
 */
package zenvenex.data.service;

import welvodor.persistent.meta.DataSet;

import zenvenex.data.model.entity.DataColumnEntity;

public interface IDataReferHandler {
	public static final String PREFIX_REF_VAL = "_REF_VAL";

	void resolveRefer(DataColumnEntity dataColumn, DataSet dataSet);
}
