<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>后台管理</title></head><body class="frame">
<div class="top"><b>后台管理</b><span><a href="${ctx}/login.do?login">返回前台</a><a href="${ctx}/login.do?logout">退出</a></span></div>
<div class="left"><ul>
<li><a href="#" data-go="enterprise.do?enterpriseList">企业管理</a></li>
<li><a href="#" data-go="resource.do?resourceMain">资源管理</a></li>
<li><a href="#" data-go="permission.do?permissionMain">按钮权限</a></li>
<li><a href="#" data-go="dataRule.do?dataRuleList">数据规则</a></li>
<li><a href="#" data-go="param.do?list">系统参数</a></li>
<li><a href="#" data-go="errorCode.do?list">错误码</a></li>
<li><a href="#" data-go="log.do?list">系统日志</a></li>
</ul></div>
<iframe id="content" name="content" src="${ctx}/enterprise.do?home"></iframe>
</body></html>
