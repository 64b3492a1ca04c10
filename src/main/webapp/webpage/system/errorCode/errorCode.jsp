<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>错误码</title></head><body><c:set var="e" value="${errorCode}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}">
<label>错误码<input name="code" value="${e.code}"></label>
<label>内容<input name="value" value="${fn:escapeXml(e.value)}"></label>
<p><button>保存</button></p></form>
<script>App.form('errorCode.do?save');</script></body></html>
