/*
 * Holds a message's title, content and an extras object that carries a push_link string.
 */
package com.telronix.android.entity;

public class JPushMessage {

    private String n_title;
	
	private String n_content;
	
	public class JPushLink {
		public String push_link;
	}

	public JPushLink n_extras;
}
