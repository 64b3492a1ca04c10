/*
 * Builds and runs select statements for the table of a given object, returning rows, a paged
 * result or a single aggregate value. forObject must run first, because it creates the column
 * list, the condition and the order; the group holder already exists from construction. Row
 * queries go through the inherited execute. The aggregate methods assemble their own statement
 * from the same where, group by and order by parts and call the executor directly. After each
 * query the DataBridge page cache is cleared, so a pager applies to one query only.
 */
package welvodor.persistent.cmd.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import welvodor.persistent.bridge.DataBridge;
import welvodor.persistent.bridge.PageParameter;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IDataRule;
import welvodor.persistent.cmd.IGroup;
import welvodor.persistent.cmd.IOrder;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.cmd.ISelect;
import welvodor.persistent.cmd.ISelectColumn;
import welvodor.persistent.cmd.ISqlCmd;
import welvodor.persistent.cmd.OrderType;
import welvodor.persistent.cmd.SqlCmdType;
import welvodor.persistent.cmd.column.SelectColumn;
import welvodor.utility.bean.BeanUtils;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.string.StringUtils;

public class Select extends AbstractSqlCmd implements ISelect
{
    protected ISelectColumn selectColumn;

    /**
     * The source of the where clause. setKey adds an ID equality to it, and setCondition replaces
     * it while carrying that key over.
     */
    protected ICondition condition;

    /**
     * This is null until forObject runs, so calling order earlier fails. Its put method
     * lower-cases field names.
     */
    protected IOrder order;

    /**
     * Carries the page settings and the data rule for the current query; every query method clears
     * its page cache afterwards.
     */
    protected DataBridge dataBridge=DataBridge.newInstance();

    /**
     * Unlike the other clause parts, this is created with the instance, so group fields added
     * earlier survive a later forObject call.
     */
    protected IGroup group=new Group();

    @Override
    public Select forObject(Object obj) {
        this.selectColumn = new SelectColumn(obj);
        this.condition = new Condition();
        this.order = new Order();
        this.cmdType = SqlCmdType.SELECT;
        ISqlCmd sqlCmd = super.forObject(obj);
        return (Select)sqlCmd;
    }
    /**
     * Stores the data rule before delegating to the plain forObject, which leaves dataRule
     * untouched. The aggregate methods later hand this rule to the DataBridge.
     */
    @Override
    public Select forObject(Object obj,IDataRule dataRule)
    {
        this.dataRule=dataRule;
        return this.forObject(obj);
    }

    @Override
    public ISelect selectColumn(String... fields)
    {
        this.selectColumn.selectColumn(fields);
        return this;
    }
    /**
     * Returns the live column holder, so changes made through it affect the next query.
     */
    @Override
    public ISelectColumn getSelectColumn() {
        return this.selectColumn;
    }

    /**
     * Runs the full query and returns the first row, or null when there are none; any further rows
     * are read and discarded.
     */
    @Override
    public <E> E unique() {
        List<E> list=this.executeForList();
        this.dataBridge.clearLocalPageCache();
        return list.isEmpty()?null:list.get(0);
    }

    @Override
    public <E> List<E> selectList() {
        List<E> list=this.executeForList();
        this.dataBridge.clearLocalPageCache();
        return list;

    }

    /**
     * Page total, start and limit are read from the DataBridge after the query has run and copied
     * into the result. Without a pager the result keeps its -1 start and unbounded limit.
     */
    @Override
    public <E> IQueryResult<E> selectForResult() {
        List<E> list=this.executeForList();
        PageParameter pager= this.dataBridge.getPage();
        IQueryResult<E> queryResult=new QueryResult<>();
        queryResult.setList(list);
        if(pager!=null)
        {
            queryResult.setTotal(pager.getTotal());
            queryResult.setQueryParams(pager.getStart(), pager.getLimit());
        }
        this.dataBridge.clearLocalPageCache();
        return queryResult;
    }

    /**
     * Stores start and limit on the DataBridge returned by newInstance; the Select itself keeps no
     * page state.
     */
    @Override
    public ISelect setPager(int start, int limit)
    {
        DataBridge dataBridge=DataBridge.newInstance();
        dataBridge.setPage(start,limit);
        return this;
    }



