// Stand-in for the host client's API: the host's texts, from the messages bundle beside this class.
package com.tallato.eem.util.locale;

import java.util.ResourceBundle;

public class MessageCatalog {

	private static final MessageCatalog current = new MessageCatalog();

	private final ResourceBundle bundle = ResourceBundle.getBundle("com.tallato.eem.util.locale.messages");

	public static MessageCatalog getCurrent() {
		return current;
	}

	public String resolve(String key) {
		return bundle.getString(key);
	}
}
