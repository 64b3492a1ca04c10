<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>选择用户</title></head><body>
<form id="q">用户名 <input name="userName"> 真实姓名 <input name="realName"> <button>查询</button>
<button type="button" onclick="App.back(g.ids(), g.names())">确定</button> <button type="button" onclick="window.close()">取消</button></form>
<table id="grid"></table>
<script>var g = App.grid({url: 'user.do?datagrid', check: true, single: ${isSingle == true}, sel: ${empty selRows ? '[]' : selRows}, name: 'realName', cols: 'userName:用户名,realName:真实姓名,deptNames:部门'});</script>
</body></html>
