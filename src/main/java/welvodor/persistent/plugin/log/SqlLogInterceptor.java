/*
 * Builds one debug line per statement from the target's delegate.mappedStatement and
 * delegate.boundSql, which it reads through MyBatis reflection. Each placeholder's value is
 * resolved much as the parameter handler would resolve it, and the line is logged as "id: sql <-
 * [name=value, ...]". Any failure is caught and logged at debug level, so logging never interrupts
 * the statement.
 */
package welvodor.persistent.plugin.log;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.factory.DefaultObjectFactory;
import org.apache.ibatis.reflection.wrapper.DefaultObjectWrapperFactory;
import org.apache.ibatis.session.Configuration;
import org.apache.log4j.Logger;

/**
 * Logs (log4j debug) the SQL about to run and its parameter values; never throws.
 */
public class SqlLogInterceptor {

	private static final Logger logger = Logger.getLogger(SqlLogInterceptor.class);

	public void intercept(Invocation invocation) {
		// Returns before any reflective work when debug is off, so this costs almost nothing in
		// normal runs.
		if (!logger.isDebugEnabled()) {
			return;
		}
		try {
			// The target must expose delegate.mappedStatement and delegate.boundSql; if it does
			// not, getValue throws and the catch below logs the failure.
			MetaObject meta = MetaObject.forObject(invocation.getTarget(), new DefaultObjectFactory(),
					new DefaultObjectWrapperFactory());
			MappedStatement mappedStatement = (MappedStatement) meta.getValue("delegate.mappedStatement");
			BoundSql boundSql = (BoundSql) meta.getValue("delegate.boundSql");
			Configuration configuration = mappedStatement.getConfiguration();
			Object parameter = boundSql.getParameterObject();
			StringBuilder sb = new StringBuilder(mappedStatement.getId()).append(": ")
					.append(boundSql.getSql()).append(" <- [");
			for (ParameterMapping mapping : boundSql.getParameterMappings()) {
				String property = mapping.getProperty();
				Object value;
				// Values are looked up in this order: additional (foreach or bind) values first,
				// then the whole parameter when it is null or a simple type with its own type
				// handler (for example a single Long), and otherwise the named property of the
				// bean or map.
				if (boundSql.hasAdditionalParameter(property)) {
					value = boundSql.getAdditionalParameter(property);
				} else if (parameter == null
						|| configuration.getTypeHandlerRegistry().hasTypeHandler(parameter.getClass())) {
					value = parameter;
				} else {
					value = configuration.newMetaObject(parameter).getValue(property);
				}
				// The separator is left after the last value, so the output reads like "id=5, ]".
				sb.append(property).append("=").append(value).append(", ");
			}
			logger.debug(sb.append("]").toString());
		} catch (Exception e) {
			logger.debug("sql log failed", e);
		}
	}
}
