package welvodor.persistent.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表映射注解(bean与数据库表名映射关系)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface TableMapperAnnotation {

	/**
	 * 表名
	 * 
	 * @return
	 */
	public String tableName();

	/**
	 * 唯一键类型
	 * 
	 * @return
	 */
	public UniqueKeyType uniqueKeyType();

	/**
	 * 唯一键
	 * 
	 * @return
	 */
	public String uniqueKey();
}
