/*
 * Builds an insert for the object's table. forObject wraps the object in an InsertColumn, which
 * renders the column and value part of the statement and holds its bound values. insertColumn adds
 * extra columns to that same holder before execution.
 */
package welvodor.persistent.cmd.impl;

import welvodor.persistent.cmd.IInsert;
import welvodor.persistent.cmd.IInsertColumn;
import welvodor.persistent.cmd.ISqlCmd;
import welvodor.persistent.cmd.SqlCmdType;
import welvodor.persistent.cmd.column.InsertColumn;

public class Insert extends AbstractSqlCmd implements IInsert
{
    protected IInsertColumn insertColumn;

    @Override
    public IInsert forObject(Object obj)
    {
        this.insertColumn=new InsertColumn(obj);
        this.cmdType=SqlCmdType.INSERT;
        ISqlCmd sqlCmd= super.forObject(obj);
        return (IInsert)sqlCmd;
    }

    @Override
    public IInsert insertColumn(String field, Object value)
    {
        this.insertColumn.insertColumn(field,value);
        return this;
    }

    @Override
    protected String buildBoundSql()
    {
        StringBuilder sb=new StringBuilder();
        sb.append("insert into ");
        sb.append(this.getTable());
        sb.append(this.insertColumn.parse());
        return sb.toString();
    }

    @Override
    protected void buildParameter()
    {
        this.finalParameter.merge(this.insertColumn.getParameter());
    }





    @Override
    public boolean executeBool() {
        Integer eff = (Integer)super.execute();
        return eff.intValue() > 0;
    }

    /**
     * Runs the insert through executeBool. On success it reads the ID entry from the column
     * parameters, so the key must be among the inserted values. When no row is affected it returns
     * null.
     */
    @Override
    public String executeKey() {
       if(this.executeBool())
       {
           return this.insertColumn.getParameter().get("ID").toString();
       }
       return null;

    }
}
