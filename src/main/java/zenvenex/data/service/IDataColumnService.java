/*
 * Declares one operation that moves a column's sort number, by column id.
 */
package zenvenex.data.service;

public interface IDataColumnService {
	void sortColumn(String columnId, int sortType);// 0 排序号加一，其他值排序号减一
}
