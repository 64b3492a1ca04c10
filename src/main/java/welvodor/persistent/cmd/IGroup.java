package welvodor.persistent.cmd;

/**
 * 聚合
 */
public interface IGroup {
	/**
	 * 组装
	 * 
	 * @return
	 */
	public String parse();

	/**
	 * 添加聚合字段
	 * 
	 * @param columns
	 */
	public void group(String... columns);
}
