/*
 * Confirmation event with nothing beyond DomEvent's date and person.
 */
package eelk.koguja.lib.model;

public class DomConfirmation extends DomEvent {
}
