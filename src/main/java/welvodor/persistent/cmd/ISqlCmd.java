package welvodor.persistent.cmd;

import welvodor.persistent.cmd.impl.SqlCmdExecutor;

/**
 * 数据库操作接口
 */
public interface ISqlCmd {
	/**
	 * 绑定命令执行器
	 * 
	 * @param cmdObject
	 * @return
	 */
	public ISqlCmd forObject(Object cmdObject);

	/**
	 * 绑定命令执行器
	 * 
	 * @param cmdObject
	 * @param dataRule
	 * @return
	 */
	public ISqlCmd forObject(Object cmdObject, IDataRule dataRule);

	/**
	 * 获取当前的命令执行器
	 * 
	 * @return
	 */
	public Object getCmdObject();

	/**
	 * 获取sql命令类型
	 * 
	 * @return
	 */
	public SqlCmdType getSqlCmdType();

	/**
	 * 执行命令
	 * 
	 * @return
	 */
	public Object execute();

	/**
	 * 替换返回结果类型
	 * 
	 * @param resultType
	 */
	public void changeMapperResult(Class<?> resultType);

	/**
	 * 替换执行器
	 * 
	 * @param executor
	 */
	public void changeSqlCmdExecutor(SqlCmdExecutor executor);
}
