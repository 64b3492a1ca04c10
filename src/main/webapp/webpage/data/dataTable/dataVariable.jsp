<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>数据变量</title></head><body><c:set var="e" value="${dataVariable}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}"><input type="hidden" name="dataTableId" value="${fn:escapeXml(empty e.dataTableId ? param.dataTableId : e.dataTableId)}">
<label>名称<input name="name" value="${fn:escapeXml(e.name)}"></label>
<label>来源<select name="fromSource" data-v="${e.fromSource}"><option value="0">输入</option><option value="1">固定值</option><option value="2">脚本</option></select></label>
<label>固定值<input name="fixValue" value="${fn:escapeXml(e.fixValue)}"></label>
<p><button>保存</button></p></form>
<script>App.form('dataVariable.do?save');</script></body></html>
