/*
 * Reads and writes person rows and their address and attribute rows through the static Db helpers,
 * with a placeholder for every value. The 21 person columns in COLUMNS are written in one order by
 * values and bound to as many placeholders in PARAMS, which create and modify share; person reads
 * them back by name. Citizenship and congregation are kept out of that set and changed through
 * their own updates. Addresses and attributes are replaced wholesale: the person's rows are
 * deleted and the new list is inserted.
 */
package eelk.koguja.app.dao.dao;

import eelk.koguja.lib.dao.Db;
import eelk.koguja.lib.model.DomAttribute;
import eelk.koguja.lib.model.DomPerson;
import eelk.koguja.lib.model.DomPersonAddress;
import eelk.koguja.lib.model.ObjectNotFound;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

/**
 * Persons with their citizenship, congregation, addresses and attributes.
 */
public class MPersonSwt {

	private static final MPersonSwt INSTANCE = new MPersonSwt();
	/**
	 * The order here must match values exactly, since the two lists are paired position by
	 * position in the insert and the update.
	 */
	private static final String COLUMNS = "first_name, last_name, maiden_name, code, sex, marital_status, birth_date, birth_date_fuzzy_end,"
			+ " death_date, death_date_fuzzy_end, birth_place, nationality_id, religion_id, membercard, profession, email, link, phone, comment, book, page";
	/**
	 * One leading ? and twenty more give 21 placeholders, one per column in COLUMNS; adding a
	 * column means changing both.
	 */
	private static final String PARAMS = "?" + ", ?".repeat(20);

	public static MPersonSwt instance() {
		return INSTANCE;
	}

	private static Object[] values(DomPerson p) {
		return new Object[] { p.getFirstName(), p.getLastName(), p.getMaidenName(), p.getCode(), p.getSex(), p.getMaritalStatus(), p.getBirthDate(),
				p.getBirthDateFuzzyEnd(), p.getDeathDate(), p.getDeathDateFuzzyEnd(), p.getBirthPlace(), p.getNationalityId(), p.getReligionId(),
				p.getMembercard(), p.getProfession(), p.getEmail(), p.getLink(), p.getPhone(), p.getComment(), p.getBook(), p.getPage() };
	}

	private static DomPerson person(ResultSet rs) throws SQLException {
		DomPerson p = new DomPerson();
		p.setId(rs.getInt("id"));
		p.setFirstName(rs.getString("first_name"));
		p.setLastName(rs.getString("last_name"));
		p.setMaidenName(rs.getString("maiden_name"));
		p.setCode(rs.getString("code"));
		p.setSex(rs.getInt("sex"));
		// Reading through getObject keeps a SQL NULL as null, whereas getInt, used for id and sex,
		// turns NULL into 0.
		p.setMaritalStatus((Integer) rs.getObject("marital_status"));
		p.setBirthDate(rs.getDate("birth_date"));
		p.setBirthDateFuzzyEnd(rs.getDate("birth_date_fuzzy_end"));
		p.setDeathDate(rs.getDate("death_date"));
		p.setDeathDateFuzzyEnd(rs.getDate("death_date_fuzzy_end"));
		p.setBirthPlace(rs.getString("birth_place"));
		p.setNationalityId((Integer) rs.getObject("nationality_id"));
		p.setReligionId((Integer) rs.getObject("religion_id"));
		p.setMembercard(rs.getString("membercard"));
		p.setProfession(rs.getString("profession"));
		p.setEmail(rs.getString("email"));
		p.setLink(rs.getString("link"));
		p.setPhone(rs.getString("phone"));
		p.setComment(rs.getString("comment"));
		p.setBook(rs.getString("book"));
		p.setPage(rs.getString("page"));
		return p;
	}

	public DomPerson get(Integer id) throws SQLException, ObjectNotFound {
		// A null result is turned into ObjectNotFound, so callers of get never receive null.
		DomPerson person = Db.first("select * from person where id = ?", MPersonSwt::person, id);
		if (person == null) {
			throw new ObjectNotFound("person " + id);
		}
		return person;
	}

