/*
 * Builds and runs a SQL delete for the table tied to an object. forObject must come first, because
 * it sets the command type and creates the empty condition before the base class takes over. The
 * condition supplies both the where text and the bound values, and executeBool reports whether any
 * row was removed.
 */
package welvodor.persistent.cmd.impl;

import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IDelete;
import welvodor.persistent.cmd.ISqlCmd;
import welvodor.persistent.cmd.SqlCmdType;
import welvodor.utility.string.StringUtils;

public class Delete extends AbstractSqlCmd implements IDelete
{
    protected ICondition condition;
    @Override
    public Delete forObject(Object obj)
    {
        this.cmdType = SqlCmdType.DELETE;
        this.condition=new Condition();
        ISqlCmd sqlCmd= super.forObject(obj);
        return (Delete)sqlCmd;
    }

    @Override
    protected String buildBoundSql()
    {
        StringBuilder sb=new StringBuilder();
        sb.append("delete from ");
        sb.append(this.getTable());
        sb.append(" where ");
        sb.append(condition.parse());
        return sb.toString();
    }
    @Override
    protected void buildParameter()
    {
        Parameter parameter= condition.getParameter();
        this.finalParameter.merge(parameter);
    }


    /**
     * The new condition inherits any ID key that findKey finds in the old one, so calling setKey
     * and then setCondition keeps the key filter. The passed condition is changed in place.
     */
    @Override
    public IDelete setCondition(ICondition condition)
    {
        ICondition oldCondition=this.condition;
        String key=findKey(oldCondition);
        if(!StringUtils.isNullOrEmpty(key)) {
            condition.eq("ID",key);
        }
        this.condition=condition;
        return this;
    }

    /**
     * For a delete, the base execute result is cast to Integer as the affected-row count, so true
     * means at least one row matched.
     */
    @Override
    public boolean executeBool() {
        Integer eff = (Integer)super.execute();
        return eff.intValue() > 0;
    }
    @Override
    public IDelete setKey(String key)
    {
        this.condition.eq("ID",key);
        return this;
    }
}
