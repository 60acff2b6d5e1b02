/*
 * Base for forms that edit one record. A subclass builds its widgets in initControls. Callers then
 * drive the record through load, refresh, collect and the save of ISave, with objectID naming the
 * record and mode the kind of save.
 */
package eelk.koguja.app.view;

import eelk.koguja.lib.model.ObjectNotFound;

import java.sql.SQLException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;

/**
 * Form that edits one record: load reads it, refresh shows it, collect takes and checks the
 * entries, save stores them.
 */
public abstract class VEdit extends Composite implements ISave {

	/**
	 * Id of the record, null for a new one.
	 */
	protected Integer objectID;
	private ISave.SaveMode mode = ISave.SaveMode.SaveAdd;

	public VEdit(Composite parent, int style) {
		super(parent, style);
		// This runs inside the Composite constructor, so a subclass's own field initialisers have
		// not run yet when its initControls is called.
		initControls();
	}

	public Integer getObjectID() {
		return objectID;
	}

	public void setObjectID(Integer objectID) {
		this.objectID = objectID;
	}

	public ISave.SaveMode getMode() {
		return mode;
	}

	public void setMode(ISave.SaveMode mode) {
		this.mode = mode;
	}

	public abstract void load(IProgressMonitor monitor) throws SQLException, ObjectNotFound;

	public abstract void refresh();

	/**
	 * @return false when an entry is missing or wrong; the user has been told
	 */
	public abstract boolean collect();

	protected abstract void initControls();
}
