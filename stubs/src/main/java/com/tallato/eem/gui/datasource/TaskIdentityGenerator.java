// Stand-in for the host client's API: here each thread is one task.
package com.tallato.eem.gui.datasource;

public class TaskIdentityGenerator {

	private static final TaskIdentityGenerator current = new TaskIdentityGenerator();

	public static TaskIdentityGenerator getCurrent() {
		return current;
	}

	public int getTaskId() {
		return (int) Thread.currentThread().getId();
	}
}
