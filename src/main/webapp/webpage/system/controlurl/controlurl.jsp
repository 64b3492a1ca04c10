<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>控制URL</title></head><body><c:set var="e" value="${controlUrl}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}"><input type="hidden" name="resourceId" value="${fn:escapeXml(e.resourceId)}">
<label>URL<input name="url" value="${fn:escapeXml(e.url)}"></label>
<label>记录日志<select name="isLog" data-v="${e.isLog}"><option value="0">否</option><option value="1">是</option></select></label>
<p><button>保存</button></p></form>
<script>App.form('controlUrl.do?save');</script></body></html>