    /**
     * Renders select, the columns, from, the table and where, followed by the condition text and
     * then the group and order clauses. The where keyword is always written, so the condition text
     * decides what follows it.
     */
    @Override
    protected String buildBoundSql() {
        StringBuilder sb=new StringBuilder();
        sb.append("select ");
        sb.append(this.selectColumn.parse());
        sb.append(" from ");
        sb.append(this.getTable());
        sb.append(" ");
        sb.append(" where ");
        sb.append(this.condition.parse());
        sb.append(this.group.parse());
        sb.append(this.order.parse());
        return sb.toString();
    }

    /**
     * Column parameters are merged first and condition parameters second, both into the inherited
     * finalParameter that the executor receives.
     */
    @Override
    protected void buildParameter() {
        Parameter parameter=this.selectColumn.getParameter();
        this.finalParameter.merge(parameter);
        parameter=this.condition.getParameter();
        this.finalParameter.merge(parameter);
    }

    /**
     * The new condition takes over any ID key that findKey finds in the old one, so setKey
     * followed by setCondition keeps the key filter.
     */
    @Override
    public ISelect setCondition(ICondition condition)
    {
        ICondition oldCondition=this.condition;
        String key=findKey(oldCondition);
        if(!StringUtils.isNullOrEmpty(key)) {
            condition.eq("ID",key);
        }
        this.condition=condition;
        return this;
    }

    @Override
    public ISelect setKey(String key)
    {
        this.condition.eq("ID",key);
        return this;
    }

    @Override
    public ISelect order(String field, OrderType orderType)
    {
       this.order.put(field,orderType);
        return this;
    }
    /**
     * A null execute result becomes an empty list. Raw rows are returned unless
     * isCustomMapperResult is set or isClassObject holds for obj; in either of those cases the
     * rows are parsed into mapperResult beans.
     */
    private <E> List<E> executeForList() {
        Object rs= super.execute();
        if(ObjectUtils.isNull(rs))
        {
            return new ArrayList<>();
        }
        if(!this.isCustomMapperResult&&!this.isClassObject(obj))
        {
            return (List<E>)rs;
        }
        List<Map> map=(List<Map>) rs;
        return BeanUtils.parse((Class<E>) this.mapperResult,map);
    }

    /**
     * Counts rows using the same where, group by and order by parts as the row query. It calls
     * buildParameter itself, because this statement bypasses the inherited execute, and it passes
     * the data rule to the DataBridge before the call.
     */
    @Override
    public Long total() {
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append("count(1) as total");
        sb.append(" from ");
        sb.append(this.getTable());
        sb.append(" ");
        sb.append(" where ");
        sb.append(this.condition.parse());
        sb.append(this.group.parse());
        sb.append(this.order.parse());
        String boundSql = sb.toString();
        this.buildParameter();
        this.dataBridge.setDataRule(this.dataRule);
        Object obj = this.sqlCmdExecutor.execute(this.getSqlCmdType(), boundSql, this.finalParameter);
        this.dataBridge.clearLocalPageCache();
        if(obj==null)
        {
            return null;
        }
        List<Map> map=(List<Map>) obj;
        if(map.isEmpty())
        {
            return null;
        }
        Map<String,Object> rs=map.get(0);
        if(rs==null)
        {
            return null;
        }
        // The alias is looked up as written first and then in upper case, since the row map key
        // may come back in either case. The value is parsed from its string form.
        Object total=  rs.get("total");
        if(total==null)
        {
            total=rs.get("total".toUpperCase());
        }
        if(total==null)
        {
            return null;
        }
        return Long.parseLong(total.toString());
    }

