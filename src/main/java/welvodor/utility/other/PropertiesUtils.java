/*
 * Reads values from classpath resource bundles named by proFile and turns them into strings,
 * string arrays, integers, floats or booleans. Every getter goes through getAsString, which logs a
 * warning and returns null when the bundle or key is missing. The typed getters pass that null on,
 * while a present value that does not parse throws from the parse call.
 */
package welvodor.utility.other;

import java.util.ResourceBundle;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.string.StringUtils;

public class PropertiesUtils {
	private static Logger logger=Logger.getLogger(PropertiesUtils.class);
	
	public static final String getAsString(String proFile, String name){
		try {
			return getResourceBundle(proFile).getString(name);
		} catch (Exception e) {
			logger.warn("文件或key不存在：" + proFile + "，" + name);
			return null;
		}
	}
	
	public static final String[] getAsStringArray(String proFile, String name, String split){
		String value = getAsString(proFile, name);
		// An empty value also yields null, so array getters treat it the same as a missing key.
		if(StringUtils.isNullOrEmpty(value)){
			return null;
		}
		// Pattern.quote makes split literal, so "." or "|" split on that character; String.split
		// also drops trailing empty pieces.
		return value.split(Pattern.quote(split));
	}
	
	public static final Integer getAsInt(String proFile, String name){
		String value = getAsString(proFile, name );
		if(value == null){
			return null;
		}else{
			// The value is not trimmed here, so text with trailing spaces, such as "5 ", makes
			// parseInt throw NumberFormatException.
			return Integer.parseInt(value);
		}
	}
	
	public static final Integer[] getAsIntArray(String proFile, String name, String split){
		String[] arr = getAsStringArray(proFile, name, split);
		if(ObjectUtils.hasNotLength(arr)){
			return null;
		}
		Integer[] result = new Integer[arr.length];
		for(int i = 0; i < arr.length; i++){
			// Each piece is trimmed first, so "1, 2, 3" split on "," gives 1, 2 and 3.
			result[i] = Integer.parseInt(arr[i].trim());
		}
		return result;
	}
	
	public static final Float getAsFloat(String proFile, String name){
		String value = getAsString(proFile, name );
		if(value == null){
			return null;
		}else{
			return Float.parseFloat(value);
		}
	}
	
	public static final Float[] getAsFloatArray(String proFile, String name, String split){
		String[] arr = getAsStringArray(proFile, name, split);
		if(ObjectUtils.hasNotLength(arr)){
			return null;
		}
		Float[] result = new Float[arr.length];
		for(int i = 0; i < arr.length; i++){
			// Float.parseFloat ignores leading and trailing whitespace itself, so no trim is
			// needed.
			result[i] = Float.parseFloat(arr[i]);
		}
		return result;
	}
	
	public static final Boolean getAsBoolean(String proFile, String name){
		String value = getAsString(proFile, name );
		if(value == null){
			return null;
		}else{
			// parseBoolean gives true only for "true" in any letter case; any other text, such as
			// "yes", gives false.
			return Boolean.parseBoolean(value);
		}
	}
	
	private static ResourceBundle getResourceBundle( String proFile ) {
        // getBundle throws MissingResourceException for an unknown name, which getAsString
        // catches.
        return ResourceBundle.getBundle( proFile );
   }
}
