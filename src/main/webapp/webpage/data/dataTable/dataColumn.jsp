<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据列</title></head><body><c:set var="e" value="${dataColumn}"/><c:set var="tid" value="${fn:escapeXml(empty e.dataTableId ? param.dataTableId : e.dataTableId)}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}"><input type="hidden" name="dataTableId" value="${tid}">
<label>源列<input name="sourceColumn" value="${fn:escapeXml(e.sourceColumn)}"></label>
<label>显示名<input name="displayText" value="${fn:escapeXml(e.displayText)}"></label>
<label>数据类型<select name="dataTypeId" data-v="${fn:escapeXml(e.dataTypeId)}" data-src="dataType.do?dataTypeDropList"></select></label>
<label>显示<select name="isShow" data-v="${e.isShow}"><option value="1">是</option><option value="0">否</option></select></label>
<label>宽度<input name="width" value="${e.width}"></label>
<%-- 不提交 sort：带 sort 参数的 save 请求也匹配 dataColumn.do?sort；顺序用上移/下移 --%>
<label>查询方式<select name="queryMode" data-v="${e.queryMode}"><option value="0">无</option><option value="1">单个</option><option value="2">组合</option></select></label>
<label>引用表格<select name="displayRefId" data-v="${fn:escapeXml(e.displayRefId)}" data-src="dataTable.do?dataTypeDropList"><option value=""></option></select></label>
<label>引用属性（引用表的列）<input name="displayRefProperty" value="${fn:escapeXml(e.displayRefProperty)}"></label>
<p><button>保存</button></p></form>
<script>App.form('dataColumn.do?save');</script></body></html>
