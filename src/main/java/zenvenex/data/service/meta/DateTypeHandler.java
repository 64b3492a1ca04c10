/*
 * Registered under DATE, it rewrites each non-null value of the column in place as a
 * year-month-day string.
 */
package zenvenex.data.service.meta;

import java.util.Date;
import java.util.Map;

import org.springframework.stereotype.Service;

import welvodor.persistent.meta.DataSet;
import welvodor.utility.date.DateUtils;

import zenvenex.data.model.entity.DataColumnEntity;

/**
 * 日期类型解析
 *
 */
@Service
public class DateTypeHandler extends AbstractDataTypeHandler {

	public DateTypeHandler(){
		this.code="DATE";
	}
	@Override
	public void resolveType(DataColumnEntity dataColumn, DataSet dataSet) {
		dataSet.first(); 
		String sourceColumn = dataColumn.getSourceColumn();
		while (dataSet.next()) {
			// Any non-null value must be a Date or the cast throws; since values become strings,
			// the handler must run at most once on a data set.
			Date value = (Date) dataSet.getObject(sourceColumn);
			if (value == null) {
				continue;
			}
			Map<String, Object> row = dataSet.getRowSet();
			String dataValue=DateUtils.parseToString(value, "yyyy-MM-dd");
			row.put(sourceColumn, dataValue);
		}
		dataSet.prev(); //移动到上一步

	}

}
