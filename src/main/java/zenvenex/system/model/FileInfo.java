/*
 * Attachment row on the SYS_ATTACHMENT table that adds one derived value, the full file path,
 * joined from the inherited mainPath and path fields.
 */
package zenvenex.system.model;

import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;
import welvodor.utility.string.StringUtils;

import zenvenex.system.model.entity.AttachmentEntity;

/**
 * 附件类
 *
 */
@TableMapperAnnotation(tableName="SYS_ATTACHMENT",uniqueKeyType= UniqueKeyType.Single,uniqueKey="ID")
public class FileInfo extends AttachmentEntity{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Returns null when path is null or empty. Otherwise it joins the two strings with no
	 * separator added, so "/data/" + "img/a.png" gives "/data/img/a.png".
	 */
	public String getAbsolutePath(){
		if(StringUtils.isNullOrEmpty(this.path)){
			return null;
		}
		
		return this.mainPath+this.path;
	}
}
