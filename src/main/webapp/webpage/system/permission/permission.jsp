<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>按钮权限</title></head><body><c:set var="e" value="${resource}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}"><input type="hidden" name="parentId" value="${fn:escapeXml(e.parentId)}">
<label>名称<input name="name" value="${fn:escapeXml(e.name)}"></label>
<label>权限编码<input name="rcode" value="${fn:escapeXml(e.rcode)}" data-check="resource.do?checkRCode" data-code="${fn:escapeXml(e.rcode)}"></label>
<label>链接<input name="link" value="${fn:escapeXml(e.link)}"></label>
<label>排序<input name="sort" value="${e.sort}"></label>
<label>描述<textarea name="description">${fn:escapeXml(e.description)}</textarea></label>
<p><button>保存</button></p></form>
<script>App.form('permission.do?save');</script></body></html>
