/*
 * Builds the WHERE-clause text of a MyBatis query as an ordered list of string fragments, and
 * collects the bound values in a Parameter under matching keys. Each comparison method asks
 * getAssemble for the connector and appends one fragment such as " and age>=#{age0}". It then
 * registers the value under the same key and advances fId, so later keys differ. The list always
 * starts with a base predicate, so every later fragment can begin with its connector. parse joins
 * the fragments, getParameter supplies the values, and the switches set by changeToLoose and
 * assembleOr are undone after the next recorded fragment.
 */
package welvodor.persistent.cmd.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.other.PropertiesUtils;
import welvodor.utility.string.StringUtils;

/**
 * 类说明 条件连接类
 * 
 */
public class Condition implements ICondition {
	/**
	 * Fragments in call order. Index 0 holds the base predicate set by the constructors, and
	 * removeRecordStatus overwrites only that slot.
	 */
	private List<String> operators = new ArrayList<String>();
	private Parameter parameter = Parameter.create();
	/**
	 * Suffix appended to field names to form parameter keys. For example,
	 * ge("age",18).le("age",60) yields keys age0 and age1, so a repeated field does not overwrite
	 * its earlier value.
	 */
	private int fId = 0;
	/**
	 * When true, comparison methods skip a value that StringUtils.isNullOrEmpty reports as null or
	 * empty instead of adding a condition.
	 */
	private boolean isLoose;
	/**
	 * Mode saved by changeToLoose; null means no temporary override is pending.
	 */
	private Boolean oldLoose;
	/**
	 * Connector placed before the next fragment: "and" unless assembleOr switched it for one call.
	 */
	private String assemble;
	
	/**
	 * Loose by default, so empty inputs simply drop their conditions.
	 */
	public Condition() {
		this.assemble = "and";
		this.isLoose = true;
		operators.add(" record_status=1 ");
	}

	public Condition(boolean isLoose) {
		this.assemble = "and";
		this.isLoose = isLoose;
		operators.add(" record_status=1 ");
	}

	@Override
	public Parameter getParameter() {
		return parameter;
	}

