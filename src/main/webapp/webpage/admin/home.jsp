<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>后台首页</title></head><body><h3>欢迎进入运营后台</h3><p>在左侧选择企业管理等功能。</p></body></html>
