/*
 * Handles the result of an MQTT disconnect for an MqttConnection. Both outcomes log and post a
 * task holding this listener onto the connection's handler after 200 ms, with a different task for
 * success and for failure.
 */
package com.norvevik.mobileaccesscore;

import bo.app.d3$$ExternalSyntheticLambda0;
import bo.app.d3$$ExternalSyntheticLambda1;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class DisconnectListener implements IMqttActionListener {
	public final MqttConnection connection;

	public DisconnectListener(MqttConnection con) {
		connection = con;
	}

	@Override
	public void onSuccess(IMqttToken iMqttToken) {
		OpenpathLogging.v("mqtt disconnect successful");
		connection.handler.postDelayed(new d3$$ExternalSyntheticLambda0(this), 200);
	}

	@Override
	public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
		OpenpathLogging.v("mqtt disconnect failed");
		connection.handler.postDelayed(new d3$$ExternalSyntheticLambda1(this), 200);
	}
}
