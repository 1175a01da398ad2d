/*
 * Relays connectivity broadcasts to listeners registered in a static list: each broadcast reads
 * the active network and reports whether it is connected or connecting, together with the
 * ConnectivityManager. Because the list is static, registrations outlive receiver instances until
 * removeListener is called.
 */
package com.cylalia.savarin.app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityReceiver extends BroadcastReceiver {

	public interface ConnectivityListener {
		void onConnectivityChanged(boolean connected, ConnectivityManager connectivityManager);
	}
	
	/**
	 * addListener skips listeners already present (by equals), so each gets at most one
	 * notification per broadcast.
	 */
	private static List<ConnectivityListener> listeners = new ArrayList<>(2); 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager c_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means we are disconnected
		NetworkInfo info = c_manager.getActiveNetworkInfo();
		// A network that is still connecting already counts as connected.
		boolean connected = info != null && info.isConnectedOrConnecting();
		
		for (ConnectivityListener l: listeners)
			l.onConnectivityChanged(connected, c_manager);
	}
	
	public static void addListener(ConnectivityListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
	
	public static void removeListener(ConnectivityListener listener) {
		listeners.remove(listener);
	}

}
