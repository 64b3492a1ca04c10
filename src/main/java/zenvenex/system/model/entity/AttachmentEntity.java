/*
 * Attachment record mapped field by field onto SYS_ATTACHMENT columns, with ID as its single key,
 * through EtpBaseEntity. The F_ constants hold the same column names as the field annotations, so
 * code can name a column without a literal. The fields are protected so that FileInfo and
 * ImageInfo can read mainPath and path directly to build file paths.
 */
package zenvenex.system.model.entity;

import java.io.Serializable;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.EtpBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

@TableMapperAnnotation(tableName = "SYS_ATTACHMENT", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class AttachmentEntity  extends EtpBaseEntity  implements Serializable {
	
	/**
	 * Each constant must stay equal to the dbFieldName of its field below; if one side is renamed
	 * alone, the constant and the mapping point at different columns.
	 */
	public static final String F_NAME = "NAME";
	public static final String F_MAIN_PATH = "MAIN_PATH";
	public static final String F_PATH = "PATH";
	public static final String F_CREATER_NAME = "CREATER_NAME";
	public static final String F_CATALOG_ID = "CATALOG_ID";
	public static final String F_BUSINESS_ID = "BUSINESS_ID";
	public static final String F_OBJ = "OBJ";
	public static final String F_SORT = "SORT";
	public static final String F_FILE_LENGTH = "FILE_LENGTH";
	
	
	/**附件名***/
	@FieldMapperAnnotation(dbFieldName = "NAME", jdbcType = JdbcType.VARCHAR)
	protected String name;
	
	/**找相对路径所需要的最终目录***/
	@FieldMapperAnnotation(dbFieldName = "MAIN_PATH", jdbcType = JdbcType.VARCHAR)
	protected String mainPath;
	
	/**存取相对路径***/
	@FieldMapperAnnotation(dbFieldName = "PATH", jdbcType = JdbcType.VARCHAR)
	protected String path;
	
	/**创建人的名称***/
	@FieldMapperAnnotation(dbFieldName = "CREATER_NAME", jdbcType = JdbcType.VARCHAR)
	protected String createrName;
	
	/**分类编号***/
	@FieldMapperAnnotation(dbFieldName = "CATALOG_ID", jdbcType = JdbcType.VARCHAR)
	protected String catalogId;
	
	/**业务编号***/
	@FieldMapperAnnotation(dbFieldName = "BUSINESS_ID", jdbcType = JdbcType.VARCHAR)
	protected String businessId;
	
	/**模块或者说实体***/
	@FieldMapperAnnotation(dbFieldName = "OBJ", jdbcType = JdbcType.VARCHAR)
	protected String obj;
	
	/**排序***/
	@FieldMapperAnnotation(dbFieldName = "SORT", jdbcType = JdbcType.INTEGER)
	protected Integer sort;
	
	/**附件大小***/
	@FieldMapperAnnotation(dbFieldName = "FILE_LENGTH", jdbcType = JdbcType.INTEGER)
	protected Integer fileLength;
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * mainPath is the base half and path the relative half of a file location; the subclasses join
	 * them as mainPath + path with nothing in between, so any separator must already be in one of
	 * the two values.
	 */
	public String getMainPath() {
		return mainPath;
	}

	public void setMainPath(String mainPath) {
		this.mainPath = mainPath;
	}
	
	/**
	 * Setting path to a non-empty value makes the path getters in ImageInfo derive from it and
	 * ignore their own stored fields.
	 */
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}
	
	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	
	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	
	public String getObj() {
		return obj;
	}

	public void setObj(String obj) {
		this.obj = obj;
	}
	
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
	
	/**
	 * fileLength is mapped as JDBC INTEGER into an Integer, so it can hold sizes up to 2147483647
	 * and is null when the column is empty.
	 */
	public Integer getFileLength() {
		return fileLength;
	}

	public void setFileLength(Integer fileLength) {
		this.fileLength = fileLength;
	}
	
}
