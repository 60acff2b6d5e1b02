/*
 * Contract for views that write their edited record and report whether it was stored; SaveMode
 * offers SaveAdd and SaveUpdate.
 */
package eelk.koguja.app.view;

import java.sql.SQLException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A view that stores what it edits.
 */
public interface ISave {

	enum SaveMode {
		SaveAdd, SaveUpdate
	}

	/**
	 * @return true when the record was stored
	 */
	boolean save(IProgressMonitor monitor) throws SQLException;
}
