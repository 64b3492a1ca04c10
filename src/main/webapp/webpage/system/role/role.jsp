<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>角色</title></head><body><c:set var="e" value="${role}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}">
<label>名称<input name="name" value="${fn:escapeXml(e.name)}"></label>
<label>编码<input name="code" value="${fn:escapeXml(e.code)}"></label>
<label>系统角色<select name="isSysRole" data-v="${e.isSysRole}"><option value="0">否</option><option value="1">是</option></select></label>
<label>描述<textarea name="description">${fn:escapeXml(e.description)}</textarea></label>
<p><button>保存</button></p></form>
<script>App.form('role.do?save');</script></body></html>
