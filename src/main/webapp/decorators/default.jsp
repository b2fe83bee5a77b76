<%@ page contentType="text/html;charset=utf-8" %>
<%@ include file="/common/taglibs.jsp" %>
<!DOCTYPE html>
<html>
<head>
    <meta http-equiv="Content-Type" content="text/html; charset=utf-8"/>
    <title><decorator:title default="Solomon CRM"/> - <fmt:message key="webapp.name"/></title>
    <link rel="stylesheet" type="text/css" href="${ctx}/styles/main.css"/>
    <script type="text/javascript" src="${ctx}/scripts/i18n.data.js"></script>
    <script type="text/javascript" src="${ctx}/scripts/compiled_templates.js"></script>
    <decorator:head/>
</head>
<body>
<c:set var="currentMenu" scope="request"><decorator:getProperty property="meta.menu"/></c:set>
<div id="header">
    <h1><fmt:message key="webapp.name"/></h1>
    <s:if test="%{currentUser != null}">
        <p class="user-links"><s:property value="currentUser.username"/> |
            <a href="${ctx}/profile"><fmt:message key="action.profile"/></a> |
            <a id="logout" href="${ctx}/logout"><fmt:message key="action.logout"/></a></p>
    </s:if>
</div>
<div id="menu"><jsp:include page="/common/menu.jsp"/></div>
<div id="content">
    <c:forEach var="message" items="${sessionScope.messages}">
        <p class="message"><c:out value="${message}"/></p>
    </c:forEach>
    <c:remove var="messages" scope="session"/>
    <decorator:body/>
</div>
</body>
</html>
