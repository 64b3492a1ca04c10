package welvodor.utility.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import welvodor.persistent.meta.DataSet;
import welvodor.utility.string.StringUtils;

public class DataSetUtils {
	/**
	 * Builds a new DataSet whose rows have keys passed through StringUtils.toCamelCase; values are
	 * the same objects, not copies. If two keys map to the same new key, the later one in keySet
	 * order wins.
	 */
	public static DataSet toCamelCase(DataSet dataSet) {
		DataSet newDataSet = new DataSet();
		dataSet.first();
		Map<String, Object> row;
		Map<String, Object> newRow;
		while (dataSet.next()) {
			row = dataSet.getRowSet();
			newRow = new HashMap<String, Object>();
			for (String key : row.keySet()) {
				Object obj = row.get(key);
				String newKey = StringUtils.toCamelCase(key);
				newRow.put(newKey, obj);
			}
			newDataSet.add(newRow);
		}
		return newDataSet;
	}
	
	/**
	 * Same key conversion for a plain list of maps; output rows keep the input order.
	 */
	public static List<Map> toCamelCase(List<Map> dataSet) {
		List<Map> newDataSet = new ArrayList<>();
		Map<String, Object> row;
		Map<String, Object> newRow;
		for(int i = 0; i < dataSet.size(); i++){
			row = dataSet.get(i);
			newRow = new HashMap<String, Object>();
			for (String key : row.keySet()) {
				Object obj = row.get(key);
				String newKey = StringUtils.toCamelCase(key);
				newRow.put(newKey, obj);
			}
			newDataSet.add(newRow);
		}
		return newDataSet;
	}
}
