<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>初始化管理员密码</title></head><body>
<h3>初始化管理员密码</h3><p>将用户 admin 的密码重置为默认密码。</p>
<p><a href="${ctx}/login.do?pwdInit" onclick="return confirm('确定重置 admin 的密码吗？')">确定初始化</a> <a href="${ctx}/login.do?login">返回登录</a></p>
</body></html>
