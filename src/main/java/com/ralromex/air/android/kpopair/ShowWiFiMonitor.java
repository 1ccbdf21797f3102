/*
 * Listens for broadcasts and, on a Wi-Fi state change, reads the adapter state from WifiManager.
 * Only the disabled and unknown states are reported, each with a short toast naming the state.
 * They reach the registered listener as this class's own codes. Build it with a Context so the
 * services are fetched, then set a listener; until a listener is set, every broadcast is ignored.
 */
package com.ralromex.air.android.kpopair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.widget.Toast;

public class ShowWiFiMonitor extends BroadcastReceiver {

    // WIFI 상태 모음
    public final static int WIFI_STATE_DISABLED = 0;
    /**
     * Own codes 0–4 for Wi-Fi states. The listener receives these values, not WifiManager's
     * constants.
     */
    public final static int WIFI_STATE_DISABLING = 1;
    public final static int WIFI_STATE_ENABLED = 2;
    public final static int WIFI_STATE_ENABLING = 3;
    public final static int WIFI_STATE_UNKNOWN = 4;

    // NETWORK 연결 상태 모음
    public final static int NETWORK_STATE_CONNECTED = 5;
    /**
     * Codes 5–10 continue after the Wi-Fi codes so the two sets never overlap.
     */
    public final static int NETWORK_STATE_CONNECTING = 6;
    public final static int NETWORK_STATE_DISCONNECTED = 7;
    public final static int NETWORK_STATE_DISCONNECTING = 8;
    public final static int NETWORK_STATE_SUSPENDED = 9;
    public final static int NETWORK_STATE_UNKNOWN = 10;

    private WifiManager wifiManager = null;
    private ConnectivityManager connManager = null;
    private OnChangeNetworkStatusListener onChangeNetworkStatusListener = null;


    /**
     * Leaves both managers null. Only the Context constructor sets them.
     */
    public ShowWiFiMonitor() {

    }

    // 생성자 WIFI 서비스 와 네트워크 연결 서비스를 설정해주자!
    public ShowWiFiMonitor(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // 콜백 메소드를 쓸 수 있게 설정해주자!
    public void setOnChangeNetworkStatusListener(OnChangeNetworkStatusListener listener) {
        // Replaces any earlier listener. Passing null turns reporting off, because onReceive
        // returns early.
        this.onChangeNetworkStatusListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // 콜백 메소드가 설정되지 않았다면 넘어가자!
        if (this.onChangeNetworkStatusListener == null)
            return;

        // WIFI 변경 시 이벤트를 받으면 모두 실행될 것이다!
        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {

            // WifiManager로 현재 Device WIFI 상태를 얻는다!
            switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_DISABLED:
                onChangeNetworkStatusListener.OnChanged(WIFI_STATE_DISABLED);
                Toast.makeText(context, "WIFI_STATE_DISABLED", Toast.LENGTH_SHORT).show();
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                onChangeNetworkStatusListener.OnChanged(WIFI_STATE_UNKNOWN);
                Toast.makeText(context, "WIFI_STATE_UNKNOWN", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    // WIFI 상태 변경시 콜백 받을 메소드!
    public interface OnChangeNetworkStatusListener {
        /**
         * Receives one of this class's codes, for example WIFI_STATE_DISABLED (0) when the adapter
         * reports disabled.
         */
        void OnChanged(int networkState);
    }

}
