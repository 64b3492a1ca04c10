<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据类型</title></head><body><c:set var="e" value="${dataType}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}">
<label>名称<input name="name" value="${fn:escapeXml(e.name)}"></label>
<label>编码<select name="code" data-v="${fn:escapeXml(e.code)}"><option value="STRING">STRING</option><option value="NUMBER">NUMBER</option><option value="DATE">DATE</option></select></label>
<label>数据库<input name="dataBase" value="${fn:escapeXml(empty e.dataBase ? 'MYSQL' : e.dataBase)}"></label>
<label>数据库类型<input name="dataType" value="${fn:escapeXml(e.dataType)}"></label>
<label>来源<select name="source" data-v="${e.source}"><option value="0">数据库</option><option value="1">自定义</option></select></label>
<p><button>保存</button></p></form>
<script>App.form('dataType.do?save');</script></body></html>
