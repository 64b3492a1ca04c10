/*
 * Row of SYS_CONTROL_URL that ties a request URL to a resource by its id and carries an integer
 * isLog field; columns are mapped by annotation and keyed on the inherited ID.
 */
package zenvenex.system.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.EtpBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

@TableMapperAnnotation(tableName = "SYS_CONTROL_URL", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class ControlUrlEntity extends EtpBaseEntity {
	
	/**资源ID*/
	public static final String F_RESOURCE_ID = "RESOURCE_ID";
	/**
	 * Unlike F_RESOURCE_ID, this is not a column name; no field mapping in this class refers to
	 * it.
	 */
	public static final String CONTROL_URL_SET = "control_urls";
	
	/**
	 * RESOURCE_ID here must match F_RESOURCE_ID above for lookups by that constant to hit this
	 * field's column.
	 */
	@FieldMapperAnnotation(dbFieldName = "RESOURCE_ID", jdbcType = JdbcType.VARCHAR)
	private String resourceId;
	
	/**请求路径*/
	@FieldMapperAnnotation(dbFieldName = "URL", jdbcType = JdbcType.VARCHAR)
	private String url;
	
	/**是否log*/
	@FieldMapperAnnotation(dbFieldName = "IS_LOG", jdbcType = JdbcType.VARCHAR)
	private Integer isLog;
	
	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}


	/**
	 * isLog is a nullable Integer, so callers must check for null before unboxing it to an int.
	 */
	public Integer getIsLog() {
		return isLog;
	}

	public void setIsLog(Integer isLog) {
		this.isLog = isLog;
	}


}
