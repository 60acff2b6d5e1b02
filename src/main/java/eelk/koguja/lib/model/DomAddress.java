/*
 * Value object for an address. The copy constructor and the private fields array keep the four
 * strings together. equals and hashCode both work on that array, so equal addresses hash alike.
 */
package eelk.koguja.lib.model;

import java.util.Arrays;

/**
 * Postal address; equal by its values.
 */
public class DomAddress {

	private String street;
	private String city;
	private String county;
	private String postcode;

	public DomAddress() {
	}

	public DomAddress(DomAddress other) {
		street = other.street;
		city = other.city;
		county = other.county;
		postcode = other.postcode;
	}

	/**
	 * equals and hashCode both read this array, so a new field left out here is ignored by both.
	 */
	private Object[] fields() {
		return new Object[] { street, city, county, postcode };
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DomAddress && Arrays.equals(fields(), ((DomAddress) obj).fields());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(fields());
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
}
