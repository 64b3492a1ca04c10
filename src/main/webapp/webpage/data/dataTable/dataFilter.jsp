<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>过滤条件</title></head><body><c:set var="e" value="${data}"/><c:set var="tid" value="${fn:escapeXml(e.dataTableId)}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}"><input type="hidden" name="dataTableId" value="${tid}">
<label>映射列<select name="mappingColumn" data-v="${fn:escapeXml(e.mappingColumn)}" data-src="dataColumn.do?getDataColumnDropList&dataTableId=${tid}" data-k="sourceColumn" data-t="sourceColumn"><option value=""></option></select></label>
<label>运算<select name="operator" data-v="${fn:escapeXml(e.operator)}"><option value="EQ">等于</option><option value="GT">大于</option><option value="GE">大于等于</option>
<option value="LT">小于</option><option value="LE">小于等于</option><option value="LIKE">包含</option><option value="LIKEL">结尾是</option><option value="LIKER">开头是</option></select></label>
<label>查询参数<input name="searchCode" value="${fn:escapeXml(e.searchCode)}"></label>
<label>查询名称<input name="searchName" value="${fn:escapeXml(e.searchName)}"></label>
<label>变量<select name="dataVariableId" data-v="${fn:escapeXml(e.dataVariableId)}" data-src="dataVariable.do?getDataVariableDropList&dataTableId=${tid}"><option value=""></option></select></label>
<label>连接<select name="unionWay" data-v="${fn:escapeXml(e.unionWay)}"><option value="AND">AND</option><option value="OR">OR</option></select></label>
<p><button>保存</button></p></form>
<script>App.form('dataFilter.do?save');</script></body></html>
