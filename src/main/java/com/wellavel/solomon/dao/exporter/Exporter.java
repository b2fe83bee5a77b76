package com.wellavel.solomon.dao.exporter;

import com.wellavel.solomon.model.exceptions.ExportException;

/**
 * Interface that all exporters must implement.
 * 
 */
public interface Exporter {

	/**
	 * Performs the actual data export.
	 * 
	 * @return a string represneting the exported data
	 * @throws ExportException
	 */
	public String doExport() throws ExportException;

}
