<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.setup.complete"/></title>
</head>
<div class="form-pane">
    <h2><fmt:message key="title.setup.complete"/></h2>
    <p><fmt:message key="text.setup.complete"/></p>
    <p><a href="${ctx}/login"><fmt:message key="action.login"/></a></p>
</div>
