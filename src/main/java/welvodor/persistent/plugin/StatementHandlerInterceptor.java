/*
 * Hooks MyBatis StatementHandler.prepare and runs a fixed chain of SQL helpers before the
 * statement is prepared. It unwraps plugin proxies to reach the real handler and reads the mapped
 * statement id. The id's last segment picks the dynamic-SQL or DTO helper, and then the
 * data-permission rule, paging and SQL logging are applied. Per-thread state in DataBridge and
 * PluginControl is cleared after the chain but before the call proceeds. Configuration arrives
 * through setProperties.
 */
package welvodor.persistent.plugin;

import java.sql.Connection;
import java.util.Properties;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.factory.DefaultObjectFactory;
import org.apache.ibatis.reflection.factory.ObjectFactory;
import org.apache.ibatis.reflection.wrapper.DefaultObjectWrapperFactory;
import org.apache.ibatis.reflection.wrapper.ObjectWrapperFactory;

import welvodor.persistent.bridge.DataBridge;
import welvodor.persistent.plugin.data.DataPermissionInterceptor;
import welvodor.persistent.plugin.dto.DtoInterceptor;
import welvodor.persistent.plugin.dynamic.DynamicSqlInterceptor;
import welvodor.persistent.plugin.log.SqlLogInterceptor;
import welvodor.persistent.plugin.page.PageInterceptor;

@Intercepts({@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class})})
public class StatementHandlerInterceptor implements Interceptor{

    private static final ObjectFactory DEFAULT_OBJECT_FACTORY = new DefaultObjectFactory();

    private static final ObjectWrapperFactory DEFAULT_OBJECT_WRAPPER_FACTORY = new DefaultObjectWrapperFactory();

    private static final InterceptFactory INTERCEPT_FACTORY = InterceptFactory.newInstance();

    private static final PluginControl pluginControl = PluginControl.newInstance();

    private static final DataBridge dataBridge = DataBridge.newInstance();

    // Set from the checkDataPermission property and false unless configured; it is passed to the
    // permission step, which returns at once when it is false.
    private boolean checkDataPermission;

    // Database dialect handed to the DTO and paging helpers; it stays "mysql" when no dbDialect
    // property is given.
    private String dialect = "mysql";

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        StatementHandler statementHandler = (StatementHandler) invocation.getTarget();
        //拿到 target 的元对象
        MetaObject metaStatementHandler = MetaObject.forObject(statementHandler, DEFAULT_OBJECT_FACTORY, DEFAULT_OBJECT_WRAPPER_FACTORY);
        //取出原始对象
        Object originalObject = metaStatementHandler.getOriginalObject();
        metaStatementHandler = MetaObject.forObject(originalObject, DEFAULT_OBJECT_FACTORY, DEFAULT_OBJECT_WRAPPER_FACTORY);
        Object object = null;
        //逐层剥离代理，直到真正的 StatementHandler
        while(metaStatementHandler.hasGetter("h")) {
            object = metaStatementHandler.getValue("h");
            metaStatementHandler = MetaObject.forObject(object, DEFAULT_OBJECT_FACTORY, DEFAULT_OBJECT_WRAPPER_FACTORY);
        }

        while(metaStatementHandler.hasGetter("target")){
            object = metaStatementHandler.getValue("target");
            metaStatementHandler = MetaObject.forObject(object, DEFAULT_OBJECT_FACTORY, DEFAULT_OBJECT_WRAPPER_FACTORY);
        }

