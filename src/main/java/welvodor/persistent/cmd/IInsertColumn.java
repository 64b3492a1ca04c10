package welvodor.persistent.cmd;

import org.apache.ibatis.type.JdbcType;

/**
 * 插入列
 */
public interface IInsertColumn extends IColumn {
	/**
	 * 添加一个插入列
	 * 
	 * @param column
	 * @param value
	 * @return
	 */
	public IInsertColumn insertColumn(String column, Object value);

	/**
	 * 添加一个插入列
	 * 
	 * @param column
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public IInsertColumn insertColumn(String column, Object value, JdbcType jdbcType);
}
