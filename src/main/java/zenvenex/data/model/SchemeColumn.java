/*
 * Bean for one column row, holding its name and data type.
 */
package zenvenex.data.model;

/**
 * 物理表的列（information_schema.COLUMNS 的一行）
 */
public class SchemeColumn {

	/** 列名 */
	protected String columnName;

	/** 数据库类型，如 varchar */
	protected String dataType;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

}
