package welvodor.persistent.cmd;

import welvodor.persistent.bridge.Parameter;

/**
 * 数据库列接口
 */
public interface IColumn {
	/**
	 * 解析sql
	 * 
	 * @return
	 */
	public String parse();

	/**
	 * 获取查询参数
	 * 
	 * @return
	 */
	public Parameter getParameter();
}
