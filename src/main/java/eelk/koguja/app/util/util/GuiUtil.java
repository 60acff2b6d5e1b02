/*
 * Static helpers that open JFace message dialogs whose titles and texts are looked up in the
 * messages resource, plus a mark for labels of required fields.
 */
package eelk.koguja.app.util.util;

import eelk.koguja.lib.util.Resources;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Message dialogs with texts from the messages resource, and label marks.
 */
public class GuiUtil {

	public static void informationDialog(Shell shell, String key) {
		MessageDialog.openInformation(shell, Resources.getMsgString("Dialog.Information"), Resources.getMsgString(key));
	}

	/**
	 * @return true when the user answered yes
	 */
	public static boolean confirmationDialog(Shell shell, String key) {
		return MessageDialog.openQuestion(shell, Resources.getMsgString("Dialog.Question"), Resources.getMsgString(key));
	}

	public static void errorDialog(Shell shell, Exception e) {
		// String.valueOf turns a null exception message into the text "null".
		MessageDialog.openError(shell, Resources.getMsgString("Dialog.Error"), String.valueOf(e.getMessage()));
	}

	public static void displayAsMandatory(Label label) {
		// The mark " *" is appended on every call, so calling it twice shows two marks.
		label.setText(label.getText() + " *");
	}
}
