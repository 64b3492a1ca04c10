package welvodor.persistent.cmd;

import org.apache.ibatis.type.JdbcType;

/**
 * 更新列
 */
public interface IUpdateColumn extends IColumn {
	/**
	 * 添加一个待更新列
	 * 
	 * @param column
	 * @param value
	 * @return
	 */
	public IUpdateColumn updateColumn(String column, Object value);

	/**
	 * 添加一个待更新列
	 * 
	 * @param column
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public IUpdateColumn updateColumn(String column, Object value, JdbcType jdbcType);
}
