/*
 * Starts the editor: it opens the session, builds a window with one person form and a Save button,
 * and runs the SWT event loop until the window is disposed. The form is always the window's first
 * child, so the Save and Close listeners find it through getChildren()[0]. Saving replaces the
 * form with a freshly loaded one for the stored id. Closing asks for confirmation when an existing
 * person has unsaved changes.
 */
package eelk.koguja.app;

import eelk.koguja.app.util.util.GuiUtil;
import eelk.koguja.app.view.ISave;
import eelk.koguja.app.view.VPersonEdit;
import eelk.koguja.lib.Session;
import eelk.koguja.lib.model.ObjectNotFound;
import eelk.koguja.lib.util.Resources;

import java.sql.SQLException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Start: edits the person whose id is the first argument, or a new person.
 */
public class Koguja {

	public static void main(String[] args) throws Exception {
		Session.open();
		Display display = new Display();
		// With no argument the id is null and a blank form for a new person opens; a non-numeric
		// first argument makes Integer.valueOf throw before any window appears.
		Shell shell = open(display, args.length > 0 ? Integer.valueOf(args[0]) : null);
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	/**
	 * Opens a window with the person form and its Save button.
	 */
	public static Shell open(Display display, Integer personId) throws SQLException, ObjectNotFound {
		Shell shell = new Shell(display);
		shell.setLayout(new GridLayout());
		show(shell, personId);
		Button btnSave = new Button(shell, SWT.PUSH);
		btnSave.setText(Resources.getString("Koguja.btnSave"));
		btnSave.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		btnSave.addListener(SWT.Selection, e -> {
			VPersonEdit form = (VPersonEdit) shell.getChildren()[0];
			try {
				if (form.collect() && form.save(new NullProgressMonitor())) {
					// The new form is built for the id the save produced before the old one is
					// disposed, and show moves it above the old one, so it stays the first child.
					show(shell, form.getObjectID());
					form.dispose();
					shell.layout(true, true);
					MessageDialog.openInformation(shell, Resources.getMsgString("Dialog.Information"),
							Resources.getMsgString("Koguja.Saved") + " " + form.getObjectID());
				}
			} catch (SQLException | ObjectNotFound ex) {
				GuiUtil.errorDialog(shell, ex);
			}
		});
		shell.addListener(SWT.Close, e -> {
			VPersonEdit form = (VPersonEdit) shell.getChildren()[0];
			// Closing is allowed at once unless the form is in SaveUpdate mode; otherwise collect
			// runs first, and the question is asked only when collect returns false or hasChanged
			// returns true.
			e.doit = form.getMode() != ISave.SaveMode.SaveUpdate || (form.collect() && !form.hasChanged())
					|| GuiUtil.confirmationDialog(shell, "Koguja.CloseUnsaved");
		});
		shell.pack();
		shell.open();
		return shell;
	}

	/**
	 * Shows the person, as stored, in a new form at the top of the window.
	 */
	private static void show(Shell shell, Integer personId) throws SQLException, ObjectNotFound {
		VPersonEdit form = new VPersonEdit(shell);
		form.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Moving above null puts the form first among the window's children, ahead of the Save
		// button and any older form.
		form.moveAbove(null);
		form.setObjectID(personId);
		form.load(new NullProgressMonitor());
		form.refresh();
	}
}
