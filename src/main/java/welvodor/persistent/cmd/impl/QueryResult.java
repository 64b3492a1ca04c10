/*
 * Holds one page of rows plus the total count, and derives page numbers from start and limit.
 * Before setQueryParams is called, start is -1 and limit is Integer.MAX_VALUE.
 */
package welvodor.persistent.cmd.impl;

import java.util.List;

import welvodor.persistent.cmd.IQueryResult;

public class QueryResult<T> implements IQueryResult<T>
{
    private int start=-1;
    private int limit=Integer.MAX_VALUE;

    private long total= 0;
    private List<T> list;
    @Override
    public void setQueryParams(int start, int limit) {
        this.start=start;
        this.limit=limit;
    }

    /**
     * The zero-based start is divided by limit and one is added, so start 20 with limit 10 is page
     * 3.
     */
    @Override
    public int getCurrentPage() {
        return  this.start / this.limit + 1;
    }

    @Override
    public long getTotal() {
        return this.total;
    }

    /**
     * Rounds up, so a total of 25 with limit 10 gives 2 full pages plus 1, which is 3.
     */
    @Override
    public int getTotalPage() {
        return  (int)(this.total % this.limit == 0 ? this.total / this.limit : this.total / this.limit + 1L);
    }

    @Override
    public List<T> getList() {
        return this.list;
    }

    @Override
    public void setTotal(long total) {
     this.total=total;
    }

    @Override
    public void setList(List<T> list) {
        this.list=list;
    }
}
