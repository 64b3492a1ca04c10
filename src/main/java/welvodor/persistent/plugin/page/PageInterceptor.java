/*
 * Counts and limits a select, but only when DataBridge holds a page for the current call. For a
 * statement whose text starts with select, it runs a count query on the same connection with the
 * same parameter bindings, stores the result as the page total, and then, for mysql only, rewrites
 * the bound SQL text with a limit clause. invocation.getArgs()[0] must be the JDBC Connection.
 * Other dialects get the total but keep the unlimited SQL.
 */
package welvodor.persistent.plugin.page;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.factory.DefaultObjectFactory;
import org.apache.ibatis.reflection.wrapper.DefaultObjectWrapperFactory;
import org.apache.ibatis.scripting.defaults.DefaultParameterHandler;

import welvodor.persistent.bridge.DataBridge;
import welvodor.persistent.bridge.PageParameter;

/**
 * With a page in DataBridge, counts the rows of a select into the page's total and limits the
 * select to the page ("limit start,limit" for mysql). The page stays in DataBridge; callers read
 * the total and clear it.
 */
public class PageInterceptor {

	/**
	 * Shared by all calls; the page is fetched from it on each call through getPage.
	 */
	private static final DataBridge dataBridge = DataBridge.newInstance();

	@SuppressWarnings("unchecked")
	public void intercept(String dialect, Invocation invocation) throws Exception {
		PageParameter page = dataBridge.getPage();
		if (page == null) {
			return;
		}
		MetaObject meta = MetaObject.forObject(invocation.getTarget(), new DefaultObjectFactory(),
				new DefaultObjectWrapperFactory());
		BoundSql boundSql = (BoundSql) meta.getValue("delegate.boundSql");
		String sql = boundSql.getSql().trim();
		// The "dynamic" statement is a <select> even when it carries DML, so the text decides.
		if (!sql.toLowerCase().startsWith("select")) {
			return;
		}
		MappedStatement mappedStatement = (MappedStatement) meta.getValue("delegate.mappedStatement");
		// Wrapping the select as a derived table counts its rows whatever it contains (group by,
		// distinct, joins). The alias t is needed because mysql requires an alias on every derived
		// table.
		String countSql = "select count(1) from (" + sql + ") t";
		BoundSql countBoundSql = new BoundSql(mappedStatement.getConfiguration(), countSql,
				boundSql.getParameterMappings(), boundSql.getParameterObject());
		// foreach items of app statements live in the additional parameters.
		Map<String, Object> additional = (Map<String, Object>) MetaObject.forObject(boundSql,
				new DefaultObjectFactory(), new DefaultObjectWrapperFactory()).getValue("additionalParameters");
		for (Map.Entry<String, Object> entry : additional.entrySet()) {
			countBoundSql.setAdditionalParameter(entry.getKey(), entry.getValue());
		}
		Connection connection = (Connection) invocation.getArgs()[0];
		PreparedStatement ps = connection.prepareStatement(countSql);
		try {
			// The count text has the same placeholders in the same order as the original, so
			// binding with the original mappings and parameter object fills them identically.
			new DefaultParameterHandler(mappedStatement, boundSql.getParameterObject(), countBoundSql)
					.setParameters(ps);
			ResultSet rs = ps.executeQuery();
			// An empty result set gives a total of 0.
			page.setTotal(rs.next() ? rs.getLong(1) : 0);
			rs.close();
		} finally {
			ps.close();
		}
		if ("mysql".equalsIgnoreCase(dialect)) {
			// Only the SQL text changes and the parameter mappings are untouched, because start
			// and limit are inlined as literals. For example, start 20 and limit 10 append " limit
			// 20,10".
			meta.setValue("delegate.boundSql.sql", sql + " limit " + page.getStart() + "," + page.getLimit());
		}
	}
}
