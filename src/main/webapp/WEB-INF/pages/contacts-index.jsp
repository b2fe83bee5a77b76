<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.contacts"/></title>
    <meta name="menu" content="contacts"/>
    <meta name="current_user_id" content="${currentUser.id}"/>
    <script type="text/javascript" src="${ctx}/api/javascript/com_wellavel_solomon_application_ContactIndexApplication?<fmt:message key="webapp.version"/>"></script>
</head>
<div class="fullContent">
    <h2><fmt:message key="title.contacts"/></h2>
    <div class="list-pane">
        <form id="search-form" action="">
            <p><input type="text" name="q"/> <input type="submit" value="<fmt:message key="action.search"/>"/></p>
        </form>
        <p><a href="" id="add-action"><fmt:message key="action.contact.add"/></a> |
            <a href="" id="export-action"><fmt:message key="action.export"/></a></p>
        <ul id="contact-list"></ul>
        <form id="export-form" method="post" action="${ctx}/export"><input type="hidden" name="exportIds"/></form>
    </div>
    <div class="detail-pane">
        <form id="contact-form" class="hide" action="">
            <p><label><fmt:message key="label.contact.firstName"/></label> <input type="text" name="firstName"/></p>
            <p><label><fmt:message key="label.contact.lastName"/></label> <input type="text" name="lastName"/></p>
            <p><label><fmt:message key="label.contact.title"/></label> <input type="text" name="title"/></p>
            <p><label><fmt:message key="label.user.email"/></label> <input type="text" name="email"/>
                <select name="emailType"></select></p>
            <p><label><fmt:message key="label.contact.phone"/></label> <input type="text" name="phone"/>
                <select name="phoneType"></select></p>
            <p><label><fmt:message key="label.contact.company"/></label> <input type="text" name="company"/></p>
            <p><input type="submit" value="<fmt:message key="action.save"/>"/>
                <a href="" class="cancel-action"><fmt:message key="action.cancel"/></a></p>
        </form>
        <div id="contact-detail" class="hide">
            <img id="avatar" src="" alt="" width="64" height="64"/>
            <h3 id="contact-name"></h3>
            <ul id="contact-info"></ul>
            <p><a href="" id="edit-action"><fmt:message key="action.edit"/></a> |
                <a href="" id="delete-action"><fmt:message key="action.delete"/></a></p>
            <h3><fmt:message key="label.contact.tags"/></h3>
            <ul id="tags"></ul>
            <form id="tag-form" action="">
                <p><input type="text" name="label"/> <input type="submit" value="<fmt:message key="action.tag.add"/>"/></p>
            </form>
            <h3><fmt:message key="title.deals"/></h3>
            <ul id="deals"></ul>
            <%@ include file="/common/related.jsp" %>
        </div>
    </div>
</div>
