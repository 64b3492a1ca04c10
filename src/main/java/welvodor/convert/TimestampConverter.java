/*
 * Spring Converter from String to java.sql.Timestamp: it parses with DateUtils.parse and copies
 * the millisecond value.
 */
package welvodor.convert;

import java.sql.Timestamp;
import java.util.Date;

import org.springframework.core.convert.converter.Converter;

import welvodor.utility.date.DateUtils;

/**
 * 时间戳转换
 */
public class TimestampConverter implements Converter<String,Timestamp>{
	@Override
	public Timestamp convert(String str) {
		Date d =  DateUtils.parse(str,null);
		// An unparseable or empty string that yields null stays null instead of failing in
		// getTime.
		if(d == null){return null;}
		return new Timestamp(d.getTime());
	}

}
