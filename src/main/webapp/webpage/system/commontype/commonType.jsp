<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据字典</title></head><body><c:set var="e" value="${commonType}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}"><input type="hidden" name="parentId" value="${fn:escapeXml(e.parentId)}">
<label>名称<input name="name" value="${fn:escapeXml(e.name)}"></label>
<label>编码<input name="code" value="${fn:escapeXml(e.code)}" data-check="commonType.do?checkCode" data-code="${fn:escapeXml(e.code)}"></label>
<label>值<input name="val" value="${fn:escapeXml(e.val)}"></label>
<label>助记码<input name="helpCode" value="${fn:escapeXml(e.helpCode)}"></label>
<label>排序<input name="sort" value="${e.sort}"></label>
<label>启用<select name="isEnable" data-v="${empty e.isEnable ? 1 : e.isEnable}"><option value="1">是</option><option value="0">否</option></select></label>
<label>备注<textarea name="remark">${fn:escapeXml(e.remark)}</textarea></label>
<p><button>保存</button></p></form>
<script>App.form('commonType.do?save');</script></body></html>
