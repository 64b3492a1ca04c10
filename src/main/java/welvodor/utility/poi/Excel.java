package welvodor.utility.poi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义导出Excel数据注解（该注解用于在bean的属性进行声明导出到Excel所需数据）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Excel {

	/**
	 * 导出到excel的名称
	 */
	public abstract String exportName();

	/**
	 * 导出到excel单元格的列宽,字符数
	 * 
	 */
	public abstract int exportFieldWidth() default 10;

	/**
	 * 导出到excel单元格的行高,字符数
	 */
	public abstract int exportFieldHeight() default 10;

	/**
	 * 导出到excel单元格的单元格的字符处理,1=转千分位,2=转未知，默认不转
	 */
	public abstract int exportConvertSign() default 0;

	/**
	 * 导入处理,1=千分位转数字
	 */
	public abstract int importConvertSign() default 0;

	/**
	 * 导出类型（0：数字 1：字符串）
	 */
	public abstract int exportType() default 1;

	/**
	 * 导出时在excel中每个单元格的排序顺序,值为0默认按照顺序排序
	 */
	public abstract String orderNum() default "0";

	/**
	 * 单元格中的内容是否可以换行
	 */
	public boolean isWrap() default true;

	/**
	 * 是否需要合并单元格
	 */
	public boolean needMerge() default false;

}
