/*
 * Maps one SYS_LOG row: who acted, from which IP and terminal, the message content, a free-text
 * log type and an integer level. Every field is stored as given. This class does no truncation,
 * defaulting or validation, so column length limits are left to the caller.
 */
package zenvenex.system.model.entity;

import org.apache.ibatis.type.JdbcType;

import welvodor.base.model.EtpBaseEntity;
import welvodor.persistent.annotation.FieldMapperAnnotation;
import welvodor.persistent.annotation.TableMapperAnnotation;
import welvodor.persistent.annotation.UniqueKeyType;

/**
 * 描述：系统日志
 * @类名称 LogEntity
 */
@TableMapperAnnotation(tableName = "SYS_LOG", uniqueKeyType = UniqueKeyType.Single, uniqueKey = "ID")
public class LogEntity extends EtpBaseEntity {

	/** 操作用户 */
	@FieldMapperAnnotation(dbFieldName = "USER_NAME", jdbcType = JdbcType.VARCHAR)
	protected String userName;

	/** 操作IP */
	@FieldMapperAnnotation(dbFieldName = "OPER_IP", jdbcType = JdbcType.VARCHAR)
	protected String operIp;

	/** 操作终端 */
	@FieldMapperAnnotation(dbFieldName = "OPER_TERMINAL", jdbcType = JdbcType.VARCHAR)
	protected String operTerminal;

	/** 内容 */
	@FieldMapperAnnotation(dbFieldName = "CONTENT", jdbcType = JdbcType.VARCHAR)
	protected String content;

	/** 日志类型 */
	@FieldMapperAnnotation(dbFieldName = "LOG_TYPE", jdbcType = JdbcType.VARCHAR)
	protected String logType;

	/** 日志级别，见SystemLogLevel */
	@FieldMapperAnnotation(dbFieldName = "LOG_LEVEL", jdbcType = JdbcType.INTEGER)
	protected Integer logLevel;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The IP is kept as text, so both IPv4 and IPv6 forms fit the same field.
	 */
	public String getOperIp() {
		return operIp;
	}

	public void setOperIp(String operIp) {
		this.operIp = operIp;
	}

	public String getOperTerminal() {
		return operTerminal;
	}

	public void setOperTerminal(String operTerminal) {
		this.operTerminal = operTerminal;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * logType is VARCHAR, so any string is accepted, unlike the numeric level.
	 */
	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public Integer getLogLevel() {
		return logLevel;
	}

	/**
	 * A null level is kept as null; the class supplies no default level.
	 */
	public void setLogLevel(Integer logLevel) {
		this.logLevel = logLevel;
	}
}
