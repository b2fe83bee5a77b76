/*
 * Base Struts2 action that gives subclasses the current request, response and session,
 * session-held message and alert lists, the logged-in user, and templated email notifications.
 * sendEmailNotification builds a FreeMarker configuration on first use, fills a model with the
 * recipient, the current user, a caller-supplied object and the application URL, renders the named
 * template, filters the text and sends it through mailEngine. getApplicationUrl loads an external
 * properties file on first call, and a successful load runs loadMailConfig, the only code here
 * that creates mailEngine and mailMessage. Because the model is built before sending, that URL
 * lookup runs before the mail fields are used. Failures are logged, not thrown.
 */
package org.appfuse.webapp.action;

import com.wellavel.solomon.manager.UserManager;
import com.wellavel.solomon.model.User;
import com.wellavel.solomon.utils.ResourceBundleUtils;
import com.wellavel.solomon.utils.XssFilter;
import com.opensymphony.xwork2.ActionSupport;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.appfuse.service.MailEngine;
import org.appfuse.service.RoleManager;
import org.appfuse.webapp.util.RequestUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSenderImpl;

public class BaseAction extends ActionSupport {
	private static final long serialVersionUID = 3525445612504421307L;
	/**
	 * Result name returned by cancel(), so the action mapping can route a cancelled form on
	 * "cancel".
	 */
	public static final String CANCEL = "cancel";
	protected final transient Log log = LogFactory.getLog(getClass());
	@Autowired
	protected UserManager userManager = null;

	@Autowired
	protected RoleManager roleManager = null;

	protected String from = null;
	protected String cancel = null;
	protected String delete = null;
	protected String save = null;
	/**
	 * Null until loadMailConfig runs, which in this class happens only after loadSolomonConfig
	 * reads its file successfully.
	 */
	protected MailEngine mailEngine = null;
	protected SimpleMailMessage mailMessage = null;
	protected int errorCount;
	/**
	 * Defaults to "dashboard" unless a subclass or request binding calls setCurrentController.
	 */
	protected String currentController = "dashboard";
	/**
	 * Built on the first sendEmailNotification call and reused by later calls on the same action
	 * instance.
	 */
	private Configuration ftlMailConfiguration = null;
	
	@Autowired
	ResourceBundleUtils bundleUtils;
	
	/**
	 * Stays null while the config file is missing, so getApplicationUrl retries the load on every
	 * call until the file appears.
	 */
	private PropertiesConfiguration solomonConfig = null;
	
	@SuppressWarnings("unchecked")
	protected void addAlertMessage(String msg) {

		// The list lives in the session, so alerts pile up across requests until other code
		// removes them; a new list is created on first use.
		List alerts = (List) getRequest().getSession().getAttribute("alerts");
		if (alerts == null) {
			alerts = new ArrayList();
		}
		alerts.add(msg);
		// Written back each time so a newly created list is stored; for an existing list the call
		// rebinds the same object.
		getRequest().getSession().setAttribute("alerts", alerts);
	}

	public String cancel() {
		return CANCEL;
	}
	
	public String getActionBasedAppname() {
		return null;
	}
	
	@SuppressWarnings("unchecked")
	protected Map<?,?> getConfiguration() {
		// Reads the map that StartupListener stores under "appConfig"; when it is absent, a new
		// empty map is returned so callers need no null check, but entries put into that map are
		// not kept.
		Map config = (HashMap) getSession().getServletContext().getAttribute(
				"appConfig");

		if (config == null) {
			return new HashMap();
		}
		return config;
	}

	public String getCurrentController() {
		return currentController;
	}

	public User getCurrentUser() {
		try {
			// An anonymous request has no principal, so getName throws NullPointerException, which
			// is caught and turned into a null result.
			return userManager.getUserByUsername(getRequest().getUserPrincipal().getName());

		} catch (NullPointerException e) {

		}

		return null;
	}

	/**
	 * Same lookup as getCurrentUser() but with a caller-supplied manager, for code whose injected
	 * userManager is not set.
	 */
	public User getCurrentUser(UserManager userManager) {
		try {
			return userManager.getUserByUsername(getRequest().getUserPrincipal().getName());

		} catch (NullPointerException e) {

		}

		return null;
	}
	
	public String getFrom() {
		return from;
	}

	public HttpServletRequest getRequest() {
		return ServletActionContext.getRequest();
	}

	public HttpServletResponse getResponse() {
		return ServletActionContext.getResponse();
	}

	public HttpSession getSession() {
		return getRequest().getSession();
	}

	public UserManager getUserManager() {
		return this.userManager;
	}

	@SuppressWarnings("unchecked")
	protected void saveMessage(String msg) {
		// Same pattern as addAlertMessage, under the "messages" session key.
		List messages = (List) getRequest().getSession().getAttribute(
				"messages");
		if (messages == null) {
			messages = new ArrayList();
		}
		messages.add(msg);
		getRequest().getSession().setAttribute("messages", messages);

	}

	public void setCurrentController(String currentController) {
		this.currentController = currentController;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}

