/*
 * Spring Converter turning request strings into Date values through DateUtils.parse with a null
 * second argument.
 */
package welvodor.convert;

import java.util.Date;

import org.springframework.core.convert.converter.Converter;

import welvodor.utility.date.DateUtils;

/**
 * 日期转换
 */
public class DateConverter implements Converter<String,Date>{
	@Override
	public Date convert(String str) {
		return  DateUtils.parse(str,null);
	}

}