    /**
     * Follows the same shape as total, but wraps the field in max and parses the value as a Float.
     * The field text is placed into the SQL as given.
     */
    @Override
    public Float max(String field)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append("max("+field+") as total");
        sb.append(" from ");
        sb.append(this.getTable());
        sb.append(" ");
        sb.append(" where ");
        sb.append(this.condition.parse());
        sb.append(this.group.parse());
        sb.append(this.order.parse());
        String boundSql = sb.toString();
        this.buildParameter();
        this.dataBridge.setDataRule(this.dataRule);
        Object obj = this.sqlCmdExecutor.execute(this.getSqlCmdType(), boundSql, this.finalParameter);
        this.dataBridge.clearLocalPageCache();
        if(obj==null)
        {
            return null;
        }
        List<Map> map=(List<Map>) obj;
        if(map.isEmpty())
        {
            return null;
        }
        Map<String,Object> rs=map.get(0);
        if(rs==null)
        {
            return null;
        }
        Object total=  rs.get("total");
        if(total==null)
        {
            total=rs.get("total".toUpperCase());
        }
        if(total==null)
        {
            return null;
        }
        return Float.parseFloat(total.toString());
    }

    /**
     * Works like max but with sum. A null or missing value in the first row ends as a null result
     * rather than zero.
     */
    @Override
    public Float sum(String field)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append("sum("+field+") as total");
        sb.append(" from ");
        sb.append(this.getTable());
        sb.append(" ");
        sb.append(" where ");
        sb.append(this.condition.parse());
        sb.append(this.group.parse());
        sb.append(this.order.parse());
        String boundSql = sb.toString();
        this.buildParameter();
        this.dataBridge.setDataRule(this.dataRule);
        Object obj = this.sqlCmdExecutor.execute(this.getSqlCmdType(), boundSql, this.finalParameter);
        this.dataBridge.clearLocalPageCache();
        if(obj==null)
        {
            return null;
        }
        List<Map> map=(List<Map>) obj;
        if(map.isEmpty())
        {
            return null;
        }
        Map<String,Object> rs=map.get(0);
        if(rs==null)
        {
            return null;
        }
        Object total=  rs.get("total");
        if(total==null)
        {
            total=rs.get("total".toUpperCase());
        }
        if(total==null)
        {
            return null;
        }
        return Float.parseFloat(total.toString());
    }

    /**
     * Unlike max and sum, this adds a space after the condition and group parts; the lookup of the
     * result value is the same.
     */
    @Override
    public Float min(String field) {
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append("min("+field+") as total");
        sb.append(" from ");
        sb.append(this.getTable());
        sb.append(" ");
        sb.append(" where ");
        sb.append(this.condition.parse()).append(" ");
        sb.append(this.group.parse()).append(" ");
        sb.append(this.order.parse());
        String boundSql = sb.toString();
        this.buildParameter();
        this.dataBridge.setDataRule(this.dataRule);
        Object obj = this.sqlCmdExecutor.execute(this.getSqlCmdType(), boundSql, this.finalParameter);
        this.dataBridge.clearLocalPageCache();
        if(obj==null)
        {
            return null;
        }
        List<Map> map=(List<Map>) obj;
        if(map.isEmpty())
        {
            return null;
        }
        Map<String,Object> rs=map.get(0);
        // min over no rows yields a null row or a null value
        if(rs==null)
        {
            return null;
        }
        Object total=  rs.get("total");
        if(total==null)
        {
            total=rs.get("total".toUpperCase());
        }
        if(total==null)
        {
            return null;
        }
        return  Float.parseFloat(total.toString());
    }

    /**
     * Adds fields to the shared Group, which feeds both the row query and every aggregate
     * statement.
     */
    @Override
    public ISelect group(String... fields) {
        this.group.group(fields);
        return this;
    }

    /**
     * Averages the field with the same clause layout as min, returning the first row's value as a
     * Float, or null when it is absent.
     */
    @Override
    public Float avg(String field) {
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append("avg("+field+") as total");
        sb.append(" from ");
        sb.append(this.getTable());
        sb.append(" ");
        sb.append(" where ");
        sb.append(this.condition.parse()).append(" ");
        sb.append(this.group.parse()).append(" ");
        sb.append(this.order.parse());
        String boundSql = sb.toString();
        this.buildParameter();
        this.dataBridge.setDataRule(this.dataRule);
        Object obj = this.sqlCmdExecutor.execute(this.getSqlCmdType(), boundSql, this.finalParameter);
        this.dataBridge.clearLocalPageCache();
        if(obj==null)
        {
            return null;
        }
        List<Map> map=(List<Map>) obj;
        if(map.isEmpty())
        {
            return null;
        }
        Map<String,Object> rs=map.get(0);
        // avg over no rows yields a null row or a null value
        if(rs==null)
        {
            return null;
        }
        Object total=  rs.get("total");
        if(total==null)
        {
            total=rs.get("total".toUpperCase());
        }
        if(total==null)
        {
            return null;
        }
        return  Float.parseFloat(total.toString());
    }
}
