<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.users"/></title>
    <meta name="menu" content="admin"/>
    <script type="text/javascript" src="${ctx}/api/javascript/com_wellavel_solomon_application_UserIndexApplication?<fmt:message key="webapp.version"/>"></script>
</head>
<div class="fullContent">
    <h2><fmt:message key="title.users"/></h2>
    <div class="list-pane">
        <p><a href="" id="add-action"><fmt:message key="action.user.add"/></a> |
            <a href="${ctx}/admin/license"><fmt:message key="title.license"/></a></p>
        <ul id="user-list"></ul>
    </div>
    <div class="detail-pane">
        <form id="user-form" class="hide" action="">
            <p><label><fmt:message key="label.user.username"/></label> <input type="text" name="username"/></p>
            <p><label><fmt:message key="label.user.email"/></label> <input type="text" name="email"/></p>
            <p><label><fmt:message key="label.contact.firstName"/></label> <input type="text" name="firstName"/></p>
            <p><label><fmt:message key="label.contact.lastName"/></label> <input type="text" name="lastName"/></p>
            <p><label><fmt:message key="label.user.password"/></label> <input type="password" name="password"/></p>
            <p><label><fmt:message key="label.user.role"/></label> <select name="role">
                <option value=""><fmt:message key="label.user.role.unchanged"/></option>
                <option value="ROLE_USER"><fmt:message key="label.user.role.user"/></option>
                <option value="ROLE_ADMIN"><fmt:message key="label.user.role.admin"/></option></select></p>
            <p><input type="checkbox" name="enabled" id="enabled"/> <label for="enabled"><fmt:message key="label.user.enabled"/></label></p>
            <p><input type="submit" value="<fmt:message key="action.save"/>"/>
                <a href="" class="cancel-action"><fmt:message key="action.cancel"/></a> |
                <a href="" id="delete-action"><fmt:message key="action.delete"/></a></p>
        </form>
    </div>
</div>
