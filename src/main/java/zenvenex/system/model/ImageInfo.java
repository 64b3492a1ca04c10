/*
 * Image attachment on the same SYS_ATTACHMENT table that derives large, small and middle variant
 * paths from the stored path by prefixing the file name with L_, S_ or M_. When path is null or
 * empty, each relative getter falls back to its own field, which is set through its setter, and
 * each absolute getter returns null. Each absolute getter prepends mainPath to the matching
 * relative getter's result.
 */
package zenvenex.system.model;

import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;
import welvodor.utility.string.StringUtils;

@TableMapperAnnotation(tableName="SYS_ATTACHMENT",uniqueKeyType= UniqueKeyType.Single,uniqueKey="ID")
public class ImageInfo extends FileInfo{

	private static final long serialVersionUID = 1L;
	
	private String largePath;
	private String smallPath;
	private String middlePath;
	
	/**L大图**/
	public String getLargePath() {
		if(StringUtils.isNullOrEmpty(this.path)){
			return largePath;
		}
		return getSmallTypePath("L");
	}
	
	/**
	 * Path is checked first, so the getLargePath call below always takes the derived branch and
	 * never returns the stored field.
	 */
	public String getAbsoluteLargePath(){
		if(StringUtils.isNullOrEmpty(this.path)){
			return null;
		}
		return this.mainPath+getLargePath();
	}
	public void setLargePath(String largePath) {
		this.largePath = largePath;
	}
	
	/**S小图**/
	public String getSmallPath() {
		if(StringUtils.isNullOrEmpty(this.path)){
			return smallPath;
		}
		return getSmallTypePath("S");
	}
	
	public String getAbsoluteSmallPath(){
		if(StringUtils.isNullOrEmpty(this.path)){
			return null;
		}
		return this.mainPath+getSmallPath();
	}
	
	public void setSmallPath(String smallPath) {
		this.smallPath = smallPath;
	}
	
	/**M中图**/
	public String getMiddlePath() {
		if(StringUtils.isNullOrEmpty(this.path)){
			return middlePath;
		}
		return getSmallTypePath("M");
	}
	
	public String getAbsoluteMiddlePath(){
		if(StringUtils.isNullOrEmpty(this.path)){
			return null;
		}
		
		return this.mainPath+getMiddlePath();
	}

	public void setMiddlePath(String middlePath) {
		this.middlePath = middlePath;
	}
	
	
	/**
	 * Prefixes only the file name after the last slash. For example, "img/x/a.png" with "S" gives
	 * "img/x/S_a.png". With no slash, lastIndexOf gives -1, so the whole path counts as the name
	 * and "a.png" becomes "S_a.png".
	 */
	private String getSmallTypePath(String smallType){
		if(StringUtils.isNullOrEmpty(this.path))
			return null;
		String saveFile=this.path.substring(this.path.lastIndexOf("/")+1,this.path.length());
		saveFile=smallType+"_"+saveFile;
		
		// The part up to and including the last slash is kept unchanged; with no slash it is the
		// empty string.
		return this.path.substring(0, this.path.lastIndexOf("/")+1)+saveFile;
	}
}
