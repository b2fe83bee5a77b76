/*
 * Renders the tasks page as an HTML fragment. It stores the request context path and a mode
 * message in page variables, writes a head with a localized title, the current user's id and a
 * script link, then writes a toolbar, a hidden task template and empty active and complete lists.
 * _jspInit fills three tag-handler pools and the EL factory once, _jspService draws handlers from
 * those pools through the helper methods on each request, and _jspDestroy releases the pools. Each
 * helper returns true when its tag asks to skip the rest of the page, and _jspService then returns
 * at once.
 */
package jsp.WEB_002dINF.pages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.fmt.MessageTag;

public final class tasks_002dindex_jsp extends HttpJspBase
    implements JspSourceDependent {


  /**
   * Shared JSP factory, used both to obtain and release each request's page context and to reach
   * the application's EL machinery.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Holds one entry, the included taglib page, so a change to /common/taglibs.jsp is treated as a
   * change to this page.
   */
  private static List _jspx_dependants;

  static {
    _jspx_dependants = new ArrayList(1);
    _jspx_dependants.add("/common/taglibs.jsp");
  }

  /**
   * Each pool serves handlers for one tag with one attribute set: c:set with var and value, c:set
   * with var and a body, and fmt:message with key. A handler taken with get must be returned with
   * reuse on every exit path.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fset_005fvar_005fvalue_005fnobody;
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fset_005fvar;
  private TagHandlerPool _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody;

  private ExpressionFactory _el_expressionfactory;
  /**
   * Read from a servlet-context attribute keyed by the class name, so it stays null when no such
   * attribute is set.
   */
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Runs once per servlet instance before any request, so every later request can assume the
    // pools are non-null.
    _005fjspx_005ftagPool_005fc_005fset_005fvar_005fvalue_005fnobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fset_005fvar = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
    // The null checks let destroy run even if init never completed.
    if (_005fjspx_005ftagPool_005fc_005fset_005fvar_005fvalue_005fnobody != null) _005fjspx_005ftagPool_005fc_005fset_005fvar_005fvalue_005fnobody.release();
    if (_005fjspx_005ftagPool_005fc_005fset_005fvar != null) _005fjspx_005ftagPool_005fc_005fset_005fvar.release();
    if (_005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody != null) _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.release();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The charset must be set before the page context obtains the response writer, or the output
      // would not be encoded as UTF-8.
      response.setContentType("text/html;charset=utf-8");
      // Arguments: errors forward to /error.jsp, the page takes part in a session, output is
      // buffered in 8192 characters, and the buffer flushes automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The || short-circuits, so demoMode is set only when setting ctx did not ask to skip the
      // page.
      if (_jspx_meth_c_005fset_005f0(_jspx_page_context) || _jspx_meth_c_005fset_005f1(_jspx_page_context))
        return;
// The title text is the localized message for key title.tasks.
out.write("<head>\n    <title>");
      if (_jspx_meth_fmt_005fmessage_005f1(_jspx_page_context))
        return;
      out.write("</title>\n    <meta name=\"menu\" content=\"tasks\"/>\n    <meta name=\"current_user_id\" content=\"");
      // EL coerces a missing currentUser or id to an empty string, so the meta content is then
      // empty rather than "null".
      out.write((String) PageContextImpl.proprietaryEvaluate("${currentUser.id}", String.class, _jspx_page_context, null, false));
      // The webapp.version message becomes the script URL's query string, so the URL changes
      // whenever that message changes.
      out.write("\"/>\n    <script type=\"text/javascript\" src=\"/api/javascript/com_wellavel_solomon_application_TaskIndexApplication?");
      if (_jspx_meth_fmt_005fmessage_005f2(_jspx_page_context))
        return;
      // The subscribe link text comes from the message for key action.tasks.calendar.subscribe.
      out.write("\"></script>\n</head>\n\n<!-- Hide this, move functions elsewhere! -->\n<div class=\"rightPanel hide\">\n</div>\n\n\n\n<div class=\"fullContent\">\n    <div class=\" tasks-application-pane\">\n        <div class=\"gen-toolbar toolbar filter-bar-pane\">\n            \n            <form action=\"\">\n\t\t\t\t\n            \t<span class=\"Field RightField\" style=\"float:right;\">\n\t\t\t\t\t<a class=\"reload-action\" href=\"\">refresh</a>\n\t\t\t\t</span>\n\t\t\t\t<span class=\"Field RightField\" style=\"float:right;border-left:none!important\">\n\t\t\t\t\t<a id=\"subscribe_action\" class=\"subscribe-action\" href=\"\">");
      if (_jspx_meth_fmt_005fmessage_005f3(_jspx_page_context))
        return;
      // Each filter select carries only a placeholder option. The task markup that follows sits in
      // a list with class hide, and the active and complete lists start with a group heading only.
      out.write("</a>\n\t\t\t\t</span>\n\t\t\t\t\n\t\t\t\t<span class=\"Field\" id=\"user-filter-field\" title=\"Select the user to view their tasks...\">\n                <select name=\"user\"><option>Loading Users...</option></select>\n            </span>\n            <span class=\"Field\" id=\"type-filter-field\" title=\"Select a task type to filter by...\">\n                <select name=\"type\"><option>Loading Types...</option></select>\n            </span>\n\t\t\t<span class=\"Field\" id=\"date-filter-field\">\n                <select name=\"date\"><option>Loading Dates...</option></select>\n            </span>\n\t\t\t\n            </form>\n        </div>\n        <div class=\"task-list-pane \" id=\"contact-tasks\" >\n            <dl class=\"hide\" id=\"task-temlate\">\n\n                <dd class=\"task\" title=\"click to edit...\">\n                    <dl>\n                        <dd class=\"check-mark\"><input type=\"checkbox\" class=\"task-checkbox\" value=\"16\"/></dd>\n                        <dd class=\"left-item-panel\"><div class=\"met-field\"><select class=\"contact_field\"></select><strong class=\"contact\"><span class=\"relates-to-contact\">Contact</span><a ></a></strong>&nbsp;<select class=\"deal_field\"></select><strong class=\"deal\"><span class=\"relates-to-deal\">Deal</span><a ></a></strong></div>\n");
      out.write("\t<div class=\"met2-field\"><input class=\"value\" type=\"text\"/><p></p></div></dd>\n                        <dd class=\"right-item-panel\">\n\t<div class=\"met-field\"><input class=\"date_field\" type=\"text\"/><strong class=\"due-date\"></strong></div><div class=\"met2-field\"><select class=\"type_field\"></select><strong class=\"type\">Todo</strong></div></dd>\n\t\t\t\t\t\t<dd class=\"right-top-item-panel\">\n\t\t\t\t\t\t\t<ul>\n\t\t\t\t\t\t\t\t<li>\n\t\t\t\t\t\t\t\t\t<label>re-assign</label>\n\t\t\t\t\t\t\t\t\t<select class=\"assignee_field\">\n\t\t\t\t\t\t\t\t\t</select>\n\t\t\t\t\t\t\t\t</li>\n\t\t\t\t\t\t\t\t<li><a class=\"save-action\" href=\"\">save</a></li>\n\t\t\t\t\t\t\t\t<li><a class=\"cancel-action\" href=\"\">cancel</a></li>\n\t\t\t\t\t\t\t</ul>\n\t\t\t\t\t\t</dd>\n\t\t\t\t\t\t<dd class=\"dirty-panel\"></dd>\n                    </dl>\n                </dd>\n                <dd class=\"task-feedback\">\n                    <div class=\"feedback notification\">\n                        <p>no tasks</p>\n                    </div>\n                </dd>\n                <dd class=\"task-actions\">\n                    <div class=\"feedback Actions\">\n                        <ul><li><a>show more</a></li></ul>\n");
      out.write("                    </div>\n                </dd>\n            </dl>\n\n            <dl class=\"task-list active-tasks\">\n                <dt class=\"task-group\">Active</dt>\n\n            </dl>\n\n            <dl class=\"task-list complete-tasks\">\n                <dt class=\"task-group\">Complete</dt>\n                \n\n            </dl>\n        </div>\n    </div>\n</div>");
    } catch (Throwable t) {
      // SkipPageException means a tag chose to stop the page, so it is swallowed rather than sent
      // to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards partial output so the error page starts from an empty buffer. A failure to
        // clear is ignored so the original throwable is still handled.
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (IOException e) {}
        // Forwards the throwable to /error.jsp as configured when the page context was created.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs even after the early returns inside the try, so the page context is released on every
      // path.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Sets page variable ctx to the context path, for example "" for an application at the root or
   * "/crm" for one mounted there.
   */
  private boolean _jspx_meth_c_005fset_005f0(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_005fset_005f0 = (SetTag) _005fjspx_005ftagPool_005fc_005fset_005fvar_005fvalue_005fnobody.get(SetTag.class);
    _jspx_th_c_005fset_005f0.setPageContext(_jspx_page_context);
    _jspx_th_c_005fset_005f0.setParent(null);
    _jspx_th_c_005fset_005f0.setVar("ctx");
    _jspx_th_c_005fset_005f0.setValue(PageContextImpl.proprietaryEvaluate("${pageContext.request.contextPath}", Object.class, _jspx_page_context, null, false));
    _jspx_th_c_005fset_005f0.doStartTag();
    // SKIP_PAGE still returns the handler to its pool before reporting true to the caller.
    if (_jspx_th_c_005fset_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fset_005fvar_005fvalue_005fnobody.reuse(_jspx_th_c_005fset_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fset_005fvar_005fvalue_005fnobody.reuse(_jspx_th_c_005fset_005f0);
    return false;
  }

  /**
   * Sets page variable demoMode from its body, whose only content is the message for key
   * webapp.mode.
   */
  private boolean _jspx_meth_c_005fset_005f1(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:set with a body evaluated into the variable
    SetTag _jspx_th_c_005fset_005f1 = (SetTag) _005fjspx_005ftagPool_005fc_005fset_005fvar.get(SetTag.class);
    _jspx_th_c_005fset_005f1.setPageContext(_jspx_page_context);
    _jspx_th_c_005fset_005f1.setParent(null);
    _jspx_th_c_005fset_005f1.setVar("demoMode");
    int _jspx_eval_c_005fset_005f1 = _jspx_th_c_005fset_005f1.doStartTag();
    // SKIP_BODY means the body never runs, and demoMode is set at doEndTag without body text.
    if (_jspx_eval_c_005fset_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // When the tag asks for a buffered body, a new BodyContent is pushed so the message text is
      // captured for the tag instead of being written to the page.
      if (_jspx_eval_c_005fset_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        _jspx_th_c_005fset_005f1.setBodyContent((BodyContent) _jspx_page_context.pushBody());
        _jspx_th_c_005fset_005f1.doInitBody();
      }
      int evalDoAfterBody;
      // The body runs at least once and again only while doAfterBody returns EVAL_BODY_AGAIN.
      do {
        if (_jspx_meth_fmt_005fmessage_005f0(_jspx_th_c_005fset_005f1, _jspx_page_context))
          return true;
        evalDoAfterBody = _jspx_th_c_005fset_005f1.doAfterBody();
      } while (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      if (_jspx_eval_c_005fset_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        // Restores the enclosing writer. It must mirror the pushBody above, or later page output
        // would go into the body buffer.
        out = _jspx_page_context.popBody();
      }
    }
    // doEndTag is where c:set stores the captured body text in demoMode.
    if (_jspx_th_c_005fset_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fset_005fvar.reuse(_jspx_th_c_005fset_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fset_005fvar.reuse(_jspx_th_c_005fset_005f1);
    return false;
  }

  /**
   * Writes the webapp.mode message into the enclosing c:set body. The caller passes that c:set as
   * the parent tag.
   */
  private boolean _jspx_meth_fmt_005fmessage_005f0(JspTag _jspx_th_c_005fset_005f1, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_005fmessage_005f0 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f0.setPageContext(_jspx_page_context);
    // Linking the handler to the enclosing c:set lets it find its ancestors through the standard
    // tag parent chain.
    _jspx_th_fmt_005fmessage_005f0.setParent((Tag) _jspx_th_c_005fset_005f1);
    _jspx_th_fmt_005fmessage_005f0.setKey("webapp.mode");
    _jspx_th_fmt_005fmessage_005f0.doStartTag();
    // Under JSTL, a key missing from the resource bundle renders as ???key??? rather than failing
    // the page.
    if (_jspx_th_fmt_005fmessage_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.reuse(_jspx_th_fmt_005fmessage_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.reuse(_jspx_th_fmt_005fmessage_005f0);
    return false;
  }

  /**
   * Writes the page title message. The null parent marks this as a top-level tag.
   */
  private boolean _jspx_meth_fmt_005fmessage_005f1(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_005fmessage_005f1 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f1.setParent(null);
    _jspx_th_fmt_005fmessage_005f1.setKey("title.tasks");
    _jspx_th_fmt_005fmessage_005f1.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.reuse(_jspx_th_fmt_005fmessage_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.reuse(_jspx_th_fmt_005fmessage_005f1);
    return false;
  }

  /**
   * Writes the webapp.version message used as the script query string.
   */
  private boolean _jspx_meth_fmt_005fmessage_005f2(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_005fmessage_005f2 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f2.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f2.setParent(null);
    _jspx_th_fmt_005fmessage_005f2.setKey("webapp.version");
    _jspx_th_fmt_005fmessage_005f2.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.reuse(_jspx_th_fmt_005fmessage_005f2);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.reuse(_jspx_th_fmt_005fmessage_005f2);
    return false;
  }

  /**
   * Writes the subscribe link label. Like the other message helpers, it returns true only when the
   * tag reports SKIP_PAGE.
   */
  private boolean _jspx_meth_fmt_005fmessage_005f3(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_005fmessage_005f3 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f3.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f3.setParent(null);
    _jspx_th_fmt_005fmessage_005f3.setKey("action.tasks.calendar.subscribe");
    _jspx_th_fmt_005fmessage_005f3.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.reuse(_jspx_th_fmt_005fmessage_005f3);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_005fkey_005fnobody.reuse(_jspx_th_fmt_005fmessage_005f3);
    return false;
  }
}
