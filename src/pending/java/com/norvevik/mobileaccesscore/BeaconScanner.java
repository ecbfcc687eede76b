/*
 * Decodes numeric fields from the advertised names of Bluetooth LE devices and runs a scan cycle
 * on a Handler. For a name of exactly 21 characters, the text after its first five characters is
 * Base64-decoded, and fixed byte positions give an id, a value, an extra value and flag bits.
 * startScanner registers a receiver for adapter state changes and calls scheduleScan. scheduleScan
 * stops any current scan, posts a task holding this scanner 500 ms later, and re-arms a 600000 ms
 * restart timer. stopScanner undoes the registration and posts stopScan onto the handler;
 * stateLock guards registration and scanLock guards stopping.
 */
package com.norvevik.mobileaccesscore;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Base64;

import com.appboy.Appboy$$ExternalSyntheticLambda10;

import java.nio.ByteBuffer;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class BeaconScanner {
	public interface ScanListener {
	}

	/**
	 * Built from one ScanResult. Every decoded field falls back to -1, or to a fixed flag value,
	 * when the name is null or is not 21 characters long.
	 */
	public class BeaconScanResult {
		public String deviceName;
		public BluetoothDevice device;
		public int rssi;
		public int deviceId;
		public int value;
		public boolean bit0Flag = false;
		public int extraValue;
		public boolean bit3Flag = false;
		public BeaconScanResult(ScanResult r) {
			ScanRecord record = r.getScanRecord();
			deviceName = record.getDeviceName();
			deviceId = BeaconScanner.decodeId(deviceName);

			// bytes 4-6 of the decoded name, read in reverse order
			int val = -1;
			if(deviceName != null && deviceName.length() == 21) {
				try {
					// Sixteen Base64 characters decode to at most 12 bytes, so a padded or invalid
					// name can make an index below go out of range; the catch then leaves -1.
					String idStr = deviceName.substring(5);
					byte[] bytes = Base64.decode(idStr, Base64.DEFAULT);
					byte[] buf = new byte[4];
					// buf[0] stays 0 and buf[1..3] take bytes 6, 5, 4, so the big-endian getInt
					// never goes negative. For example, bytes 4..6 = 01 02 03 give buf 00 03 02 01
					// = 197121.
					for(int i=6, n=1; i>=4; i--, n++) {
						buf[n] = bytes[i];
					}
					val = ByteBuffer.wrap(buf).getInt();
				}
				catch (Exception e) {
					val = -1;
				}
			}
			value = val;

			// For a 21-character name this is bit 0 of byte 7. Any other non-null name gives true,
			// and null gives false.
			if(deviceName != null && deviceName.length() == 21) {
				byte b = BeaconScanner.flagByte(deviceName);
				bit0Flag = (b & 0x01) == 0x01;
			}
			else {
				bit0Flag = deviceName != null;
			}

			byte b = 0x00;
			if(deviceName != null && deviceName.length() == 21) {
				b = BeaconScanner.flagByte(deviceName);
			}
			// A non-null name of another length counts as having an extra value, but only
			// 21-character names are decoded. Such a name therefore still ends with extraValue -1;
			// a decoded value needs a 21-character name with bit 0x04 of byte 7 set.
			boolean hasExtraValue = false;
			if(deviceName != null) {
				if(deviceName.length() != 21) {
					hasExtraValue = true;
				}
				else if ((b & 0x04) == 0x04) {
					hasExtraValue = true;
				}
			}
			if(hasExtraValue) {
				int val2 = -1;
				if(deviceName != null && deviceName.length() == 21) {
					try {
						String idStr = deviceName.substring(5);
						byte[] bytes = Base64.decode(idStr, Base64.DEFAULT);
						byte[] buf = new byte[4];
						// Bytes 11..8 fill all four slots, so the result can be negative. For
						// example, byte 8 = FF with the rest 00 gives 255, and byte 11 = 80 gives
						// a negative int. A failure keeps val2 at -1 because the catch is empty.
						for(int i=11, n=0; i>=8; i--, n++) {
							buf[n] = bytes[i];
						}
						val2 = ByteBuffer.wrap(buf).getInt();
					}
					catch (Exception e) {
					}
				}
				extraValue = val2;
			}
			else {
				extraValue = -1;
			}

			// Same fallback rule as bit0Flag, using bit 0x08 of byte 7.
			if(deviceName != null) {
				if(deviceName.length() != 21) {
					bit3Flag = true;
				}
				else {
					byte b2 = BeaconScanner.flagByte(deviceName);
					bit3Flag = (b2 & 0x08) == 0x08;
				}
			}
			else {
				bit3Flag = false;
			}

			device = r.getDevice();
			rssi = r.getRssi();
			deviceName = record.getDeviceName();
		}
	}

	public ScanListener callback;
	public final Context context;
	public ScanCallback scanCallback;
	public Handler handler;
	public BluetoothStateSource bluetoothState;
	/**
	 * Set and cleared only under stateLock, so the receiver is registered at most once between
	 * startScanner and stopScanner.
	 */
	public boolean registered = false;
	/**
	 * Cleared only after the scanner accepts stopScan; a failed stop leaves it unchanged.
	 */
	public boolean scanning = false;
	public final Object stateLock = new Object();
	public final Object scanLock = new Object();
	public String label;
	public boolean paused = false;
	public boolean enabled = false;

	public BeaconScanner(Context context, Handler handler, String label, BluetoothStateSource bluetoothState, ScanListener callback) {
		this.context = context;
		this.handler = handler;
		this.bluetoothState = bluetoothState;
		this.callback = callback;
		this.label = label;
	}

	// byte 7 of the decoded name, 0 if it cannot be decoded
	private static byte flagByte(String deviceName) {
		try {
			byte[] bytes = Base64.decode(deviceName.substring(5), Base64.DEFAULT);
			if(bytes.length > 7) {
				return bytes[7];
			}
		}
		catch (IllegalArgumentException e) {
		}
		return 0x00;
	}

	// bytes 0-3 of the decoded name, read in reverse order
	public static int decodeId(String deviceName) {
		int id = -1;
		if(deviceName != null && deviceName.length() == 21) {
			try {
				String idStr = deviceName.substring(5);
				byte[] bytes = Base64.decode(idStr, Base64.DEFAULT);
				byte[] buf = new byte[4];
				for(int i=3, n=0; i>=0; i--, n++) {
					buf[n] = bytes[i];
				}
				id = ByteBuffer.wrap(buf).getInt();
			}
			catch (Exception e) {
				id = -1;
			}
		}
		return id;
	}

	/**
	 * Asks the compat scanner to deliver batched results to scanCallback, but only while Bluetooth
	 * is on. State and argument exceptions from the scanner are ignored.
	 */
	public void flushResults() {
		if(((BluetoothStatus) bluetoothState).isBluetoothEnabled()) {
			try {
				OpenpathLogging.v("flush scan results");
				BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
				scanner.flushPendingScanResults(scanCallback);
			}
			catch(IllegalStateException | IllegalArgumentException e) {

			}
		}
	}

	/**
	 * Cancels the pending periodic restart before posting stopScan, so no restart is queued after
	 * the stop. Clearing registered lets a later startScanner register again.
	 */
	public void stopScanner() {
		synchronized(stateLock) {
			if(registered) {
				OpenpathLogging.v("scanner disabled");
				context.unregisterReceiver(this.stateReceiver);
				handler.removeCallbacks(restartRunnable);
				handler.post(() -> stopScan());
				registered = false;
			}
		}
	}

	/**
	 * Registers only when not already registered and canScan() allows it. With Bluetooth off at
	 * that moment, the receiver is registered but no scan is scheduled here.
	 */
	public void startScanner() {
		synchronized(stateLock) {
			if(!registered && ((BluetoothStatus) bluetoothState).canScan()) {
				OpenpathLogging.v("scanner enabled");
				context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
				registered = true;
				if(((BluetoothStatus) bluetoothState).isBluetoothEnabled()) {
					scheduleScan();
				}
			}
		}
	}

	public final void stopScan() {
		// This local shadows the field named enabled, which stays untouched.
		boolean enabled = ((BluetoothStatus) bluetoothState).isBluetoothEnabled();
		OpenpathLogging.d("trying to stop scanning [isBluetoothEnabled] = " + enabled);
		if(enabled) {
			boolean success = false;
			synchronized (scanLock) {
				try {
					BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
					scanner.stopScan(scanCallback);
					success = true;
				} catch (IllegalStateException | IllegalArgumentException e) {
					OpenpathLogging.d("got error while stopping scanning [error] = " + e.getMessage());
				}
				if(success) {
					OpenpathLogging.d("stopped scanning");
					scanning = false;
				}
			}
		}
	}

	/**
	 * Calls scheduleScan, which reposts this runnable, so restarts repeat every 600000 ms until
	 * stopScanner removes it.
	 */
	public Runnable restartRunnable = new Runnable() {
		@Override
		public void run() {
			OpenpathLogging.v("restarting scan");
			scheduleScan();
		}
	};

	/**
	 * Removing before posting keeps at most one restart pending. With Bluetooth off, only the
	 * restart timer is re-armed and no scan is stopped or posted.
	 */
	public final void scheduleScan() {
		if(((BluetoothStatus) bluetoothState).isBluetoothEnabled()) {
			stopScan();
			handler.postDelayed(new Appboy$$ExternalSyntheticLambda10(this), 500);
		}
		handler.removeCallbacks(restartRunnable);
		handler.postDelayed(restartRunnable, 600000);
	}

	public BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);

}
