/*
 * Base for steps of user interaction. A subclass implements execute, and callers run it through
 * execSequence, which turns any exception into an error dialog on the sequence's shell and a
 * SeqFailed result.
 */
package eelk.koguja.app.seq;

import eelk.koguja.app.util.util.GuiUtil;

import org.eclipse.swt.widgets.Shell;

/**
 * A step of user interaction that completes, is cancelled or fails.
 */
public abstract class Sequence {

	public enum SeqResult {
		SeqCompleted, SeqCancelled, SeqFailed
	}

	protected Shell shell;

	public Sequence(Shell shell) {
		this.shell = shell;
	}

	protected abstract SeqResult execute() throws Exception;

	/**
	 * Runs the sequence; an exception is shown to the user and gives SeqFailed.
	 */
	public static SeqResult execSequence(Sequence sequence) {
		try {
			return sequence.execute();
		} catch (Exception e) {
			GuiUtil.errorDialog(sequence.shell, e);
			return SeqResult.SeqFailed;
		}
	}
}
