package welvodor.persistent.cmd;

import java.util.List;

/**
 * 数据权限
 */
public interface IDataRule {
	/**
	 * 设置校验状态
	 * 
	 * @param isCheck
	 */
	public void setCheckState(boolean isCheck);

	/**
	 * 校验状态
	 * 
	 * @return
	 */
	public boolean isCheck();

	/**
	 * 添加数据权限过滤
	 * 
	 * @param dataRule
	 */
	public void addFilter(String dataRule);

	/**
	 * 设置数据权限限制列
	 * 
	 * @param columns
	 */
	public void addColumn(String... columns);

	/**
	 * 是否采用列控
	 * 
	 * @param columnControl
	 */
	public void setColumnControl(boolean columnControl);

	/**
	 * 清除所有的数据权限
	 */
	public void clearAll();

	/**
	 * 将数据权限包装成where数据权限子句
	 * 
	 * @return
	 */
	public String parse();

	/**
	 * 判断数据权限是否为空
	 * 
	 * @return
	 */
	public boolean isEmpty();

	/**
	 * 获取过滤条件
	 * 
	 * @return
	 */
	public List<String> getFilters();
}
