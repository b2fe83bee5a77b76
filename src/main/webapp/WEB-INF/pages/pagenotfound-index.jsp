<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.pagenotfound"/></title>
</head>
<div class="form-pane">
    <h2><fmt:message key="title.pagenotfound"/></h2>
    <p><fmt:message key="text.pagenotfound"/></p>
    <p><a href="${ctx}/"><fmt:message key="menu.dashboard"/></a></p>
</div>
