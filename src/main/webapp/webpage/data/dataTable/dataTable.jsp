<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据表格</title></head><body><c:set var="e" value="${dataTable}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}">
<label>名称<input name="name" value="${fn:escapeXml(e.name)}"></label>
<label>物理表<input name="code" value="${fn:escapeXml(e.code)}"></label>
<label>模板<select name="templateId" data-v="${fn:escapeXml(e.templateId)}" data-src="template.do?getTemplateDropList"><option value=""></option></select></label>
<label>数据规则<select name="ruleId" data-v="${fn:escapeXml(e.ruleId)}" data-src="dataRule.do?dataRuleDropList" data-k="code"><option value=""></option></select></label>
<label>工具栏<textarea name="toolbar">${fn:escapeXml(e.toolbar)}</textarea></label>
<label>脚本<textarea name="script">${fn:escapeXml(e.script)}</textarea></label>
<label>备注<input name="remark" value="${fn:escapeXml(e.remark)}"></label>
<p><button>保存</button></p></form>
<script>App.form('dataTable.do?save');</script></body></html>