	@Override
	public ICondition between(String field, Object from, Object to) {
		if (from == null || to == null) {
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" between ");
		sb.append("#{").append(field + fId).append("} and ");
		parameter.add(field + fId, from);
		fId++;
		sb.append("#{").append(field + fId).append("}");
		parameter.add(field + fId, to);
		fId++;
		operators.add(sb.toString());
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition between(String field, Object from, Object to, JdbcType jdbcType) {
		if (from == null || to == null) {
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" between ");
		sb.append("#{").append(field + fId).append(",").append("jdbcType=").append(jdbcType.toString()).append("} and ");
		parameter.add(field + fId, from);
		fId++;
		sb.append("#{").append(field + fId).append(",").append("jdbcType=").append(jdbcType.toString()).append("}");
		parameter.add(field + fId, to);
		fId++;
		operators.add(sb.toString());
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition bracketl() {
		// Stored as its own entry; the next comparison's getAssemble moves it after that
		// comparison's connector.
		operators.add(" ( ");
		return this;
	}

	@Override
	public ICondition bracketr() {
		// Appended as is; unlike the opening bracket, it gets no connector handling.
		operators.add(" ) ");
		return this;
	}

	@Override
	public ICondition eq(String field, Object value) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		if (!isLoose && StringUtils.isNullOrEmpty(value)){
			sb.append(field).append(" is null ");
		}else{
			sb.append(field).append("=");
			sb.append("#{").append(field + fId).append("}");
		}
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		// Both resets run only after a fragment is recorded. The loose early return skips them,
		// leaving a pending override or "or" for the next call.
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition eq(String field, Object value, JdbcType jdbcType) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append("=");
		sb.append("#{").append(field + fId).append(",").append("jdbcType=").append(jdbcType.toString()).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition eqNot(String field, Object value) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append("<>");
		sb.append("#{").append(field + fId).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition eqNot(String field, Object value, JdbcType jdbcType) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append("<>");
		sb.append("#{").append(field + fId).append(",").append("jdbcType=").append(jdbcType.toString()).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition ge(String field, Object value) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(">=");
		sb.append("#{").append(field + fId).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition ge(String field, Object value, JdbcType jdbcType) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(">=");
		sb.append("#{").append(field + fId).append(",").append("jdbcType=").append(jdbcType.toString()).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition gt(String field, Object value) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(">");
		sb.append("#{").append(field + fId).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition gt(String field, Object value, JdbcType jdbcType) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(">");
		sb.append("#{").append(field + fId).append(",").append("jdbcType=").append(jdbcType.toString()).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition in(String field, Object[] object) {
		if (ObjectUtils.hasNotLength(object)) {
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" in (");
		for (int i = 0; i < object.length; i++) {
			sb.append("#{").append(field + fId + i).append("}");
			if (i != object.length - 1) {
				sb.append(",");
			}
			parameter.add(field + fId + i, object[i]);
			fId++;
		}
		sb.append(")");
		operators.add(sb.toString());
		// No recoverLoose call here, so a pending changeToLoose stays in effect after an in
		// clause.
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition in(String field, Object[] object, JdbcType jdbcType) {
		if (ObjectUtils.hasNotLength(object)) {
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" in (");
		for (int i = 0; i < object.length; i++) {
			sb.append("#{").append(field + fId + i).append(",").append("jdbcType=").append(jdbcType.toString()).append("}");
			if (i != object.length - 1) {
				sb.append(",");
			}
			parameter.add(field + fId + i, object[i]);
			fId++;
		}
		sb.append(")");
		operators.add(sb.toString());
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition inNot(String field, Object[] object) {
		if (ObjectUtils.hasNotLength(object)) {
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" not in (");
		for (int i = 0; i < object.length; i++) {
			sb.append("#{").append(field + fId + i).append("}");
			if (i != object.length - 1) {
				sb.append(",");
			}
			parameter.add(field + fId + i, object[i]);
			fId++;
		}
		sb.append(")");
		operators.add(sb.toString());
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition inNot(String field, Object[] object, JdbcType jdbcType) {
		if (ObjectUtils.hasNotLength(object)) {
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" not in (");
		for (int i = 0; i < object.length; i++) {
			sb.append("#{").append(field + fId + i).append(",").append("jdbcType=").append(jdbcType.toString()).append("}");
			if (i != object.length - 1) {
				sb.append(",");
			}
			parameter.add(field + fId + i, object[i]);
			fId++;
		}
		sb.append(")");
		operators.add(sb.toString());
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition le(String field, Object value) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append("<=").append("#{").append(field + fId).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition le(String field, Object value, JdbcType jdbcType) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append("<=").append("#{").append(field + fId).append(",").append("jdbcType=").append(jdbcType.toString())
				.append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition lt(String field, Object value) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append("<").append("#{").append(field + fId).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition lt(String field, Object value, JdbcType jdbcType) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append("<").append("#{").append(field + fId).append(",").append("jdbcType=").append(jdbcType.toString())
				.append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public String parse() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < operators.size(); i++) {
			sb.append(operators.get(i));
		}
		return sb.toString();
	}

	@Override
	public ICondition like(String field, Object value) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		// In strict mode a null value passes the guard and is left as is here, so string
		// concatenation binds the pattern "%null%".
		if (value != null && StringUtils.hasText(value.toString())) {
			Boolean escape = PropertiesUtils.getAsBoolean("sysConfig", "sys.like.escape");
			if (escape != null && escape) {
				// The Java literal is the regex replacement "\\_", which emits one backslash
				// followed by the underscore.
				value = value.toString().replaceAll("_", "\\\\_");
			} else {
				value = value.toString();
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" like ").append("#{").append(field + fId).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, "%" + value + "%");
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition like(String field, Object value, JdbcType jdbcType) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		if (value != null && StringUtils.hasText(value.toString())) {
			Boolean escape = PropertiesUtils.getAsBoolean("sysConfig", "sys.like.escape");
			if (escape != null && escape) {
				value = value.toString().replaceAll("_", "\\\\_");
			} else {
				value = value.toString();
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" like ").append("#{").append(field + fId).append(",").append("jdbcType=").append(jdbcType.toString())
				.append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, "%" + value + "%");
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition likel(String field, Object value) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		if (value != null && StringUtils.hasText(value.toString())) {
			Boolean escape = PropertiesUtils.getAsBoolean("sysConfig", "sys.like.escape");
			if (escape != null && escape) {
				value = value.toString().replaceAll("_", "\\\\_");
			} else {
				value = value.toString();
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" like ").append("#{").append(field + fId).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, "%" + value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition likel(String field, Object value, JdbcType jdbcType) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		if (value != null && StringUtils.hasText(value.toString())) {
			Boolean escape = PropertiesUtils.getAsBoolean("sysConfig", "sys.like.escape");
			if (escape != null && escape) {
				value = value.toString().replaceAll("_", "\\\\_");
			} else {
				value = value.toString();
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" like ").append("#{").append(field + fId).append(",").append("jdbcType=").append(jdbcType.toString())
				.append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, "%" + value);
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition liker(String field, Object value) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		if (value != null && StringUtils.hasText(value.toString())) {
			Boolean escape = PropertiesUtils.getAsBoolean("sysConfig", "sys.like.escape");
			if (escape != null && escape) {
				value = value.toString().replaceAll("_", "\\\\_");
			} else {
				value = value.toString();
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" like ").append("#{").append(field + fId).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value + "%");
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition liker(String field, Object value, JdbcType jdbcType) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		if (value != null && StringUtils.hasText(value.toString())) {
			Boolean escape = PropertiesUtils.getAsBoolean("sysConfig", "sys.like.escape");
			if (escape != null && escape) {
				value = value.toString().replaceAll("_", "\\\\_");
			} else {
				value = value.toString();
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append(field).append(" like ").append("#{").append(field + fId).append(",").append("jdbcType=").append(jdbcType.toString())
				.append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, value + "%");
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition likeq(String field, Object value, String split) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		if (value != null && StringUtils.hasText(value.toString())) {
			Boolean escape = PropertiesUtils.getAsBoolean("sysConfig", "sys.like.escape");
			if (escape != null && escape) {
				value = value.toString().replaceAll("_", "\\\\_");
			} else {
				value = value.toString();
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append("CONCAT(CONCAT('" + split + "'," + field + "),'" + split + "')").append(" like ").append("#{").append(field + fId)
				.append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, "%" + split + value + split + "%");
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition likeq(String field, Object value, String split, JdbcType jdbcType) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		if (value != null && StringUtils.hasText(value.toString())) {
			Boolean escape = PropertiesUtils.getAsBoolean("sysConfig", "sys.like.escape");
			if (escape != null && escape) {
				value = value.toString().replaceAll("_", "\\\\_");
			} else {
				value = value.toString();
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append("CONCAT(CONCAT('" + split + "'," + field + "),'" + split + "')").append(" like ").append("#{").append(field + fId)
				.append(",").append("jdbcType=").append(jdbcType.toString()).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, "%" + split + value + split + "%");
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition likeqr(String field, Object value, String split) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		if (value != null && StringUtils.hasText(value.toString())) {
			Boolean escape = PropertiesUtils.getAsBoolean("sysConfig", "sys.like.escape");
			if (escape != null && escape) {
				value = value.toString().replaceAll("_", "\\\\_");
			} else {
				value = value.toString();
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append("CONCAT(CONCAT('" + split + "'," + field + "),'" + split + "')").append(" like ").append("#{").append(field + fId)
				.append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, "%" + split + value + "%");
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition likeqr(String field, Object value, String split, JdbcType jdbcType) {
		if (isLoose && StringUtils.isNullOrEmpty(value)){
			return this;
		}
		if (value != null && StringUtils.hasText(value.toString())) {
			Boolean escape = PropertiesUtils.getAsBoolean("sysConfig", "sys.like.escape");
			if (escape != null && escape) {
				value = value.toString().replaceAll("_", "\\\\_");
			} else {
				value = value.toString();
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ");
		sb.append("CONCAT(CONCAT('" + split + "'," + field + "),'" + split + "')").append(" like ").append("#{").append(field + fId)
				.append(",").append("jdbcType=").append(jdbcType.toString()).append("}");
		operators.add(sb.toString());
		parameter.add(field + fId, "%" + split + value + "%");
		fId++;
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition isNull(String field) {
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ").append(field).append(" is null ");
		operators.add(sb.toString());
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition isNotNull(String field) {
		StringBuilder sb = new StringBuilder();
		sb.append(" ").append(getAssemble()).append(" ").append(field).append(" is not null ");
		operators.add(sb.toString());
		recoverLoose();
		recoverAssembleAnd();
		return this;
	}

	@Override
	public ICondition changeToLoose(boolean isLoose) {
		if (oldLoose == null) {
			oldLoose = this.isLoose;
			this.isLoose = isLoose;
		}
		return this;
	}

	/**
	 * Restores the saved mode and clears oldLoose so that a new override can be set.
	 */
	private void recoverLoose() {
		if (oldLoose != null) {
			this.isLoose = oldLoose;
			this.oldLoose = null;
		}
	}
	
	
	@Override
	public ICondition assembleOr() {
		this.assemble = "or";
		return this;
	}
	
	private void recoverAssembleAnd(){
		this.assemble = "and";
	}
	
	// Pulls any trailing open brackets into the connector so they follow "and"/"or"
	private String getAssemble(){
		// Must run before the new fragment is added. For example, [base, " ( "] becomes [base] and
		// "and (" is returned, so parse yields "and ( a=..." instead of "( and a=...". The loop
		// stops at the base entry, which is never a bracket.
		if( !operators.isEmpty() ){
			int i = operators.size() - 1;
			String brackets = "";
			for(; i > -1; i--){
				String lastStr = this.operators.get(i);
				if("(".equals(lastStr.trim())){
					this.operators.remove(i);
					brackets += "(";
				}else{
					break;
				}
			}
			return this.assemble + " " + brackets + " ";
		}
		// Not reached through the constructors, which always leave one entry in the list.
		return this.assemble;
	}
	
	@Override
	public ICondition removeRecordStatus() {
		operators.set(0, " 1=1 ");
		return this;
	}
}
