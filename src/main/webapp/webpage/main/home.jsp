<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>首页</title></head><body><h3>欢迎使用管理平台</h3><p>请从左侧菜单选择功能。</p></body></html>
