<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<title>个人信息</title></head><body><c:set var="e" value="${user}"/>
<h3>个人信息</h3><table>
<tr><th>用户名</th><td>${fn:escapeXml(e.userName)}</td></tr><tr><th>真实姓名</th><td>${fn:escapeXml(e.realName)}</td></tr>
<tr><th>电话</th><td>${fn:escapeXml(e.phone)}</td></tr><tr><th>登录次数</th><td>${e.loginNum}</td></tr>
<tr><th>最后登录</th><td><fmt:formatDate value="${e.lastLoginTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr><tr><th>创建时间</th><td><fmt:formatDate value="${e.createTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr></table>
<a href="${ctx}/user.do?changepassword">修改密码</a></body></html>
