/*
 * Pairs a DomAddress with a congregation id. The copy constructor duplicates the address object,
 * so editing a copy's address leaves the original alone.
 */
package eelk.koguja.lib.model;

import java.util.Objects;

/**
 * One address of a person, with the congregation it belongs to; equal by its values.
 */
public class DomPersonAddress {

	/**
	 * Never null: it is created here and in the copy constructor and has no setter, so callers
	 * change it through getAddress.
	 */
	private DomAddress address = new DomAddress();
	private Integer congregationId;

	public DomPersonAddress() {
	}

	public DomPersonAddress(DomPersonAddress other) {
		address = new DomAddress(other.address);
		congregationId = other.congregationId;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DomPersonAddress && address.equals(((DomPersonAddress) obj).address)
				&& Objects.equals(congregationId, ((DomPersonAddress) obj).congregationId);
	}

	@Override
	public int hashCode() {
		// Only the address is hashed, which still fits equals, because equal objects have equal
		// addresses.
		return address.hashCode();
	}

	public DomAddress getAddress() {
		return address;
	}

	public Integer getCongregationId() {
		return congregationId;
	}

	public void setCongregationId(Integer congregationId) {
		this.congregationId = congregationId;
	}
}
