<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>模板</title></head><body><c:set var="e" value="${template}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}">
<label>名称<input name="name" value="${fn:escapeXml(e.name)}"></label>
<label>路径（模板文件）<input name="path" value="${fn:escapeXml(e.path)}"></label>
<p><button>保存</button></p></form>
<script>App.form('template.do?save');</script></body></html>
