<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>系统参数</title></head><body><c:set var="e" value="${sysParam}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}">
<label>编码<input name="code" value="${fn:escapeXml(e.code)}"></label>
<label>名称<input name="name" value="${fn:escapeXml(e.name)}"></label>
<label>值<input name="val" value="${fn:escapeXml(e.val)}"></label>
<label>排序<input name="sort" value="${e.sort}"></label>
<label>固定<select name="isFixed" data-v="${e.isFixed}"><option value="0">否</option><option value="1">是</option></select></label>
<p><button>保存</button></p></form>
<script>App.form('param.do?save');</script></body></html>
