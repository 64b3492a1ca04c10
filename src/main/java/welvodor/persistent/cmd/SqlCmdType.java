package welvodor.persistent.cmd;

/**
 * sql执行类型
 */
public enum SqlCmdType {
	/**
	 * Passed to ISqlCmdExecutor.execute to tell which kind of statement the sql is.
	 */
	INSERT, DELETE, UPDATE, SELECT
}
