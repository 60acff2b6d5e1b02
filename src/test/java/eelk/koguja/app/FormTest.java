/*
 * Drives the person form through the real start-up path and answers its modal dialogs
 * automatically. A shared static Display and session are opened once per JVM, while each test gets
 * its own shell from Koguja.open, which is disposed after every test. Because dialogs block the
 * caller, answer() must be scheduled before the action that raises them: it polls on the UI thread
 * with timerExec, clicks the requested buttons and records each dialog's message in said. save()
 * combines these to press Save and read the new id back from the final message.
 */
package eelk.koguja.app;

import eelk.koguja.app.view.ISave;
import eelk.koguja.app.view.VPersonEdit;
import eelk.koguja.lib.Session;
import eelk.koguja.lib.dao.Db;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Opens the person form as the start does, and answers its dialogs.
 */
public abstract class FormTest {

	protected static Display display;
	protected Shell shell;
	protected VPersonEdit form;
	/** What the answered dialogs said, in order. */
	protected final List<String> said = new ArrayList<>();

	@BeforeAll
	static void openSession() throws Exception {
		// The field is static and shared by every subclass, so only the first test class creates
		// the Display; SWT refuses a second Display on the same thread.
		if (display == null) {
			Session.open();
			display = new Display();
		}
	}

	@AfterEach
	void close() {
		if (shell != null && !shell.isDisposed()) {
			shell.dispose();
		}
	}

	protected VPersonEdit open(Integer personId) throws Exception {
		// Disposes any earlier shell first, so open(id) after a save starts from a fresh window.
		close();
		shell = Koguja.open(display, personId);
		// The form is expected to be the shell's first child; any other layout fails this cast.
		form = (VPersonEdit) shell.getChildren()[0];
		return form;
	}

	/**
	 * Answers the next dialogs, each by the button with that text; a row number first selects that
	 * table row.
	 */
	protected void answer(Object... steps) {
		// The shell is captured now so polling stops once this test's window is gone, even if the
		// shell field is replaced later.
		Shell owner = shell;
		// The timer runs on the UI thread while a modal dialog's event loop spins, retrying every
		// 20 ms until all steps are used.
		display.timerExec(20, new Runnable() {
			int next = 0;

			@Override
			public void run() {
				for (Shell dialog : display.getShells()) {
					// Only visible, live shells whose data is a JFace Window count as dialogs; one
					// dialog is answered per tick, then the loop breaks.
					if (next < steps.length && dialog.getData() instanceof Window && dialog.isVisible() && !dialog.isDisposed()) {
						// An Integer step is used up here, so the next step must be button text:
						// answer(2, "OK") selects row 2, then clicks OK.
						if (steps[next] instanceof Integer) {
							Table table = find(dialog, Table.class, null);
							table.select((Integer) steps[next++]);
							table.notifyListeners(SWT.Selection, new Event());
						}
						// An empty text matches the first Label that shows any text; without such
						// a label, the dialog title is recorded instead.
						Label label = find(dialog, Label.class, "");
						said.add(label == null ? dialog.getText() : label.getText());
						click(find(dialog, Button.class, (String) steps[next++]));
						break;
					}
				}
				// Steps still left when the owner shell is disposed are dropped.
				if (next < steps.length && !owner.isDisposed()) {
					display.timerExec(20, this);
				}
			}
		});
	}

	/**
	 * @return the first control of that class below the parent; with a text, the one showing it
	 *         (empty: any with text)
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends Control> T find(Composite parent, Class<T> type, String text) {
		for (Control child : parent.getChildren()) {
			String shown = child instanceof Button ? ((Button) child).getText() : child instanceof Label ? ((Label) child).getText() : null;
			// Null text matches any control of the type. Empty text needs some text. Otherwise '&'
			// mnemonic markers are stripped first, so "&Save" matches "Save". The search is
			// depth-first, testing a child before its descendants.
			if (type.isInstance(child) && (text == null || shown != null && !shown.isEmpty() && (text.isEmpty() || shown.replace("&", "").equals(text)))) {
				return (T) child;
			}
			T found = child instanceof Composite ? find((Composite) child, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static void click(Widget widget) {
		widget.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Both radios are set by hand because setSelection neither clears the sibling nor fires
	 * events; the Selection event then runs the form's own listener.
	 */
	protected void choose(Button radio) {
		form.getRdbMale().setSelection(radio == form.getRdbMale());
		form.getRdbFemale().setSelection(radio == form.getRdbFemale());
		click(radio);
	}

	/** Fills the mandatory fields of a new person. */
	protected void fill(String firstName, String lastName, Button sex, String birthDate) {
		form.getTxtFirstName().setText(firstName);
		form.getTxtName().setText(lastName);
		choose(sex);
		form.getDpcDateOfBirth().setText(birthDate);
	}

	/**
	 * Presses Save as the user does, answering a missing code yes.
	 * 
	 * @return the saved person's id
	 */
	protected int save() {
		int before = said.size();
		// In add mode an empty code first raises a yes/no question about the missing code, so
		// "Yes" must come before the final "OK".
		boolean asks = form.getMode() == ISave.SaveMode.SaveAdd && form.getTxtPersonCode().getText().isEmpty();
		answer(asks ? new Object[] { "Yes", "OK" } : new Object[] { "OK" });
		click(find(shell, Button.class, "Save"));
		// The form is read again because saving may replace the shell's content.
		form = (VPersonEdit) shell.getChildren()[0];
		String saved = said.get(said.size() - 1);
		// If no dialog was answered the result is -1; otherwise the id is the last word of the
		// last message, so a message ending in " 42" gives 42.
		return before == said.size() ? -1 : Integer.parseInt(saved.substring(saved.lastIndexOf(' ') + 1));
	}

	protected static Object query(String sql, Object... params) throws Exception {
		// Yields the first column of the first row.
		return Db.first(sql, rs -> rs.getObject(1), params);
	}
}
