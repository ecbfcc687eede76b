/*
 * Handles the result of an MQTT connect for an MqttConnection, posting follow-up work on that
 * connection's handler. On success it clears connecting and schedules shortDelayRunnable after
 * 60000 ms and longDelayRunnable after 1200000 ms. It also posts a task holding this listener
 * after 200 ms. On failure it logs the throwable and posts a different task after 200 ms.
 */
package com.norvevik.mobileaccesscore;

import bo.app.b2$$ExternalSyntheticLambda0;

import com.appboy.Appboy$$ExternalSyntheticLambda10;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class ConnectListener implements IMqttActionListener {
	public final MqttConnection client;

	public ConnectListener(MqttConnection client) {
		this.client = client;
	}

	@Override
	public void onSuccess(IMqttToken iMqttToken) {
		OpenpathLogging.v("mqtt connect successful");
		client.connecting = false;
		client.handler.postDelayed(client.shortDelayRunnable, 60 * 1000);
		client.handler.postDelayed(client.longDelayRunnable, 20 * 60 * 1000);
		client.handler.postDelayed(new Appboy$$ExternalSyntheticLambda10(this), 200);
	}

	@Override
	public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
		OpenpathLogging.e("mqtt connection failed", throwable);

		boolean needsUpdate = throwable.getMessage().toLowerCase().contains("incorrect upgrade");

		client.handler.postDelayed(new b2$$ExternalSyntheticLambda0(this), 200);
	}
}
