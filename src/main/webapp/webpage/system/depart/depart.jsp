<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>部门</title></head><body><c:set var="e" value="${depart}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}">
<input type="hidden" name="parentId" value="${fn:escapeXml(empty e.parentId ? parentId : e.parentId)}">
<label>名称<input name="name" value="${fn:escapeXml(e.name)}"></label>
<label>编码<input name="code" value="${fn:escapeXml(e.code)}"></label>
<label>描述<textarea name="description">${fn:escapeXml(e.description)}</textarea></label>
<p><button>保存</button></p></form>
<script>App.form('depart.do?save');</script></body></html>
