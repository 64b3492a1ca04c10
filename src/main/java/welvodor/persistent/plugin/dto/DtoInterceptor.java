/*
 * Generates the SQL for the generic entity statements when they run, instead of taking it from
 * mapper XML. It reads the statement id and parameter from the intercepted handler and gets the
 * cached TableMapper of the entity's class. It then checks the per-call helper flags in
 * DataBridge, assembles the statement text with #{} tokens, and passes it to
 * DynamicSqlInterceptor.rewrite, which binds those tokens against the same parameter. Any
 * statement id other than add, addBatch, update and delete is handled as a select.
 */
package welvodor.persistent.plugin.dto;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.factory.DefaultObjectFactory;
import org.apache.ibatis.reflection.wrapper.DefaultObjectWrapperFactory;

import welvodor.persistent.annotation.FieldMapper;
import welvodor.persistent.annotation.TableMapper;
import welvodor.persistent.annotation.TableMapperCache;
import welvodor.persistent.bridge.DataBridge;
import welvodor.persistent.plugin.dynamic.DynamicSqlInterceptor;

/**
 * Builds the SQL of the entity statements add, addBatch, update, delete, query and count from the
 * entity's table and field annotations:
 * <ul>
 * <li>add: insert into T (C,..) values (#{p,jdbcType=X},..) with the non-null properties</li>
 * <li>addBatch: insert into T (all C) values (#{list[0].p,jdbcType=X},..),(#{list[1].p,..})</li>
 * <li>update: update T set C=#{p,jdbcType=X},.. where K=#{k,jdbcType=X} with the non-null non-key
 * properties</li>
 * <li>delete: delete from T where K=#{k,jdbcType=X}</li>
 * <li>query/count: select C,.. / select count(1) from T where 1=1 and C=#{p,jdbcType=X}.. on the
 * non-null properties, plus " and RECORD_STATUS=1" when recordStatus is null</li>
 * </ul>
 * The helper parameter __ignoreNull=false makes add and update write null properties too;
 * __dynamicTableAlias replaces the table name.
 */
public class DtoInterceptor {

	private static final DataBridge dataBridge = DataBridge.newInstance();

	private static final String RECORD_STATUS = "RECORD_STATUS";

