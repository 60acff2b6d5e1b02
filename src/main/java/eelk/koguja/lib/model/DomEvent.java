/*
 * Adds a date and an optional person to DomObject. MEvent fills the name from the linked person
 * when it reads an event.
 */
package eelk.koguja.lib.model;

import java.sql.Date;

/**
 * Church event on a date, linked to a person; the name lists the persons linked to it.
 */
public class DomEvent extends DomObject {

	private Date eventDate;
	/**
	 * This is null when no person is linked.
	 */
	private Integer personId;

	public Date getEventDate() {
		return eventDate;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public Integer getPersonId() {
		return personId;
	}

	public void setPersonId(Integer personId) {
		this.personId = personId;
	}
}
