/*
 * Carries one easyui grid exchange in both directions. Page, rows, sort and order are bound from
 * the request; the service then fills total and reaults, which TagUtil.datagrid writes back.
 * getStart turns the page number into a zero-based row offset.
 */
package rxui.easyui.model;

import java.util.List;

/**
 * @类名称 DataGrid
 * @description: easyui datagrid 的分页参数(page/rows/sort/order，由请求绑定)与返回结果(total/rows)
 */
public class DataGrid {
	/** 当前页，从1开始 */
	private int page = 1;
	/** 每页行数；请求未带rows(不分页的表格、下拉)时为-1，即不分页取全部 */
	private int rows = -1;
	/** 排序字段 */
	private String sort;
	/** 排序方向 */
	private SortDirection order = SortDirection.asc;
	/** 总数 */
	private Long total;
	/** 结果集 */
	private List<?> reaults;

	/**
	 * 起始行 = (page-1)*rows
	 */
	public int getStart() {
		// Example: page 3 with rows 20 gives (3-1)*20 = 40. The default page 1 gives 0 even while
		// rows is still -1.
		return (page - 1) * rows;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public SortDirection getOrder() {
		return order;
	}

	public void setOrder(SortDirection order) {
		this.order = order;
	}

	public Long getTotal() {
		return total;
	}

	public void setTotal(Long total) {
		this.total = total;
	}

	public List<?> getReaults() {
		return reaults;
	}

	public void setReaults(List<?> reaults) {
		this.reaults = reaults;
	}
}
