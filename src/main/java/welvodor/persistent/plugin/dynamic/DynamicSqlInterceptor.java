/*
 * Replaces the SQL of the statement being executed with text built elsewhere. intercept takes the
 * pending text from DataBridge and does nothing when there is none. rewrite is also called
 * directly by DtoInterceptor: it parses the #{} tokens into ? placeholders and parameter mappings,
 * then writes both into the handler's existing BoundSql.
 */
package welvodor.persistent.plugin.dynamic;

import java.util.HashMap;

import org.apache.ibatis.builder.SqlSourceBuilder;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.factory.DefaultObjectFactory;
import org.apache.ibatis.reflection.factory.ObjectFactory;
import org.apache.ibatis.reflection.wrapper.DefaultObjectWrapperFactory;
import org.apache.ibatis.reflection.wrapper.ObjectWrapperFactory;

import welvodor.persistent.bridge.DataBridge;

/**
 * Runs the SQL text that Select/Update/Insert/Delete/NativeQuery left in DataBridge in place of the
 * "dynamic" placeholder statement; its #{} tokens are bound from the Parameter map.
 */
public class DynamicSqlInterceptor {

	private static final ObjectFactory DEFAULT_OBJECT_FACTORY = new DefaultObjectFactory();

	private static final ObjectWrapperFactory DEFAULT_OBJECT_WRAPPER_FACTORY = new DefaultObjectWrapperFactory();

	private static final DataBridge dataBridge = DataBridge.newInstance();

	public void intercept(Invocation invocation) {
		String sql = dataBridge.getBoundSql();
		// With no pending text, the statement runs with its mapped SQL unchanged.
		if (sql == null) {
			return;
		}
		rewrite(invocation, sql);
	}

	/**
	 * Replaces the sql and the parameter mappings of the handler's own BoundSql (the parameter
	 * handler shares that object, so a new BoundSql would not bind). #{} tokens become mappings
	 * resolved against the statement's parameter object.
	 */
	public static void rewrite(Invocation invocation, String sql) {
		MetaObject meta = MetaObject.forObject(invocation.getTarget(), DEFAULT_OBJECT_FACTORY,
				DEFAULT_OBJECT_WRAPPER_FACTORY);
		MappedStatement mappedStatement = (MappedStatement) meta.getValue("delegate.mappedStatement");
		BoundSql boundSql = (BoundSql) meta.getValue("delegate.boundSql");
		Object parameter = boundSql.getParameterObject();
		// Token property types are resolved against the parameter's class, or against Object when
		// there is no parameter. For example, where ID=#{id} becomes where ID=? with one mapping
		// for id.
		BoundSql parsed = new SqlSourceBuilder(mappedStatement.getConfiguration())
				.parse(sql, parameter == null ? Object.class : parameter.getClass(), new HashMap<String, Object>())
				.getBoundSql(parameter);
		// sql and parameterMappings are replaced together; otherwise the number of ? marks and the
		// number of mappings would no longer match.
		meta.setValue("delegate.boundSql.sql", parsed.getSql());
		meta.setValue("delegate.boundSql.parameterMappings", parsed.getParameterMappings());
	}
}