	public void setErrorHeader() {
		// hasErrors is true when there is any action error or field error, so the general header
		// is added only on failed validation.
		if (hasErrors()) {
			addActionError(getText("errors.general"));
		}
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSave(String save) {
		this.save = save;
	}

	/**
	 * Builds a fresh sender from the "mail" bundle on every call; optional entries are applied
	 * only when bundleUtils returns a non-null value for them.
	 */
	protected void loadMailConfig() {
		JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
		mailSender.setHost(bundleUtils.getString(ResourceBundle
				.getBundle("mail"), "mail.host"));
		try {
			// A value such as "587" gives port 587; a non-numeric or missing value makes
			// Integer.valueOf throw NumberFormatException, which selects 25.
			mailSender.setPort(Integer.valueOf(bundleUtils.getString(ResourceBundle
					.getBundle("mail"), "mail.port")));
		} catch (NumberFormatException e) {
			// Falls back to the standard SMTP port when the port is missing or not a number.
			mailSender.setPort(25);
		}
		if (bundleUtils.getString(ResourceBundle.getBundle("mail"),
				"mail.username") != null)
			mailSender.setUsername(bundleUtils.getString(ResourceBundle
					.getBundle("mail"), "mail.username"));
		if (bundleUtils.getString(ResourceBundle.getBundle("mail"),
				"mail.password") != null)
			mailSender.setPassword(bundleUtils.getString(ResourceBundle
					.getBundle("mail"), "mail.password"));
		mailSender.setDefaultEncoding("UTF-8");
		// Only the auth and STARTTLS flags are passed on to JavaMail; other keys in the bundle are
		// not read.
		Properties javaMailProperties = new Properties();
		if (bundleUtils.getString(ResourceBundle.getBundle("mail"),
				"mail.smtp.auth") != null)
			javaMailProperties.setProperty("mail.smtp.auth", bundleUtils.getString(ResourceBundle
					.getBundle("mail"), "mail.smtp.auth"));
		if (bundleUtils.getString(ResourceBundle.getBundle("mail"),
				"mail.smtp.starttls.enable") != null)
			javaMailProperties.setProperty("mail.smtp.starttls.enable", bundleUtils.getString(ResourceBundle
					.getBundle("mail"), "mail.smtp.starttls.enable"));
		mailSender.setJavaMailProperties(javaMailProperties);

		mailEngine = new MailEngine();
		mailEngine.setMailSender(mailSender);

		mailMessage = new SimpleMailMessage();
		if (ResourceBundle.getBundle("mail").getString("mail.default.from") != null)
			mailMessage.setFrom(ResourceBundle.getBundle("mail").getString(
					"mail.default.from"));
	}

	private void createFtlMailConfiguration() {
		// Resolves the "path.template.mail" text to a real path in the deployed app; on
		// IOException the error is logged and the field is left set, so the setup is not retried
		// later.
		ftlMailConfiguration = new Configuration();
		try {
			String path = ServletActionContext.getServletContext().getRealPath(
					getText("path.template.mail"));
			ftlMailConfiguration.setDirectoryForTemplateLoading(new File(path));
			ftlMailConfiguration
					.setObjectWrapper(new DefaultObjectWrapper());
		} catch (IOException e) {
			log.error(e.getMessage());
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void sendEmailNotification(final User user, Object object,
			String template) {
		if (ftlMailConfiguration == null)
			createFtlMailConfiguration();
		Map<String, Object> model = new HashMap<String, Object>();
		// The key is omitted for anonymous requests, so templates must allow currentUser to be
		// missing.
		if (getCurrentUser() != null)
			model.put("currentUser", getCurrentUser());
		model.put("user", user);
		model.put("object", object);
		model.put("applicationUrl", getApplicationUrl());
		Writer result = new StringWriter();
		try {
			// A template value of "accountCreated" loads "accountCreated.ftl" and uses the text
			// key "text.event.accountCreated" for the subject, with getActionBasedAppname() as its
			// first argument; that argument is null unless a subclass overrides the method.
			Template ftlTemplate = ftlMailConfiguration.getTemplate(template
					+ ".ftl");
			ftlTemplate.process(model, result);
			mailMessage.setTo(user.getEmail());
			List<Object> args = new ArrayList<Object>();
			args.add(this.getActionBasedAppname());
			
			mailMessage.setSubject(getText("text.event." + template, args));
			// The rendered body goes through XssFilter before it becomes the plain-text message
			// body.
			XssFilter filter = new XssFilter(true);
			mailMessage.setText(filter.filter(result.toString()));
			mailEngine.send(mailMessage);

		} catch (IOException e) {
			log.error(e.getMessage());
		} catch (TemplateException e) {
			log.error(e.getMessage());
		} catch (NullPointerException e) {
			log.error(e.getMessage());

		}
	}

	public String getApplicationUrl() {
		if (solomonConfig == null)
			loadSolomonConfig();
		// A configured base URL is used only when it is present and non-empty; otherwise the URL
		// is built from the current request.
		if (solomonConfig != null && solomonConfig.getString("solomon.config.baseurl") != null && solomonConfig.getString("solomon.config.baseurl").length() > 0)
			return solomonConfig.getString("solomon.config.baseurl");
		return RequestUtil.getAppURL(this.getRequest());
	}

	private void loadSolomonConfig() {

		// If "solomon.home" is "/opt/app", the file read is "/opt/app/solomon.config" on a system
		// whose separator is "/".
		File configFile = new File(ResourceBundle.getBundle(
				"solomon-application").getString("solomon.home")
				+ System.getProperty("file.separator") + "solomon.config");
		if (configFile.exists()) {
			try {
				solomonConfig = new PropertiesConfiguration(configFile);
				// Delimiter parsing is off so values containing commas stay single strings; the
				// reloading strategy re-reads the file when it changes on disk.
				solomonConfig.setDelimiterParsingDisabled(true);
				FileChangedReloadingStrategy strategy = new FileChangedReloadingStrategy();
				solomonConfig.setReloadingStrategy(strategy);
				loadMailConfig();
			} catch (ConfigurationException e) {
				log.error(e.getMessage());
			}
		}

	}

}
