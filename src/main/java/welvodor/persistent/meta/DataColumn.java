/*
 * Immutable pair of a result-set column's name and the Java type its values take.
 */
package welvodor.persistent.meta;

/**
 * 结果集的列：列名与值类型
 */
public class DataColumn {

	private String columnName;

	private Class<?> dataType;

	public DataColumn(String columnName, Class<?> dataType) {
		this.columnName = columnName;
		this.dataType = dataType;
	}

	public String getColumnName() {
		return columnName;
	}

	public Class<?> getDataType() {
		return dataType;
	}
}
