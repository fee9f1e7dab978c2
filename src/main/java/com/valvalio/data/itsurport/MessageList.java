/*
 * Carries the unread count as text next to the list of messages, each with id, status and time.
 */
package com.valvalio.data.itsurport;

import java.util.List;

public class MessageList {
	public String totalUnread;
	public List<Message> aListMessage;

	public static class Message {
		public String messageId;
		/** "00" 未读 */
		public String status;
		/** yyyy-MM-dd HH:mm:ss */
		public String date;
	}
}
