package welvodor.persistent.cmd;

/**
 * 插入命令执行器
 */
public interface IInsert extends ISqlCmd {
	/**
	 * 插入字段
	 * 
	 * @param column
	 * @param value
	 * @return
	 */
	public IInsert insertColumn(String column, Object value);

	/**
	 * 执行插入，返回布尔值
	 * 
	 * @return
	 */
	public boolean executeBool();

	/**
	 * 执行插入，返回主键
	 * 
	 * @return
	 */
	public String executeKey();
}
