package welvodor.persistent.cmd;

/**
 * 删除命令执行器
 */
public interface IDelete extends ISqlCmd {
	/**
	 * 设置删除条件
	 * 
	 * @param condition
	 * @return
	 */
	public IDelete setCondition(ICondition condition);

	/**
	 * 根据主键删除
	 * 
	 * @param key
	 * @return
	 */
	public IDelete setKey(String key);

	/**
	 * 执行删除
	 * 
	 * @return
	 */
	public boolean executeBool();
}
