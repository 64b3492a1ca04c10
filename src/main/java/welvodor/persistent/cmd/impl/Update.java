/*
 * Builds an update for the object's table. forObject wraps the object in an UpdateColumn for the
 * set part and creates an empty condition, and both are needed before any other call. The
 * statement is update, the table, the set part, where and the condition. Set-part parameters are
 * merged before the condition's, and executeBool reports whether any row changed.
 */
package welvodor.persistent.cmd.impl;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.ISqlCmd;
import welvodor.persistent.cmd.IUpdate;
import welvodor.persistent.cmd.IUpdateColumn;
import welvodor.persistent.cmd.SqlCmdType;
import welvodor.persistent.cmd.column.UpdateColumn;
import welvodor.utility.string.StringUtils;

public class Update extends AbstractSqlCmd implements IUpdate
{
    protected IUpdateColumn updateColumn;

    protected ICondition condition;
    @Override
    public Update forObject(Object obj)
    {
        this.updateColumn=new UpdateColumn(obj);
        this.condition=new Condition();
        this.cmdType=SqlCmdType.UPDATE;
        ISqlCmd sqlCmd= super.forObject(obj);
        return (Update)sqlCmd;
    }



    @Override
    public IUpdate updateColumn(String field, Object value)
    {
        this.updateColumn.updateColumn(field,value);
        return this;
    }

    /**
     * Same as the two-argument form, but also passes a MyBatis JdbcType along with the value to
     * the column holder.
     */
    @Override
    public IUpdate updateColumn(String field, Object value, JdbcType jdbcType)
    {
        this.updateColumn.updateColumn(field, value, jdbcType);
        return this;
    }

    @Override
    protected String buildBoundSql() {
        StringBuilder sb=new StringBuilder();
        sb.append("update ");
        sb.append(this.getTable());
        sb.append(" ");
        sb.append(this.updateColumn.parse());
        sb.append(" where ");
        sb.append(this.condition.parse());
        return sb.toString();
    }

    @Override
    protected void buildParameter()
    {
        this.finalParameter.merge(this.updateColumn.getParameter());
        this.finalParameter.merge(this.condition.getParameter());
    }

    /**
     * The base execute result is cast to Integer as the affected-row count, so true means at least
     * one row changed.
     */
    @Override
    public boolean executeBool() {
        Integer eff = (Integer)super.execute();
        return eff.intValue() > 0;
    }

    /**
     * The new condition takes over any ID key that findKey finds in the old one, so setKey
     * followed by setCondition keeps the key filter. The passed condition is changed in place.
     */
    @Override
    public IUpdate setCondition(ICondition condition)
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
    public IUpdate setKey(String key)
    {
        this.condition.eq("ID",key);
        return this;
    }


}
