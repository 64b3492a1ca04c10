<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>部门排序</title></head><body>
<div class="bar">按序号从小到大排列 <button onclick="App.sortSave('depart.do?sortDepart', {pid: '${fn:escapeXml(parentId)}'})">保存排序</button></div>
<table id="grid"></table>
<script>App.grid({url: 'depart.do?datagrid', params: {parentId: '${fn:escapeXml(parentId)}'}, rows: 1000, cols: 'name:名称,code:编码,sort:序号', fmt: {sort: App.sortCol}});</script>
</body></html>
