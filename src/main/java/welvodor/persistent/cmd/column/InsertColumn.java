/*
 * Collects column/value pairs for an insert and renders the column list and the values clause.
 * Each non-null value is bound through a #{field} token that reads the same-named entry in
 * parameter.
 */
package welvodor.persistent.cmd.column;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.IInsertColumn;

/**
 * 插入字段
 */
public class InsertColumn implements IInsertColumn
{
	/**
	 * 插入的字段
	 */
	private List<String> fields = new ArrayList<>();
	
	/**
	 * 插入的字段的值
	 */
	private List<String> fieldValues = new ArrayList<>();
	
	/**
	 * 插入的字段参数封装，键为字段名
	 */
	private Parameter parameter = Parameter.create();

	/**
	 * sql指令对象
	 */
	private Object cmdObject;
	
	public InsertColumn(Object cmdObject)
	{
		this.cmdObject = cmdObject;
	}
	
	/**
	 * 插入的字段值
	 */
	@Override
	public IInsertColumn insertColumn(String field, Object value)
	{
		// fields and fieldValues grow together, so index i in one always pairs with index i in the
		// other.
		this.fields.add(field);
		// As in UpdateColumn, a null value is written as a literal SQL null.
		this.fieldValues.add(value == null ? "null" : "#{" + field + "}");
		// The entry is added even when the value is null.
		this.parameter.add(field, value);
		return this;
	}

	/**
	 * 插入的字段值可以设置jdbcType
	 */
	@Override
	public IInsertColumn insertColumn(String field, Object value, JdbcType jdbcType)
	{
		this.fields.add(field);
		// JdbcType prints its constant name, giving for example #{NAME,jdbcType=VARCHAR}.
		this.fieldValues.add(value == null ? "null" : "#{" + field + ",jdbcType=" + jdbcType + "}");
		this.parameter.add(field, value);
		return this;
	}

	/**
	 * 组装字段与值的SQL，例如 " (ID,NAME) values (#{ID},#{NAME})"
	 */
	@Override
	public String parse()
	{
		StringBuilder columns = new StringBuilder(" (");
		StringBuilder values = new StringBuilder(" values (");
		for(int i=0;i < this.fields.size();i++)
		{
			// A comma goes before every entry except the first.
			if(i > 0)
			{
				columns.append(",");
				values.append(",");
			}
			columns.append(this.fields.get(i));
			values.append(this.fieldValues.get(i));
		}
		// Example: ID="1" followed by NAME=null gives " (ID,NAME) values (#{ID},null)". With no
		// columns the result is " () values ()".
		return columns.append(")").append(values).append(")").toString();
	}

	@Override
	public Parameter getParameter()
	{
		return this.parameter;
	}
	
}
