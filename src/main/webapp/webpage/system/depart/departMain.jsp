<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>部门管理</title></head><body>
<div class="side" id="tree"></div><div class="main">
<div class="bar"><button onclick="App.run('open:depart.do?addorupdate&parentId=')">新增根部门</button>
<button onclick="t.run('open:depart.do?addorupdate&parentId={id}')">新增下级</button>
<button onclick="t.run('open:depart.do?addorupdate&id={id}')">编辑</button>
<button onclick="t.run('del:depart.do?del&id={id}')">删除</button>
<button onclick="t.move('depart.do?move')">移动</button>
<button onclick="t.run('open:depart.do?toSortDepart&parentId={id}')">下级排序</button>
<button onclick="t.run('open:user.do?sortUser&deptId={id}')">人员排序</button></div>
<h4>下级部门</h4><table id="grid"></table></div>
<script>
var g = App.grid({el: '#grid', url: 'depart.do?datagrid', cols: 'name:名称,code:编码,description:描述',
	ops: {'编辑': 'open:depart.do?addorupdate&id={id}', '删除': 'del:depart.do?del&id={id}'}}),
	t = App.tree({url: 'depart.do?departtree', params: {includeParent: false}, click: function (n) { g.o.params = {parentId: n.id}; g.load(1); }});
</script></body></html>