	public Integer getCitizenshipId(Integer id) throws SQLException {
		return Db.first("select citizenship_id from person where id = ?", rs -> (Integer) rs.getObject(1), id);
	}

	public Integer getCongregation(Integer id) throws SQLException {
		return Db.first("select congregation_id from person where id = ?", rs -> (Integer) rs.getObject(1), id);
	}

	public static List<DomAttribute> getAttributes(Integer id) throws SQLException {
		return Db.names("select a.id, a.name from attribute a join person_attribute pa on pa.attribute_id = a.id where pa.person_id = ? order by a.name",
				DomAttribute::new, id);
	}

	/**
	 * Stores a new person and sets its id; writes are committed at once.
	 * 
	 * @return the new id
	 */
	public Integer create(DomPerson person, boolean commit) throws SQLException {
		// The generated id comes back through the returning clause, is stored on the person and is
		// also returned; the person's own id is not sent.
		person.setId(Db.first("insert into person (" + COLUMNS + ") values (" + PARAMS + ") returning id", rs -> rs.getInt(1), values(person)));
		return person.getId();
	}

	public void modify(DomPerson person, boolean commit) throws SQLException {
		// Copying to 22 slots keeps the 21 column values and leaves the last slot for the id bound
		// to the where clause.
		Object[] params = Arrays.copyOf(values(person), 22);
		params[21] = person.getId();
		Db.update("update person set (" + COLUMNS + ") = (" + PARAMS + ") where id = ?", params);
	}

	public void setCitizenship(Integer id, Integer citizenshipId) throws SQLException {
		Db.update("update person set citizenship_id = ? where id = ?", citizenshipId, id);
	}

	/**
	 * @param since
	 *            the date the person joined it, or null
	 */
	public void setCongregation(Integer id, Integer congregationId, Date since) throws SQLException {
		Db.update("update person set congregation_id = ?, congregation_since = ? where id = ?", congregationId, since, id);
	}

	public List<DomPersonAddress> getPersonAddresses(Integer id) throws SQLException {
		// Ordering by ord gives the addresses back in the order setPersonAddresses stored them.
		return Db.list("select * from person_address where person_id = ? order by ord", rs -> {
			DomPersonAddress pa = new DomPersonAddress();
			pa.setCongregationId((Integer) rs.getObject("congregation_id"));
			pa.getAddress().setStreet(rs.getString("street"));
			pa.getAddress().setCity(rs.getString("city"));
			pa.getAddress().setCounty(rs.getString("county"));
			pa.getAddress().setPostcode(rs.getString("postcode"));
			return pa;
		}, id);
	}

	/**
	 * Replaces the person's addresses, keeping their order.
	 */
	public void setPersonAddresses(Integer id, List<DomPersonAddress> addresses) throws SQLException {
		// Old rows are deleted first, then each address is inserted with ord equal to its list
		// index (0, 1, 2 and so on), so an empty list leaves the person with no addresses.
		Db.update("delete from person_address where person_id = ?", id);
		for (int i = 0; i < addresses.size(); i++) {
			DomPersonAddress pa = addresses.get(i);
			Db.update("insert into person_address (person_id, ord, congregation_id, street, city, county, postcode) values (?, ?, ?, ?, ?, ?, ?)", id, i,
					pa.getCongregationId(), pa.getAddress().getStreet(), pa.getAddress().getCity(), pa.getAddress().getCounty(), pa.getAddress().getPostcode());
		}
	}

	public void setAttributes(Integer id, List<DomAttribute> attributes) throws SQLException {
		// This is the same delete-then-insert replacement as for addresses; each list entry gives
		// one row, so an entry listed twice is inserted twice.
		Db.update("delete from person_attribute where person_id = ?", id);
		for (DomAttribute attribute : attributes) {
			Db.update("insert into person_attribute (person_id, attribute_id) values (?, ?)", id, attribute.getId());
		}
	}
}
