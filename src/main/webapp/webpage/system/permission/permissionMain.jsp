<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>按钮权限</title></head><body>
<div class="side" id="tree"></div><div class="main"><div class="bar">选择左侧菜单，管理其下的按钮权限 <a href="#" onclick="App.open('permission.do?help')">帮助</a></div>
<iframe id="list"></iframe></div>
<script>App.tree({url: 'resource.do?resourceTree', click: function (n) { $('#list').attr('src', App.u('permission.do?permissionList&parentId=' + encodeURIComponent(n.id))); }});</script>
</body></html>