	public void intercept(String dialect, Invocation invocation) throws Exception {
		MetaObject meta = MetaObject.forObject(invocation.getTarget(), new DefaultObjectFactory(),
				new DefaultObjectWrapperFactory());
		// Both values are reached through the delegate path on the handler target; MetaObject
		// reads private properties by reflection.
		MappedStatement mappedStatement = (MappedStatement) meta.getValue("delegate.mappedStatement");
		Object parameter = ((BoundSql) meta.getValue("delegate.boundSql")).getParameterObject();
		String id = mappedStatement.getId();
		// Keeps only the method name, so com.x.UserMapper.update becomes update.
		id = id.substring(id.lastIndexOf(".") + 1);

		Map<String, Object> helper = dataBridge.getHelperParameter();
		// Only a Boolean FALSE turns null skipping off. A missing key, a null helper or the string
		// "false" all leave it on.
		boolean ignoreNull = helper == null || !Boolean.FALSE.equals(helper.get("__ignoreNull"));
		String alias = helper == null ? null : (String) helper.get("__dynamicTableAlias");

		List<?> list = null;
		Object entity = parameter;
		if ("addBatch".equals(id)) {
			// For addBatch the parameter must be a map holding a non-empty list, because
			// list.get(0) throws on an empty one. Only the first element's class decides the table
			// and columns.
			list = (List<?>) ((Map<?, ?>) parameter).get("list");
			entity = list.get(0);
		}
		TableMapper tableMapper = TableMapperCache.buildTableMapper(entity.getClass());
		// An empty alias falls back to the annotated table name.
		String table = (alias == null || alias.isEmpty()) ? tableMapper.getTableName() : alias;

		StringBuilder sql = new StringBuilder();
		if ("add".equals(id)) {
			StringBuilder values = new StringBuilder();
			for (FieldMapper fm : tableMapper.getFieldMappers()) {
				// Reads the property through the accessible Field, so no getter is called.
				if (ignoreNull && fm.getField().get(entity) == null) {
					continue;
				}
				sql.append(sql.length() == 0 ? "" : ",").append(fm.getDbFieldName());
				values.append(values.length() == 0 ? "" : ",").append(token("", fm));
			}
			// The columns and values are built in step, and the prefix is inserted last. For
			// example, creater set and createTime null gives insert into T (CREATER) values
			// (#{creater,jdbcType=VARCHAR}).
			sql.insert(0, "insert into " + table + " (").append(") values (").append(values).append(")");
		} else if ("addBatch".equals(id)) {
			sql.append("insert into ").append(table).append(" (");
			// Every mapped column is listed whether null or not, since all rows share one column
			// list.
			for (FieldMapper fm : tableMapper.getFieldMappers()) {
				// An identity check against the first mapper decides where no comma is needed.
				sql.append(fm == tableMapper.getFieldMappers().get(0) ? "" : ",").append(fm.getDbFieldName());
			}
			sql.append(") values ");
			for (int i = 0; i < list.size(); i++) {
				sql.append(i == 0 ? "(" : ",(");
				for (FieldMapper fm : tableMapper.getFieldMappers()) {
					// The list[i]. prefix points each token at element i of the batch, for example
					// #{list[1].creater,jdbcType=VARCHAR}.
					sql.append(fm == tableMapper.getFieldMappers().get(0) ? "" : ",").append(token("list[" + i + "].", fm));
				}
				sql.append(")");
			}
		} else if ("update".equals(id)) {
			for (FieldMapper fm : tableMapper.getFieldMappers()) {
				// Key columns stay out of the set clause because they belong to the where clause.
				if (isKey(tableMapper, fm) || (ignoreNull && fm.getField().get(entity) == null)) {
					continue;
				}
				sql.append(sql.length() == 0 ? "" : ",").append(fm.getDbFieldName()).append("=").append(token("", fm));
			}
			sql.insert(0, "update " + table + " set ").append(keyWhere(tableMapper));
		} else if ("delete".equals(id)) {
			// Deletes by the unique key columns alone; all other properties are ignored.
			sql.append("delete from ").append(table).append(keyWhere(tableMapper));
		} else {
			if ("count".equals(id)) {
				// count builds the same where clause as query, so both see the same rows.
				sql.append("select count(1)");
			} else {
				for (FieldMapper fm : tableMapper.getFieldMappers()) {
					sql.append(sql.length() == 0 ? "select " : ",").append(fm.getDbFieldName());
				}
			}
			sql.append(" from ").append(table).append(" where 1=1");
			for (FieldMapper fm : tableMapper.getFieldMappers()) {
				// Every non-null property becomes an equality condition. For example, parentId="7"
				// adds and PARENT_ID=#{parentId,jdbcType=VARCHAR}.
				if (fm.getField().get(entity) != null) {
					sql.append(" and ").append(fm.getDbFieldName()).append("=").append(token("", fm));
				} else if (RECORD_STATUS.equalsIgnoreCase(fm.getDbFieldName())) {
					// Only a null RECORD_STATUS property adds the =1 filter. Setting the property
					// to any value queries that status instead.
					sql.append(" and ").append(fm.getDbFieldName()).append("=1");
				}
			}
		}
		DynamicSqlInterceptor.rewrite(invocation, sql.toString());
	}

	private static String token(String prefix, FieldMapper fm) {
		// The jdbcType lets a null value bind with a known SQL type.
		return "#{" + prefix + fm.getFieldName() + ",jdbcType=" + fm.getJdbcType() + "}";
	}

	private static boolean isKey(TableMapper tableMapper, FieldMapper fm) {
		for (String key : tableMapper.getUniqueKeys()) {
			// Matching ignores case, the same way keyWhere looks keys up.
			if (key.equalsIgnoreCase(fm.getDbFieldName())) {
				return true;
			}
		}
		return false;
	}

	private static String keyWhere(TableMapper tableMapper) {
		StringBuilder sb = new StringBuilder(" where ");
		for (String key : tableMapper.getUniqueKeys()) {
			// Each unique key must name a mapped column; otherwise the lookup here returns null.
			FieldMapper fm = tableMapper.getFieldMapperCache().get(key);
			// A length of 7 means only " where " is present, so the first key gets no " and ". For
			// example, keys ID,CODE give where ID=#{...} and CODE=#{...}.
			sb.append(sb.length() == 7 ? "" : " and ").append(fm.getDbFieldName()).append("=").append(token("", fm));
		}
		return sb.toString();
	}
}
