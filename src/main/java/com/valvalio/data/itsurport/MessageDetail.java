/*
 * Holds one message's title and body as plain fields.
 */
package com.valvalio.data.itsurport;

public class MessageDetail {
	public String title;
	public String body;
}
