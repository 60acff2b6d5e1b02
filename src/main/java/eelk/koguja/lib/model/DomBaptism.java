/*
 * Baptism event whose date and person come unchanged from DomEvent.
 */
package eelk.koguja.lib.model;

public class DomBaptism extends DomEvent {
}
