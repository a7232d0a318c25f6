// Stand-in for the host client's API: the context of the plug-in that the host's window shows.
package com.tallato.eem.service.client.plugin;

public interface GenericContext {
}
