<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.dashboard"/></title>
    <meta name="menu" content="dashboard"/>
    <script type="text/javascript" src="${ctx}/api/javascript/com_wellavel_solomon_application_DashboardApplication?<fmt:message key="webapp.version"/>"></script>
</head>
<div class="fullContent">
    <h2><fmt:message key="title.dashboard"/></h2>
    <ul id="activity-log"></ul>
</div>
