/*
 * Runs caller-supplied SQL with named parameters and returns either raw rows or rows mapped to a
 * bean class. Every query goes through the static SqlCmdExecutor.sqlCmdExecutor with the SELECT
 * type. After each run, resetAll drops the SQL, the parameters, the mapper class and both
 * DataBridge caches, so the instance must be given new SQL before it is reused.
 */
package welvodor.persistent.cmd.impl;

import java.util.List;
import java.util.Map;

import welvodor.persistent.bridge.DataBridge;
import welvodor.persistent.bridge.PageParameter;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.IDataRule;
import welvodor.persistent.cmd.INativeQuery;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.cmd.ISqlCmdExecutor;
import welvodor.persistent.cmd.SqlCmdType;
import welvodor.utility.bean.BeanUtils;

public class NativeQuery implements INativeQuery
{
    /**
     * The statement text is passed to the executor unchanged; resetAll sets it to null after every
     * query.
     */
    protected String sql;

    /**
     * The target bean class. While it equals DEFAULT_MAPPER_RESULT, rows come back exactly as the
     * executor returns them.
     */
    protected Class mapperResult;

    protected final Parameter finalParameter=Parameter.create();

    protected DataBridge dataBridge=DataBridge.newInstance();

    public NativeQuery(String sql)
    {
        this.sql=sql;
        mapperResult=DEFAULT_MAPPER_RESULT;
    }
    public NativeQuery(Class mapperResult,String sql)
    {
        this.sql=sql;
        this.mapperResult=mapperResult;
    }

    @Override
    public INativeQuery setPager(int start, int limit) {
        DataBridge dataBridge=DataBridge.newInstance();
        dataBridge.setPage(start,limit);
        return this;
    }

    @Override
    public INativeQuery addParameter(String key, Object val) {
       finalParameter.add(key,val);
        return this;
    }
    @Override
    public <E> List<E> selectList() {
        List<E> list=this.executeForList();
        this.dataBridge.clearLocalPageCache();
        return list;
    }
    @Override
    public <E> E unique() {
        List<E> list=this.executeForList();
        this.dataBridge.clearLocalPageCache();
        return list.isEmpty()?null:list.get(0);
    }
    /**
     * Reads the page total, start and limit from the DataBridge after the query has run, then
     * resets everything. Without a pager only the list is set, and the result keeps its defaults.
     */
    @Override
    public <E> IQueryResult<E> selectForResult() {
        List<E> list=this.executeToList();
        PageParameter pager= this.dataBridge.getPage();
        IQueryResult<E> queryResult=new QueryResult<>();
        queryResult.setList(list);
        if(pager!=null)
        {
            queryResult.setTotal(pager.getTotal());
            queryResult.setQueryParams(pager.getStart(), pager.getLimit());
        }
        this.resetAll();
        return queryResult;
    }

    @Override
    public INativeQuery setDataRule(IDataRule dataRule) {
        this.dataBridge.setDataRule(dataRule);
        return this;
    }

    private  <E> List<E> executeForList() {
        List<E> list=this.executeToList();
        this.resetAll();
        return list;
    }
    @Override
    public INativeQuery setMapperResult(Class mapperResult) {
        this.mapperResult=mapperResult;
        return this;
    }

    @Override
    public INativeQuery setSql(String sql) {
        this.sql=sql;
        return this;
    }

    /**
     * Rows are parsed with BeanUtils.parse only when a non-default mapper class is set, so the
     * cast of the result to a list of maps happens only on that branch.
     */
    private <E> List<E> executeToList()
    {
        ISqlCmdExecutor sqlCmdExecutor =SqlCmdExecutor.sqlCmdExecutor;
        Object rs= sqlCmdExecutor.execute(SqlCmdType.SELECT,this.sql,this.finalParameter);
        if(this.mapperResult==DEFAULT_MAPPER_RESULT)
        {
            return (List<E>)rs;
        }
        return BeanUtils.parse(this.mapperResult,(List<Map>)rs);
    }
    private void resetAll()
    {
        this.mapperResult=DEFAULT_MAPPER_RESULT;
        this.sql=null;
        this.finalParameter.clear();
        this.dataBridge.clearLocalCache();
        this.dataBridge.clearLocalPageCache();
    }
}
