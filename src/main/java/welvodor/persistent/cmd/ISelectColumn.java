package welvodor.persistent.cmd;

/**
 * 查询列
 */
public interface ISelectColumn extends IColumn {
	/**
	 * 添加一个查询列
	 * 
	 * @param columns
	 */
	public ISelectColumn selectColumn(String... columns);
}
