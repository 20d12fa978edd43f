/*
 * Wraps one kind of pending operation (a write task, a file buffer or an SPP stream) behind
 * LeCall, so a caller can cancel it without knowing which. The waperTask factories pick the
 * matching constructor, and cancel acts on whichever field was set.
 */
package com.alvivik.wear.core;

import com.bluetooth.ble.write.IWriteAsynTask;

public final class LeCallIml implements LeCall {
	private IWriteAsynTask task;
	private MessageQueue messageQueue;
	private IWriteFileBuffer  fileBuffer;
	private SppOutputStream spptask;
	private LeCallIml() {

	}

	protected LeCallIml(IWriteAsynTask task) {
		this.task = task;
	}

	protected LeCallIml(IWriteAsynTask task, MessageQueue message) {
		this.task = task;
		this.messageQueue = message;
	}

	public LeCallIml(SppOutputStream spptask) {
		this.spptask = spptask;
	}

	protected LeCallIml(IWriteFileBuffer fileBuffer) {
		this.fileBuffer = fileBuffer;
	}


	public static LeCallIml waperTask(IWriteAsynTask task, MessageQueue message) {
		return new LeCallIml(task,message);
	}

	public static LeCallIml waperTask(IWriteAsynTask task) {
		return new LeCallIml(task);
	}

	public static LeCallIml waperTask(IWriteFileBuffer task) {
		return new LeCallIml(task);
	}

	public static LeCallIml waperTask(SppOutputStream task) {
		return new LeCallIml(task);
	}

	@Override
	public void cancel() {
		// A write task is cancelled and, if a queue was given, its id is removed so no reply is
		// awaited; spptask is nulled so a second cancel skips it, while task and fileBuffer stay
		// set and are cancelled again.
		if (task != null) {
			task.cancel();
		}
		if (messageQueue != null && task != null) {
			messageQueue.remove(task.getId());
		}

		if (fileBuffer!=null) {
			fileBuffer.cancel();
		}

		if (spptask!=null) {
			spptask.cancel();
			spptask = null;
		}
	}
}
