package welvodor.persistent.cmd;

import org.apache.ibatis.type.JdbcType;

/**
 * 更新命令执行器
 */
public interface IUpdate extends ISqlCmd {
	/**
	 * 添加一个更新字段
	 * 
	 * @param column
	 * @param value
	 * @return
	 */
	public IUpdate updateColumn(String column, Object value);

	/**
	 * 添加一个更新字段
	 * 
	 * @param column
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public IUpdate updateColumn(String column, Object value, JdbcType jdbcType);

	/**
	 * 按主键更新
	 * 
	 * @param key
	 * @return
	 */
	public IUpdate setKey(String key);

	/**
	 * 更新的筛选条件
	 * 
	 * @param condition
	 * @return
	 */
	public IUpdate setCondition(ICondition condition);

	/**
	 * 执行更新
	 * 
	 * @return
	 */
	public boolean executeBool();
}
