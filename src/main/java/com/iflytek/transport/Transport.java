package com.iflytek.transport;

import java.io.IOException;

import com.iflytek.config.error.SpeechException;

/**
 * A session that a TransportWorker drives: process() is called in a loop until the state is
 * exiting or exited, or the transport is stopped; onFinish() always ends the run.
 */
public abstract class Transport {

	public enum TransportState {
		idle, running, exiting, exited
	}

	volatile TransportState state = TransportState.idle;
	volatile boolean stopped = false;
	SpeechException error = null;

	public TransportState getState() {
		return state;
	}

	public void cancel() {
		stopped = true;
		state = TransportState.exiting;
	}

	public String getTag() {
		return getClass().getSimpleName();
	}

	protected void onFinish() {
		state = TransportState.exited;
	}

	protected abstract void process() throws IOException, SpeechException, InterruptedException;
}