        // 按映射语句 id 分派拦截器
        try{
          try{
            MappedStatement mappedStatement = (MappedStatement) metaStatementHandler.getValue("delegate.mappedStatement");
            String id = mappedStatement.getId();
            // Keeps only the text after the last dot, so "app.UserMapper.add" becomes "add". An id
            // with no dot is used whole, since lastIndexOf returns -1. Ids that match no branch
            // get neither helper.
            id = id.substring(id.lastIndexOf(".") + 1);

            if("dynamic".equals(id)){
                DynamicSqlInterceptor dynamicSqlInterceptor = (DynamicSqlInterceptor)INTERCEPT_FACTORY.buildIntercept(InterceptFactory.INTERCEPT_DYNAMIC_SQL);
                dynamicSqlInterceptor.intercept(invocation);
            }else if("add".equals(id)){
                DtoInterceptor dtoInterceptor = (DtoInterceptor)INTERCEPT_FACTORY.buildIntercept(InterceptFactory.INTERCEPT_DTO);
                dtoInterceptor.intercept(dialect, invocation);
            }else if("addBatch".equals(id)){
                DtoInterceptor dtoInterceptor = (DtoInterceptor)INTERCEPT_FACTORY.buildIntercept(InterceptFactory.INTERCEPT_DTO);
                dtoInterceptor.intercept(dialect, invocation);
            }else if("update".equals(id)){
                DtoInterceptor dtoInterceptor = (DtoInterceptor)INTERCEPT_FACTORY.buildIntercept(InterceptFactory.INTERCEPT_DTO);
                dtoInterceptor.intercept(dialect, invocation);
            }else if("delete".equals(id)){
                DtoInterceptor dtoInterceptor = (DtoInterceptor)INTERCEPT_FACTORY.buildIntercept(InterceptFactory.INTERCEPT_DTO);
                dtoInterceptor.intercept(dialect, invocation);
            }else if("query".equals(id)){
                DtoInterceptor dtoInterceptor = (DtoInterceptor)INTERCEPT_FACTORY.buildIntercept(InterceptFactory.INTERCEPT_DTO);
                dtoInterceptor.intercept(dialect, invocation);
            }else if("count".equals(id)){
                DtoInterceptor dtoInterceptor = (DtoInterceptor)INTERCEPT_FACTORY.buildIntercept(InterceptFactory.INTERCEPT_DTO);
                dtoInterceptor.intercept(dialect, invocation);
            }
          }catch(Exception e){
            //拦截器异常在此消化，不影响语句继续执行
            e.printStackTrace();
          }

            // This step sits outside the inner try blocks, so an exception from it is not
            // swallowed: it passes through the finally and invocation.proceed is not reached.
            DataPermissionInterceptor dataInterceptor = (DataPermissionInterceptor)INTERCEPT_FACTORY.buildIntercept(InterceptFactory.INTERCEPT_PERMISSION);
            dataInterceptor.intercept(invocation, checkDataPermission);

          try{
            // Paging and logging run after the permission step has rewritten
            // delegate.boundSql.sql, so both see the statement with the rule clause added. A
            // failure here is printed and the statement still proceeds.
            PageInterceptor pageInterceptor = (PageInterceptor)INTERCEPT_FACTORY.buildIntercept(InterceptFactory.INTERCEPT_PAGE);
            pageInterceptor.intercept(dialect, invocation);

            SqlLogInterceptor sqlLogInterceptor = (SqlLogInterceptor)INTERCEPT_FACTORY.buildIntercept(InterceptFactory.INTERCEPT_SQL_LOG);
            sqlLogInterceptor.intercept(invocation);

          }catch(Exception e){
            //拦截器异常在此消化，不影响语句继续执行
            e.printStackTrace();
          }
        }finally{
            // Runs whether or not a step failed, and before proceed, so the statement itself
            // executes with the bridge's local cache cleared and the PluginControl flag closed.
            dataBridge.clearLocalCache();
            pluginControl.reset();
        }
        return invocation.proceed();
    }

    @Override
    public Object plugin(Object target) {
        if (target instanceof StatementHandler) {
            // Only StatementHandler objects are wrapped; executors and parameter and result
            // handlers pass through unchanged.
            return Plugin.wrap(target, this);
        }
        return target;
    }

    @Override
    public void setProperties(Properties properties) {
        // 接收 checkDataPermission 参数信息
        checkDataPermission = Boolean.parseBoolean(properties.getProperty("checkDataPermission", "false"));
        // Boolean.parseBoolean above yields true only for "true" in any letter case, so text such
        // as "yes" leaves the check off; dbDialect likewise falls back to "mysql".
        dialect = properties.getProperty("dbDialect", "mysql");
    }
}
