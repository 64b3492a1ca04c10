<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>人员排序</title></head><body>
<div class="bar">按序号从小到大排列 <button onclick="App.sortSave('user.do?sortUserData', {deptId: '${fn:escapeXml(deptId)}'})">保存排序</button></div>
<table id="grid"></table>
<script>App.grid({url: 'user.do?datagrid', params: {deptId: '${fn:escapeXml(deptId)}'}, rows: 1000, cols: 'realName:真实姓名,userName:用户名,sort:序号', fmt: {sort: App.sortCol}});</script>
</body></html>
