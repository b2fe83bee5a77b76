/*
 * Exports contacts as a file download. Struts binds format and exportIds, and create picks the
 * exporter from exportIds alone: the Outlook CSV exporter when the id list contains a comma, the
 * vCard exporter otherwise. Each exporter receives the ids through setToExport before doExport
 * runs, and the result is written straight to the response as an attachment. Export failures
 * return 500, while write failures are only logged and still end in 200.
 */
package com.wellavel.solomon.webapp.action;

import com.wellavel.solomon.dao.exporter.OutlookCsvExporter;
import com.wellavel.solomon.dao.exporter.VcardExporter;
import com.wellavel.solomon.model.exceptions.ExportException;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.rest.DefaultHttpHeaders;
import org.apache.struts2.rest.HttpHeaders;
import org.appfuse.webapp.action.BaseAction;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class ExportAction extends BaseAction {

    /**
     * Bound from the request but not read by create; the output type depends only on exportIds.
     */
    String format;

    /**
     * Comma-separated contact ids; it must be non-null when create runs, because it is searched
     * for a comma.
     */
    String exportIds;

    @Autowired
    private OutlookCsvExporter outlookCsvExporter;

    @Autowired
    private VcardExporter vcardExporter;

    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getExportIds() {
        return this.exportIds;
    }

    public void setExportIds(String exportIds) {
        this.exportIds = exportIds;
    }

    public HttpHeaders create() {

        final HttpServletResponse response = this.getResponse();

        // "12,15" gives contacts.csv and "12" gives vcard.vcf; a single id with a trailing comma,
        // such as "12,", also takes the CSV path.
        if (this.exportIds.contains(",")) {
            // The ids must be handed to the exporter before doExport, which reads them.
            this.outlookCsvExporter.setToExport(this.exportIds);
            String result;
            try {
                result = this.outlookCsvExporter.doExport();
                response.setContentType("application/csv");
                response.setHeader("Content-disposition",
                        "attachment; filename=contacts.csv");
                response.getWriter().write(result);
                // Closing the writer ends the body, so nothing more can be written after the
                // attachment.
                response.getWriter().close();
            } catch (final ExportException ex) {
                this.log.error(ex.getMessage());
                return new DefaultHttpHeaders().withStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            } catch (final IOException e) {
                this.log.error(e.getMessage());
            }
        } else {
            // Same order as the CSV branch: ids first, then doExport.
            this.vcardExporter.setToExport(this.exportIds);
            String result;
            try {
                result = this.vcardExporter.doExport();

                response.setContentType("text/x-vcard");
                response.setHeader("Content-disposition",
                        "attachment; filename=vcard.vcf");
                response.getWriter().write(result);
                response.getWriter().close();
            } catch (final ExportException ex) {
                this.log.error(ex.getMessage());
                return new DefaultHttpHeaders().withStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            } catch (final IOException e) {
                this.log.error(e.getMessage());
            }
        }
        return new DefaultHttpHeaders().withStatus(HttpServletResponse.SC_OK);
    }

}
