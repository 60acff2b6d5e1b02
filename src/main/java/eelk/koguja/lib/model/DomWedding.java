/*
 * Extends DomEvent with groom and bride ids and birth dates. MWedding fills them from the wedding
 * table and its person joins; either id may be null.
 */
package eelk.koguja.lib.model;

import java.util.Date;

/**
 * Wedding of a groom and a bride, each with the birth date they had on record.
 */
public class DomWedding extends DomEvent {

	private Integer groomId;
	private Integer brideId;
	/**
	 * Declared as java.util.Date, unlike DomEvent's java.sql.Date; Db binds a plain java.util.Date
	 * as a java.sql.Date.
	 */
	private Date groomBirthdate;
	private Date brideBirthdate;

	public Integer getGroomId() {
		return groomId;
	}

	public void setGroomId(Integer groomId) {
		this.groomId = groomId;
	}

	public Integer getBrideId() {
		return brideId;
	}

	public void setBrideId(Integer brideId) {
		this.brideId = brideId;
	}

	public Date getGroomBirthdate() {
		return groomBirthdate;
	}

	public void setGroomBirthdate(Date groomBirthdate) {
		this.groomBirthdate = groomBirthdate;
	}

	public Date getBrideBirthdate() {
		return brideBirthdate;
	}

	public void setBrideBirthdate(Date brideBirthdate) {
		this.brideBirthdate = brideBirthdate;
	}
}
