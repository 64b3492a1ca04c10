package welvodor.persistent.cmd;

import welvodor.persistent.bridge.Parameter;

/**
 * sql命令执行器
 */
public interface ISqlCmdExecutor {
	/**
	 * 命令执行
	 * 
	 * @param cmdType
	 * @param sql
	 * @param parameter
	 * @return
	 */
	public Object execute(SqlCmdType cmdType, String sql, Parameter parameter);
}
