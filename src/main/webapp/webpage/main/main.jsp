<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<%@ taglib prefix="w" uri="/welvodor-tags"%>
<title>管理平台</title></head><body class="frame">
<div class="top"><b>管理平台</b><span>${fn:escapeXml(realName)}（${fn:escapeXml(userName)}）${fn:escapeXml(deptName)}
<a href="#" data-go="user.do?userInfo">个人信息</a><a href="#" data-go="user.do?changepassword">修改密码</a><a href="${ctx}/login.do?logout">退出</a></span></div>
<div class="left" id="menu"><w:accordionMenu treeNode="${treeMenu}"/></div>
<iframe id="content" name="content" src="${ctx}/login.do?home"></iframe>
<c:if test="${showLayoutSouth}"><div class="south">管理平台</div></c:if>
<script>
App.menu('#menu');
App.get('systemReference.do?initResourceTip', null, function () {
	App.get('systemReference.do?getSystemReference', null, function (r) {
		$.each(r.tips || [], function (i, t) { $('#' + t.resourceCode).text(t.num > 0 ? '(' + t.num + ')' : ''); });
	});
});
</script></body></html>
