package welvodor.base.model;

import java.io.Serializable;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.annotation.FieldMapperAnnotation;

/**
 * Base for entities keyed by a string ID. BaseService's soft delete writes 0 (IS_DELETE) into
 * RECORD_STATUS.
 */
public class IdEntity implements Serializable {

	/** The value the class had before hashCode was added, so cached entities still read back. */
	private static final long serialVersionUID = 7554408080752699741L;

	/** ID所在数据库字段名(参考使用) */
	public static final String F_ID = "ID";

	/** 记录已删除状态（RECORD_STATUS 属性） */
	public static final int IS_DELETE = 0;

	/** 记录未删除状态（RECORD_STATUS 属性） */
	public static final int IS_NORMAL = 1;

	/** 数据ID */
	@FieldMapperAnnotation(dbFieldName = "ID", jdbcType = JdbcType.VARCHAR)
	protected String id;

	/** 记录状态 */
	@FieldMapperAnnotation(dbFieldName = "RECORD_STATUS", jdbcType = JdbcType.INTEGER)
	protected Integer recordStatus;

	
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getRecordStatus() {
		return recordStatus;
	}

	public void setRecordStatus(Integer recordStatus) {
		this.recordStatus = recordStatus;
	}

	/**
	 * Equality rests on the ID alone: entities sharing a non-null ID are equal whatever else
	 * differs, and a null ID never equals anything. Null and objects that are no IdEntity are
	 * never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IdEntity)) {
			return false;
		}
		IdEntity objIdEntity = (IdEntity) obj;
		if (((objIdEntity.getId() != null) && objIdEntity.getId().equals(
				this.getId()))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Agrees with equals: entities sharing an ID share its hash.
	 */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

}
