/*
 * Exercises the person edit form end to end with FormTest's helpers: default list choices, the
 * order of validation messages in collect(), fields derived from the personal code, the window
 * title, the maiden-name rules and the fuzzy date picker. It also covers attribute checks, address
 * list editing, a full save-and-reload round trip and change tracking. Most tests open a fresh
 * form, save through the database and reopen the saved id to compare what is shown.
 */
package eelk.koguja.app;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eelk.koguja.app.gui.DatePickerCombo;
import eelk.koguja.app.gui.FuzzyDatePickerCombo;
import eelk.koguja.lib.Session;
import eelk.koguja.lib.model.DomAddress;
import eelk.koguja.lib.model.DomAttribute;
import eelk.koguja.lib.model.DomPersonAddress;
import eelk.koguja.lib.util.Resources;

import java.sql.Date;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class VPersonEditTest extends FormTest {

	/**
	 * Reads the text the picker shows rather than its parsed value, so the display format itself
	 * is checked.
	 */
	private static String text(DatePickerCombo picker) {
		return find(picker, Text.class, null).getText();
	}

	/**
	 * Answers are scheduled before collect() because collect() blocks on the dialogs it opens; the
	 * last recorded message must be the text of the given resource key.
	 */
	private void refused(String key, Object... answers) {
		answer(answers);
		assertFalse(form.collect());
		assertEquals(Resources.getMsgString(key), said.get(said.size() - 1));
	}

	@Test
	void newPersonFormPreselectsListsAndLocksSearches() throws Exception {
		open(null);
		// The entry at index 0 carries id -1, and the defaults preselected for a new person are
		// the entries at index 1.
		assertEquals(-1, form.getLstNationalities().get(0).getId());
		assertSame(form.getLstNationalities().get(1), form.getVwrNationality().getSelectedObject());
		assertSame(form.getLstCitizenships().get(1), form.getVwrCitizenships().getSelectedObject());
		assertSame(form.getLstReligions().get(1), form.getVwrReligion().getSelectedObject());
		assertEquals(Session.congregation().getId(), form.getVwrCongregations().getSelectedObjectID());
		Table table = form.getTblAttributes().getTable();
		assertEquals(form.getLstAttributes().size(), table.getItemCount());
		// Each name in column 1 must be strictly greater than the one above, so the rows are
		// sorted and no name repeats.
		for (int i = 1; i < table.getItemCount(); i++) {
			assertTrue(table.getItem(i - 1).getText(1).compareTo(table.getItem(i).getText(1)) < 0);
		}
		assertFalse(form.getBtnSearchBaptism().getEnabled() || form.getBtnSearchConf().getEnabled() || form.getBtnSearchWed().getEnabled()
				|| form.getBtnSearchFuneral().getEnabled());
	}

	@Test
	void collectRefusesMissingOrWrongEntries() throws Exception {
		open(null);
		// Each step fixes only the previous complaint, so the order of the checks is pinned down.
		// Answering "No" to the missing-code question refuses at once; with the code cleared and
		// "Yes" answered, validation goes on to sex and then the dates.
		refused("Err.VPersonEdit.FirstName", "OK");
		form.getTxtFirstName().setText("Mari");
		refused("Err.VPersonEdit.LastName", "OK");
		form.getTxtName().setText("Tamm");
		refused("Err.VPersonEdit.Code.Missing", "No");
		form.getTxtPersonCode().setText("123");
		refused("Err.VPersonEdit.Code.Incorrect", "No");
		form.getTxtPersonCode().setText("");
		refused("Err.VPersonEdit.Sex", "Yes", "OK");
		choose(form.getRdbFemale());
		refused("Err.VPersonEdit.BirthDate", "Yes", "OK");
		form.getDpcDateOfBirth().setText("01.01.2999");
		refused("Err.VPersonEdit.BirthDate.Future", "Yes", "OK");
		form.getDpcDateOfBirth().setText("01.01.1990");
		// A death date before the birth date is expected to report the same message key as a death
		// date in the future.
		form.getDpcDateOfDeath().setText("01.01.1980");
		refused("Err.VPersonEdit.DeathDate.Future", "Yes", "OK");
		form.getDpcDateOfDeath().setText("01.01.2999");
		refused("Err.VPersonEdit.DeathDate.Future", "Yes", "OK");
		form.getDpcDateOfDeath().setText("");
		// Only the missing-code question remains, so a single "Yes" lets collect() succeed.
		answer("Yes");
		assertTrue(form.collect());
	}

	@Test
	void personCodeSetsSexAndBirthDate() throws Exception {
		open(null);
		// Entering the code alone selects female and fills the birth date 1990-01-01.
		form.getTxtPersonCode().setText("49001010093");
		assertTrue(form.getRdbFemale().getSelection());
		assertFalse(form.getRdbMale().getSelection());
		assertEquals(Date.valueOf("1990-01-01"), form.getDpcDateOfBirth().getSqlDate());
	}

	@Test
	void titleFollowsNames() throws Exception {
		open(null);
		// The trailing space is trimmed, so the title is "Mari Tamm".
		form.getTxtFirstName().setText("Mari ");
		form.getTxtName().setText("Tamm");
		assertEquals("Mari Tamm", shell.getText());
	}

	@Test
	void maidenNameTakesLastNameAndMaleClearsIt() throws Exception {
		open(null);
		form.getTxtName().setText("Tamm");
		// Focusing the empty maiden name copies the last name into it.
		form.getTxtMaidenName().notifyListeners(SWT.FocusIn, null);
		assertEquals("Tamm", form.getTxtMaidenName().getText());
		choose(form.getRdbMale());
		assertEquals("", form.getTxtMaidenName().getText());
		assertFalse(form.getTxtMaidenName().getEnabled());
	}

	@Test
	void fuzzyDatesParseAndShowBack() {
		// The picker is tested on a bare shell; assigning the field lets close() dispose it.
		shell = new org.eclipse.swt.widgets.Shell(display);
		FuzzyDatePickerCombo picker = new FuzzyDatePickerCombo(shell, SWT.BORDER);
		// A year alone maps to its first day, and the fuzzy end to its last. "02.1996" ends on the
		// 29th because 1996 is a leap year. A full date has no fuzzy end, and an impossible day
		// gives no date. Setting both values back shows the shortest matching form.
		picker.setText("1950");
		assertEquals(Date.valueOf("1950-01-01"), picker.getSqlDate());
		assertEquals(Date.valueOf("1950-12-31"), picker.getSqlFuzzyDate());
		picker.setText("02.1996");
		assertEquals(Date.valueOf("1996-02-29"), picker.getSqlFuzzyDate());
		picker.setText("05.03.1990");
		assertEquals(Date.valueOf("1990-03-05"), picker.getSqlDate());
		assertNull(picker.getSqlFuzzyDate());
		picker.setText("31.02.1990");
		assertNull(picker.getDate());
		picker.setDate(Date.valueOf("1996-02-01"));
		picker.setFuzzyDate(Date.valueOf("1996-02-29"));
		assertEquals("02.1996", text(picker));
		picker.setDate(Date.valueOf("1950-01-01"));
		picker.setFuzzyDate(Date.valueOf("1950-12-31"));
		assertEquals("1950", text(picker));
	}

	@Test
	void attributeToggleIsSavedAndShownChecked() throws Exception {
		open(null);
		fill("Jaan", "Kask", form.getRdbMale(), "02.03.1961");
		TableViewer viewer = (TableViewer) form.getVwrAttributes().getViewer();
		DomAttribute attribute = form.getLstAttributes().get(0);
		viewer.setSelection(new StructuredSelection(attribute));
		// Each edit of column 0 toggles the check, so after three toggles the attribute stays
		// checked.
		viewer.editElement(attribute, 0);
		assertTrue(form.getCheckedAttributes().contains(attribute));
		viewer.editElement(attribute, 0);
		assertFalse(form.getCheckedAttributes().contains(attribute));
		viewer.editElement(attribute, 0);
		int id = save();
		open(id);
		assertEquals(List.of(attribute), form.getCheckedAttributes());
		for (org.eclipse.swt.widgets.TableItem item : form.getTblAttributes().getTable().getItems()) {
			// Only the checked attribute's row shows an image in column 0.
			assertEquals(item.getText(1).equals(attribute.getName()), item.getImage(0) != null);
		}
	}

	@Test
	void addressesAreAddedEditedMovedAndKeptInOrder() throws Exception {
		open(null);
		fill("Ann", "Saar", form.getRdbFemale(), "03.04.1970");
		Table table = find(form.getVwAddresses(), Table.class, null);
		// Each Add opens an in-place Text editor, and DefaultSelection commits it. The list
		// becomes Pikk, Lai, Vene; Up on row 2 gives Pikk, Vene, Lai; Remove on row 0 leaves Vene,
		// Lai.
		for (String street : new String[] { "Pikk 1", "Lai 2", "Vene 3" }) {
			click(find(form.getVwAddresses(), Button.class, "Add"));
			Text editor = find(table, Text.class, null);
			editor.setText(street);
			editor.notifyListeners(SWT.DefaultSelection, new Event());
		}
		table.setSelection(2);
		click(find(form.getVwAddresses(), Button.class, "Up"));
		table.setSelection(0);
		click(find(form.getVwAddresses(), Button.class, "Remove"));
		assertEquals(List.of("Vene 3", "Lai 2"), form.getPersonAddresses().stream().map(DomAddress::getStreet).toList());
		int id = save();
		open(id);
		List<DomPersonAddress> addresses = form.getVwAddresses().getAddressList();
		assertEquals(List.of("Vene 3", "Lai 2"), addresses.stream().map(a -> a.getAddress().getStreet()).toList());
		// A saved address takes the session's congregation.
		assertEquals(Session.congregation().getId(), addresses.get(0).getCongregationId());
	}

	@Test
	void newPersonIsSavedWholeAndShownBack() throws Exception {
		open(null);
		fill("Mari", "Tamm", form.getRdbFemale(), "1950");
		form.getTxtPersonCode().setText("45001010004");
		// The birth date is set again because entering the code overwrites it with the date
		// derived from the code.
		form.getDpcDateOfBirth().setText("1950");
		form.getTxtMaidenName().setText("Kuusk");
		form.getTxtPlaceOfBirth().setText("Tartu");
		form.getDpcDateOfDeath().setText("04.2020");
		form.getCmbMaritalStatus().select(3);
		Text[] texts = { form.getTxtMemberCard(), form.getTxtProfession(), form.getTxtPhone(), form.getTxtEmail(), form.getTxtLink(),
				form.getTxtNotes(), form.getTxtBook(), form.getTxtPage() };
		for (Text text : texts) {
			// hashCode gives each field a different value, so a swap between two fields would fail
			// the comparison after reload.
			text.setText("x" + text.hashCode());
		}
		form.getVwrNationality().setSelectedObject(form.getLstNationalities().get(2).getId());
		form.getVwrCitizenships().setSelectedObject(form.getLstCitizenships().get(2).getId());
		form.getVwrReligion().setSelectedObject(form.getLstReligions().get(2).getId());
		form.getVwrCongregations().setSelectedObject(form.getLstCongregations().get(2).getId());
		String[] shown = new String[texts.length];
		for (int i = 0; i < texts.length; i++) {
			shown[i] = texts[i].getText();
		}
		int id = save();
		assertEquals(id, form.getPerson().getId());
		assertEquals("Tartu", query("select birth_place from person where id = ?", id));
		// The month-only death date "04.2020" is stored with the fuzzy end 2020-04-30.
		assertEquals(Date.valueOf("2020-04-30"), query("select death_date_fuzzy_end from person where id = ?", id));
		open(id);
		assertEquals("Mari", form.getTxtFirstName().getText());
		assertEquals("45001010004", form.getTxtPersonCode().getText());
		assertEquals("Kuusk", form.getTxtMaidenName().getText());
		assertEquals("1950", text(form.getDpcDateOfBirth()));
		assertEquals("04.2020", text(form.getDpcDateOfDeath()));
		assertEquals(3, form.getCmbMaritalStatus().getSelectionIndex());
		assertArrayEquals(shown, new String[] { form.getTxtMemberCard().getText(), form.getTxtProfession().getText(), form.getTxtPhone().getText(),
				form.getTxtEmail().getText(), form.getTxtLink().getText(), form.getTxtNotes().getText(), form.getTxtBook().getText(), form.getTxtPage().getText() });
		assertSame(form.getLstNationalities().get(2), form.getVwrNationality().getSelectedObject());
		assertSame(form.getLstCitizenships().get(2), form.getVwrCitizenships().getSelectedObject());
		assertSame(form.getLstReligions().get(2), form.getVwrReligion().getSelectedObject());
		assertSame(form.getLstCongregations().get(2), form.getVwrCongregations().getSelectedObject());
		// A freshly loaded person collects with no change reported.
		assertTrue(form.collect());
		assertFalse(form.hasChanged());
	}

	@Test
	void changesAreReportedSavedAndAskedOnClose() throws Exception {
		open(null);
		fill("Peeter", "Saar", form.getRdbMale(), "05.06.1945");
		int id = save();
		open(id);
		// A changed citizenship counts for hasChanged but not for hasPersonChanged; a changed
		// profession counts for both.
		form.getVwrCitizenships().setSelectedObject(form.getLstCitizenships().get(3).getId());
		assertTrue(form.collect());
		assertFalse(form.hasPersonChanged());
		assertTrue(form.hasChanged());
		form.getTxtProfession().setText("Organist");
		assertTrue(form.collect());
		assertTrue(form.hasPersonChanged());
		// Answering "No" to the unsaved-changes question keeps the window open. The save that
		// follows is an update, so only "OK" is asked and the same id comes back.
		answer("No");
		shell.close();
		assertFalse(shell.isDisposed());
		assertEquals(Resources.getMsgString("Koguja.CloseUnsaved"), said.get(said.size() - 1));
		assertEquals(id, save());
		assertEquals("Organist", query("select profession from person where id = ?", id));
	}
}
