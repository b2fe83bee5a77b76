<%@ include file="/common/taglibs.jsp" %>
<head>
    <title><fmt:message key="title.deals"/></title>
    <meta name="menu" content="deals"/>
    <meta name="current_user_id" content="${currentUser.id}"/>
    <script type="text/javascript" src="${ctx}/api/javascript/com_wellavel_solomon_application_DealIndexApplication?<fmt:message key="webapp.version"/>"></script>
</head>
<div class="fullContent">
    <h2><fmt:message key="title.deals"/></h2>
    <div class="list-pane">
        <form id="search-form" action="">
            <p><input type="text" name="q"/> <input type="submit" value="<fmt:message key="action.search"/>"/></p>
        </form>
        <p><a href="" id="add-action"><fmt:message key="action.deal.add"/></a></p>
        <ul id="deal-list"></ul>
    </div>
    <div class="detail-pane">
        <form id="deal-form" class="hide" action="">
            <p><label><fmt:message key="label.deal.name"/></label> <input type="text" name="name"/></p>
            <p><label><fmt:message key="label.deal.description"/></label> <textarea name="description" rows="2" cols="30"></textarea></p>
            <p><label><fmt:message key="label.deal.amount"/></label> <input type="text" name="amount"/></p>
            <p><label><fmt:message key="label.deal.probability"/></label> <input type="text" name="probability"/></p>
            <p><label><fmt:message key="label.deal.expectedClose"/></label> <input type="text" name="expectedClose" placeholder="yyyy-mm-dd"/></p>
            <p><label><fmt:message key="label.deal.status"/></label> <select name="status">
                <option value="IN_PROGRESS"><fmt:message key="status.IN_PROGRESS"/></option>
                <option value="WON"><fmt:message key="status.WON"/></option>
                <option value="LOST"><fmt:message key="status.LOST"/></option></select></p>
            <p><label><fmt:message key="label.deal.assignedTo"/></label> <select name="assignedTo"></select></p>
            <p><input type="submit" value="<fmt:message key="action.save"/>"/>
                <a href="" class="cancel-action"><fmt:message key="action.cancel"/></a></p>
        </form>
        <div id="deal-detail" class="hide">
            <h3 id="deal-name"></h3>
            <ul id="deal-info"></ul>
            <p><a href="" id="edit-action"><fmt:message key="action.edit"/></a> |
                <a href="" id="delete-action"><fmt:message key="action.delete"/></a></p>
            <h3><fmt:message key="title.contacts"/></h3>
            <ul id="contacts"></ul>
            <h3><fmt:message key="label.deal.companies"/></h3>
            <ul id="companies"></ul>
            <%@ include file="/common/related.jsp" %>
        </div>
    </div>
</div>
