<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ page import="zenvenex.system.service.impl.PermissionService"%><%@ include file="/webpage/common/head.jspf"%>
<title>企业管理</title></head><body>
<form id="q">企业编码 <input name="etpCode"> 企业名称 <input name="etpName"> <button>查询</button>
<button type="button" onclick="App.run('open:enterprise.do?addorupdate')">新增</button></form>
<table id="grid"></table>
<script>
App.grid({url: 'enterprise.do?datagrid', cols: 'etpCode:企业编码,etpName:企业名称,linkPhone:联系电话,cellphone:手机,address:地址,isOpen:状态',
	fmt: {isOpen: {0: '未开通', 1: '已开通'}},
	ops: {'编辑': 'open:enterprise.do?addorupdate&id={id}', '开通': 'post:enterprise.do?openEnterprise&id={id}|确定开通该企业吗？',
		'停用': 'post:enterprise.do?stopEnterprise&id={id}|确定停用该企业吗？', '删除': 'del:enterprise.do?del&id={id}'<c:if test="${PermissionService.PERMISSION_SERVICE.hasBtnPermission('ENTER_FROM_ROOT', sessionScope.loginUser)}">,
		'进入': function (r) { App.post('enterprise.do?enterFromRoot&op=ENTER_FROM_ROOT', {etpCode: r.etpCode}, function () { top.location = App.u('login.do?login'); }, true); }</c:if>}});
</script></body></html>
