<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.password"/></title>
</head>
<div class="form-pane">
    <h2><fmt:message key="title.password"/></h2>
    <p><fmt:message key="text.password.notempty"/></p>
    <p><a href="${ctx}/login"><fmt:message key="action.login"/></a></p>
</div>
