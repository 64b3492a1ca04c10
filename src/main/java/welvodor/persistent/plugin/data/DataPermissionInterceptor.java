package welvodor.persistent.plugin.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.factory.DefaultObjectFactory;
import org.apache.ibatis.reflection.factory.ObjectFactory;
import org.apache.ibatis.reflection.wrapper.DefaultObjectWrapperFactory;
import org.apache.ibatis.reflection.wrapper.ObjectWrapperFactory;

import welvodor.persistent.bridge.DataBridge;
import welvodor.persistent.cmd.IDataRule;

public class DataPermissionInterceptor {

    private static final ObjectFactory DEFAULT_OBJECT_FACTORY = new DefaultObjectFactory();

    private static final ObjectWrapperFactory DEFAULT_OBJECT_WRAPPER_FACTORY = new DefaultObjectWrapperFactory();

    private static final DataBridge dataBridge = DataBridge.newInstance();

    public void intercept(Invocation invocation, boolean checkDataPermission) throws Throwable{
        if(!checkDataPermission)
            return;

        IDataRule dataRule = dataBridge.getDataRule();
        // With no rule bound, or with a rule not marked for checking, the SQL is left untouched.
        if(dataRule == null || !dataRule.isCheck())
            return;

        StatementHandler statementHandler = (StatementHandler) invocation.getTarget();
        //拿到 target 的元对象
        MetaObject metaStatementHandler = MetaObject.forObject(statementHandler, DEFAULT_OBJECT_FACTORY, DEFAULT_OBJECT_WRAPPER_FACTORY);
        //取出即将要执行的sql信息
        BoundSql boundSql = (BoundSql) metaStatementHandler.getValue("delegate.boundSql");
        String sql = boundSql.getSql();
        sql = buildDataPermissionSql(sql);

        //修改即将要执行的sql信息
        metaStatementHandler.setValue("delegate.boundSql.sql", sql);
    }

    private String buildDataPermissionSql(String sql){
        IDataRule dataRule = dataBridge.getDataRule();

        StringBuilder newSql = new StringBuilder();

        // An empty rule adds an always-false condition, so the query returns no rows rather than
        // all of them. The added text starts with "and", so the SQL must already end inside a
        // WHERE clause.
        if(dataRule.isEmpty()){
            newSql.append(" and 1<>1 ");
        }else{
            newSql.append(dataRule.parse());
        }

        return redoSql(sql, newSql.toString());
    }

    /**
     * A trailing ORDER BY, in any letter case, that holds only names, dots, commas and spaces, and
     * does not end in ')', is moved behind the rule. For example, "select * from t where a=1 order
     * by t.n desc" with " and b=2" gives "select * from t where a=1  and b=2 order by t.n desc".
     * Otherwise the rule is appended at the end.
     */
    private static String redoSql(String sql, String dataRuleSql){
        String regex = ".+(order by (\\w|\\.|,|\\s)*[^)]$)";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(sql);
        String group = null;
        if(matcher.find()){
            group = matcher.group(1);
        }
        if(group != null){
            sql = sql.replaceAll(group, "")+dataRuleSql+" "+group;
        }else{
            sql += dataRuleSql;
        }
        return sql;
    }
}
