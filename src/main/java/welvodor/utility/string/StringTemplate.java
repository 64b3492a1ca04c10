/*
 * Fills ${name} style placeholders in a string from a map, with delimiters that can be changed per
 * instance. Each map entry is handled in turn, and every occurrence of its placeholder is
 * replaced. An overload re-encodes the filled text between two charsets.
 */
package welvodor.utility.string;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import welvodor.utility.bean.ObjectUtils;

public class StringTemplate<T> {
	private String leftDelimiter = "${";
	private String rightDelimiter = "}";

    /**   
    * 占位符替换 
    * 
    * @param content
    * @param map
    * @return    
    */
    public String parse(String content, Map<String, T> map) {
	    // Null or empty content, or a map that ObjectUtils reports as having no length, returns
	    // the content unchanged.
	    if(StringUtils.isNullOrEmpty(content) || ObjectUtils.hasNotLength(map)) {
	        return content;
	    }
	    
	    String temp = content;
	    Set<Entry<String, T>> set = map.entrySet();
	    Iterator<Entry<String, T>> it = set.iterator();
		
	    // Entries follow the map's iteration order, so a value that contains another key's
	    // placeholder is filled only if that key comes later.
	    while(it.hasNext()) {
	        Entry<String, T> entry = it.next();
	        String key = this.getLeftDelimiter() + entry.getKey() + this.getRightDelimiter();
	        T value = entry.getValue();
	        
	        int index = temp.indexOf(key);
	        while(index != -1) {
	            String leftvalue = temp.substring(0,index);
	            String rightvalue = temp.substring(index + key.length());
	            // A null value is inserted as the text null. Example: a${x}b${x} with x=1 becomes
	            // a1b${x}, then the search resumes at offset 2 and yields a1b1.
	            temp = leftvalue + value + rightvalue;
	            // The search goes on after the inserted value, so a value holding its own
	            // placeholder is kept as it is.
	            index = temp.indexOf(key, leftvalue.length() + String.valueOf(value).length());
	        } 
	    }
		
		return temp;
	}
	
	public String parse(String content, Map map, String charset1, String charset2) throws Exception {
	    String s = null;
        String temp = parse(content, map);
        
        try {
            // Encodes the filled text as charset1 and decodes those bytes as charset2; an
            // unsupported charset name prints the stack trace and returns null.
            s = new String(temp.getBytes(charset1),charset2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return s;
    }
    
	public String getLeftDelimiter() {
		return leftDelimiter;
	}

    public void setLeftDelimiter(String leftDelimiter) {
		this.leftDelimiter = leftDelimiter;
	}

	public String getRightDelimiter() {
		return rightDelimiter;
	}

	public void setRightDelimiter(String rightDelimiter) {
		this.rightDelimiter = rightDelimiter;
	}
	
	public static void main(String[] args) throws Exception{
		StringTemplate<String> template = new StringTemplate<String>();
		Map<String,String> map = new HashMap<String,String>();
		map.put("username", "mike");
		map.put("password", "123456");
		String s = template.parse("insert into user(username,password) values(${username},${password})", map);
		System.out.println(s);
	}
}
