/*
 * Fills in display values for columns that point at a reference table. For every row the column's
 * value is looked up as the id in the referenced table, through a new context and a
 * permission-free extraction, and the chosen property of the first match is written into the row
 * under the source column plus the reference suffix.
 */
package zenvenex.data.service.meta;

import java.util.Map;

import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.meta.DataSet;
import welvodor.utility.string.StringUtils;

import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.service.IDataExtraction;
import zenvenex.data.service.IDataReferHandler;
import zenvenex.data.service.IDataSupportContext;

/**
 * 参考表设置
 * 
 * 
 */
public class DataReferHandler implements IDataReferHandler {

	private DataReferHandler() {
	}

	private static DataReferHandler ref;

	public static DataReferHandler newInstance() {
		if (ref == null) {
			ref = new DataReferHandler();
		}
		return ref;
	}

	/**
	 * 参考设置
	 */
	@Override
	public void resolveRefer(DataColumnEntity dataColumn, DataSet dataSet) {
		String refId = dataColumn.getDisplayRefId();
		String refPro = null;
		String sourceColumn = dataColumn.getSourceColumn();
		// Columns without a reference id are left untouched.
		if (StringUtils.isNullOrEmpty(refId)) {
			return;
		}
		refPro = dataColumn.getDisplayRefProperty();
		// Rewinds so every row is visited, whatever column moved the cursor before.
		dataSet.first();
		while (dataSet.next()) {
			Object sourceValue = dataSet.getObject(sourceColumn);
			Map<String, Object> row = dataSet.getRowSet();
			ICondition condition = new Condition();
			condition.eq("id", sourceValue); // 根据主键进行关联查询
			// Context and extraction are rebuilt per row, so each row costs the metadata queries
			// of initContext plus the lookup itself.
			IDataSupportContext context = new DataSupportContext();
			context.initContext(refId);
			IDataExtraction dataExtraction = new DataExtraction(context,false);
			dataExtraction.extract(-1, -1, condition);
			DataSet refDataSet = dataExtraction.getSourceDataSet();
			// Rows with no match get no extra key, so readers must allow for it being absent.
			if (refDataSet.next()) {
				Object refValue = refDataSet.getObject(refPro);
				row.put(sourceColumn + PREFIX_REF_VAL, refValue);
			}
		}
	}
}
