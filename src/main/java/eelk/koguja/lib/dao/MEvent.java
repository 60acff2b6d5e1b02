/*
 * Shares the reading and writing of events among tables with the same columns. A subclass passes
 * its table name and a factory; list maps rows to events, and getForPerson and listOnDate build on
 * it.
 */
package eelk.koguja.lib.dao;

import eelk.koguja.lib.model.DomEvent;

import java.sql.Date;
import java.sql.SQLException;
import java.util.List;
import java.util.function.Supplier;

/**
 * Events of one kind, each linked to one person; the name of a read event is that person's.
 */
public abstract class MEvent<T extends DomEvent> {

	private final String table;
	private final Supplier<T> factory;

	protected MEvent(String table, Supplier<T> factory) {
		this.table = table;
		this.factory = factory;
	}

	private List<T> list(String where, Object param) throws SQLException {
		// The table comes from the subclass constructor and the where text from this class, while
		// values go in as parameters. The left join keeps events with no person, and concat_ws
		// drops null name parts.
		return Db.list("select e.id, e.event_date, e.person_id, concat_ws(' ', p.first_name, p.last_name) as name from " + table
				+ " e left join person p on p.id = e.person_id where " + where + " order by e.id", rs -> {
					T event = factory.get();
					event.setId(rs.getInt("id"));
					event.setEventDate(rs.getDate("event_date"));
					// getObject keeps a null person_id as null, where getInt would give 0.
					event.setPersonId((Integer) rs.getObject("person_id"));
					event.setName(rs.getString("name"));
					return event;
				}, param);
	}

	/**
	 * @return the event linked to the person, or null
	 */
	protected T getForPerson(Integer personId) throws SQLException {
		// When one person has several events, the lowest id wins, following the order by. A null
		// personId matches no row.
		List<T> events = list("e.person_id = ?", personId);
		return events.isEmpty() ? null : events.get(0);
	}

	public List<T> listOnDate(Date date) throws SQLException {
		return list("e.event_date = ?", date);
	}

	/**
	 * Stores a new event and sets its id; writes are committed at once.
	 */
	public int create(T event, boolean commit) throws SQLException {
		// The insert returns the new id as a one-row result, which Db.first reads.
		event.setId(Db.first("insert into " + table + " (event_date, person_id) values (?, ?) returning id", rs -> rs.getInt(1),
				event.getEventDate(), event.getPersonId()));
		return event.getId();
	}

	public void modify(T event, boolean commit) throws SQLException {
		Db.update("update " + table + " set event_date = ?, person_id = ? where id = ?", event.getEventDate(), event.getPersonId(), event.getId());
	}
}
