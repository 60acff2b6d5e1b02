/*
 * Drives the person form through FormTest helpers to check the event search buttons. Each test
 * opens a form, fills it, sets a reply before the click that needs one, then saves and checks the
 * stored rows with query.
 */
package eelk.koguja.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eelk.koguja.lib.dao.Db;
import eelk.koguja.lib.dao.MBaptism;
import eelk.koguja.lib.model.DomBaptism;
import eelk.koguja.lib.util.Resources;

import java.sql.Date;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class EventSearchTest extends FormTest {

	@Test
	void baptismSearchLinksNewOrStoredEventOrCancels() throws Exception {
		open(null);
		fill("Eva", "Mets", form.getRdbFemale(), "01.02.1980");
		form.getDpcBaptismDate().setText("15.03.1980");
		assertTrue(form.getBtnSearchBaptism().getEnabled());
		answer("New");
		click(form.getBtnSearchBaptism());
		assertFalse(form.getDpcBaptismDate().getEnabled() || form.getBtnSearchBaptism().getEnabled());
		answer("Yes");
		assertTrue(form.collect() && form.save(new NullProgressMonitor()));
		int id = save();
		// Collecting and saving the same form again must report no change and keep the id, so the
		// person is stored once.
		assertTrue(form.collect());
		assertFalse(form.hasChanged());
		assertEquals(id, save());
		// The expected value is 1L, not 1, because assertEquals compares objects here and only a
		// Long result would equal it.
		assertEquals(1L, query("select count(*) from baptism where person_id = ?", id));
		assertEquals(Date.valueOf("1980-03-15"), query("select event_date from baptism where person_id = ?", id));
		open(id);
		assertFalse(form.getDpcBaptismDate().getEnabled());
		assertEquals(Date.valueOf("1980-03-15"), form.getDpcBaptismDate().getSqlDate());

		Date date = Date.valueOf("1979-07-01");
		// A baptism with no person is stored straight through Db, so the search has an existing
		// event to offer.
		Db.update("insert into baptism (event_date) values (?)", date);
		// listOnDate orders by id, so the last element is the row with the highest id on that
		// date.
		List<DomBaptism> stored = MBaptism.instance().listOnDate(date);
		open(null);
		fill("Toomas", "Mets", form.getRdbMale(), "01.05.1979");
		form.getDpcBaptismDate().setText("01.07.1979");
		// The reply carries the index of the last listed baptism.
		answer(stored.size() - 1, "Take");
		click(form.getBtnSearchBaptism());
		assertFalse(form.isNewBaptism());
		id = save();
		// The saved person must be linked to that stored row, not to a fresh one.
		assertEquals(stored.get(stored.size() - 1).getId(), query("select id from baptism where person_id = ?", id));

		// A blank form with only a date: after Cancel, the date field must be empty.
		open(null);
		form.getDpcBaptismDate().setText("01.07.1979");
		answer("Cancel");
		click(form.getBtnSearchBaptism());
		assertNull(form.getDpcBaptismDate().getDate());
	}

	@Test
	void confirmationSearchLinksNewEvent() throws Exception {
		open(null);
		fill("Kalev", "Org", form.getRdbMale(), "02.03.1990");
		form.getDpcConfDate().setText("20.05.2006");
		answer("New");
		click(form.getBtnSearchConf());
		assertFalse(form.getDpcConfDate().getEnabled());
		answer("Yes");
		assertTrue(form.collect() && form.save(new NullProgressMonitor()));
		int id = save();
		assertEquals(1L, query("select count(*) from confirmation where person_id = ?", id));
		assertEquals(Date.valueOf("2006-05-20"), query("select event_date from confirmation where person_id = ?", id));
	}

	@Test
	void weddingSearchNeedsSexAndStoresBride() throws Exception {
		open(null);
		form.getTxtFirstName().setText("Liis");
		form.getTxtName().setText("Kuusk");
		form.getDpcDateOfBirth().setText("07.08.1985");
		form.getDpcWedDate().setText("12.06.2010");
		// With a name and dates but no sex chosen, the wedding search stays disabled; choosing
		// female enables it.
		assertFalse(form.getBtnSearchWed().getEnabled());
		choose(form.getRdbFemale());
		assertTrue(form.getBtnSearchWed().getEnabled());
		answer("New");
		click(form.getBtnSearchWed());
		answer("Yes");
		assertTrue(form.collect() && form.save(new NullProgressMonitor()));
		int id = save();
		assertEquals(1L, query("select count(*) from wedding where bride_id = ?", id));
		// As the person is female, the wedding has her as bride, her birth date in bride_birthdate
		// and no groom.
		assertEquals(Date.valueOf("1985-08-07"), query("select bride_birthdate from wedding where bride_id = ? and groom_id is null", id));
	}

	@Test
	void funeralSearchNeedsDeathDateAndRefusesEarlierFuneral() throws Exception {
		open(null);
		fill("Ants", "Lepp", form.getRdbMale(), "03.04.1930");
		form.getDpcFuneralDate().setText("01.10.2020");
		// A funeral date alone leaves the search disabled; a death date is needed as well.
		assertFalse(form.getBtnSearchFuneral().getEnabled());
		form.getDpcDateOfDeath().setText("10.10.2020");
		assertTrue(form.getBtnSearchFuneral().getEnabled());
		// 1 October falls before the 10 October death, so the funeral-before-death message is
		// expected as the first entry of said. A search with 15 October then succeeds.
		answer("OK");
		click(form.getBtnSearchFuneral());
		assertEquals(Resources.getMsgString("Err.VPersonEdit.FuneralBeforeDeath"), said.get(0));
		form.getDpcFuneralDate().setText("15.10.2020");
		answer("New");
		click(form.getBtnSearchFuneral());
		answer("Yes");
		assertTrue(form.collect() && form.save(new NullProgressMonitor()));
		int id = save();
		assertEquals(1L, query("select count(*) from funeral where person_id = ?", id));
		assertEquals(Date.valueOf("2020-10-15"), query("select event_date from funeral where person_id = ?", id));
	}
}
