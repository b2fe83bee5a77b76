/*
 * Checked exception that signals a failed export and carries no message of its own.
 */
package com.wellavel.solomon.model.exceptions;

@SuppressWarnings("serial")
public class ExportException extends Exception {

}
