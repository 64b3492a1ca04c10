/*
 * Bean for one table or view row, holding its name, type and comment.
 */
package zenvenex.data.model;

/**
 * 物理表或视图（information_schema.TABLES 的一行）
 */
public class SchemeTable {

	/** 表名 */
	protected String tableName;

	/** 类型：BASE TABLE / VIEW */
	protected String tableType;

	/** 注释 */
	protected String tableComment;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public String getTableComment() {
		return tableComment;
	}

	public void setTableComment(String tableComment) {
		this.tableComment = tableComment;
	}

}
