package welvodor.persistent.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.ibatis.type.JdbcType;

/**
 * 字段映射注解(bean成员与数据库成员映射关系)
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface FieldMapperAnnotation {

	/**
	 * 字段名称
	 * 
	 * @return
	 */
	public String dbFieldName();

	/**
	 * 字段类型
	 * 
	 * @return
	 */
	public JdbcType jdbcType();

	/**
	 * 字段[jdbcType=VARCHAR,charEncode=GBK]查询时，使用GBK进行编码 [jdbcType=VARCHAR,charEncode=UTF8]查询时，使用UTF-8进行编码
	 * 
	 * @return
	 */
	public String charEncode() default "UTF-8";
}
