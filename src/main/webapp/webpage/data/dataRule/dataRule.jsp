<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据规则</title></head><body><c:set var="e" value="${dataRule}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}"><input type="hidden" name="parentId" value="${fn:escapeXml(e.parentId)}">
<label>名称<input name="name" value="${fn:escapeXml(e.name)}"></label>
<label>编码<input name="code" value="${fn:escapeXml(e.code)}"></label>
<label>类型<select name="rtype" data-v="${e.rtype}"><option value="1">规则组</option><option value="2">规则</option></select></label>
<label>过滤条件（SQL 片段，可用占位符，见帮助）<textarea name="ruleFilter">${fn:escapeXml(e.ruleFilter)}</textarea></label>
<label>规则列<input name="ruleColumns" value="${fn:escapeXml(e.ruleColumns)}"></label>
<label>备注<input name="remark" value="${fn:escapeXml(e.remark)}"></label>
<p><button>保存</button> <a href="#" onclick="App.open('dataRule.do?help')">帮助</a></p></form>
<script>App.form('dataRule.do?save');</script></body></html>
