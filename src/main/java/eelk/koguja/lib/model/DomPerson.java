/*
 * Person record kept as a plain bean. The copy constructor duplicates every field, and
 * hasEqualFields compares two persons field by field, so a copy taken before editing can be
 * checked against the edited person. The private fields array is the one list that comparison
 * reads.
 */
package eelk.koguja.lib.model;

import java.sql.Date;
import java.util.Arrays;

/**
 * A person of the register; sex is 0 for male and 1 for female.
 */
public class DomPerson {

	/**
	 * This is null until the person is stored, unlike DomObject's -1.
	 */
	private Integer id;
	private String firstName;
	private String lastName;
	private String maidenName;
	private String code;
	/**
	 * An int defaults to 0, so a new person counts as male until this is set.
	 */
	private int sex;
	/**
	 * It is boxed so that it can be null.
	 */
	private Integer maritalStatus;
	private Date birthDate;
	/**
	 * Copied and compared like every other field; nothing in this class ties it to birthDate.
	 */
	private Date birthDateFuzzyEnd;
	private Date deathDate;
	private Date deathDateFuzzyEnd;
	private String birthPlace;
	/**
	 * Ids of the chosen nationality and religion records, null when none is set.
	 */
	private Integer nationalityId;
	private Integer religionId;
	private String membercard;
	private String profession;
	private String email;
	private String link;
	private String phone;
	private String comment;
	private String book;
	private String page;

	public DomPerson() {
	}

	/**
	 * The copy is shallow: its Date fields are the same objects as the original's, so only
	 * replacing a date through a setter keeps the two apart.
	 */
	public DomPerson(DomPerson other) {
		id = other.id;
		firstName = other.firstName;
		lastName = other.lastName;
		maidenName = other.maidenName;
		code = other.code;
		sex = other.sex;
		maritalStatus = other.maritalStatus;
		birthDate = other.birthDate;
		birthDateFuzzyEnd = other.birthDateFuzzyEnd;
		deathDate = other.deathDate;
		deathDateFuzzyEnd = other.deathDateFuzzyEnd;
		birthPlace = other.birthPlace;
		nationalityId = other.nationalityId;
		religionId = other.religionId;
		membercard = other.membercard;
		profession = other.profession;
		email = other.email;
		link = other.link;
		phone = other.phone;
		comment = other.comment;
		book = other.book;
		page = other.page;
	}

	private Object[] fields() {
		// Every field appears once here, and sex is boxed to an Integer. A field added to the
		// class but left out here, or out of the copy constructor, goes unnoticed by
		// hasEqualFields.
		return new Object[] { id, firstName, lastName, maidenName, code, sex, maritalStatus, birthDate, birthDateFuzzyEnd, deathDate, deathDateFuzzyEnd, birthPlace, nationalityId, religionId, membercard, profession, email, link, phone, comment, book, page };
	}

	public boolean hasEqualFields(DomPerson other) {
		// A null argument gives false. The id is part of the comparison, so a copy with another id
		// never matches; dates compare by their milliseconds.
		return other != null && Arrays.equals(fields(), other.fields());
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMaidenName() {
		return maidenName;
	}

	public void setMaidenName(String maidenName) {
		this.maidenName = maidenName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public Integer getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(Integer maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public Date getBirthDateFuzzyEnd() {
		return birthDateFuzzyEnd;
	}

	public void setBirthDateFuzzyEnd(Date birthDateFuzzyEnd) {
		this.birthDateFuzzyEnd = birthDateFuzzyEnd;
	}

	public Date getDeathDate() {
		return deathDate;
	}

	public void setDeathDate(Date deathDate) {
		this.deathDate = deathDate;
	}

	public Date getDeathDateFuzzyEnd() {
		return deathDateFuzzyEnd;
	}

	public void setDeathDateFuzzyEnd(Date deathDateFuzzyEnd) {
		this.deathDateFuzzyEnd = deathDateFuzzyEnd;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public Integer getNationalityId() {
		return nationalityId;
	}

	public void setNationalityId(Integer nationalityId) {
		this.nationalityId = nationalityId;
	}

	public Integer getReligionId() {
		return religionId;
	}

	public void setReligionId(Integer religionId) {
		this.religionId = religionId;
	}

	public String getMembercard() {
		return membercard;
	}

	public void setMembercard(String membercard) {
		this.membercard = membercard;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getBook() {
		return book;
	}

	public void setBook(String book) {
		this.book = book;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
