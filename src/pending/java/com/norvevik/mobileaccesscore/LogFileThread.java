/*
 * Calls logger.writeLogs once per second while logThreadRunning is true. On an interrupt while
 * still running, it posts the creation and start of a replacement thread on the logger's handler.
 * Either way, this loop then exits through break, so only one writer thread keeps running.
 */
package com.norvevik.mobileaccesscore;

public class LogFileThread implements Runnable {
	public final OpenpathLogging logger;

	public LogFileThread(OpenpathLogging logging) {
		logger = logging;
	}

	@Override
	public void run() {
		OpenpathLogging.v("log file thread started");
		while(logger.logThreadRunning && !Thread.interrupted()) {
			try {
				Thread.sleep(1000);
				logger.writeLogs();
			} catch (InterruptedException e) {
				if(logger.logThreadRunning) {
					OpenpathLogging.e("log file thread interrupted", e);
					// restart the log file thread
					logger.handler.post(() -> {
						logger.logThread = new Thread(logger.logFileRunnable);
						logger.logThread.start();
					});
				}
				break;
			}
		}
		OpenpathLogging.v("log file thread stopped");
	}
}
