/*
 * Implements the OpenVPN core's tun-builder callbacks on a single VpnService.Builder. IPv4
 * addresses, routes and DNS servers are collected, then the interface is established and its file
 * descriptor is handed to the core. IPv6 addresses, routes and DNS servers are refused by
 * returning false. Other settings report success, and several do so without applying anything.
 * Only the latest descriptor is kept: establishing again closes the previous one, and teardown
 * closes and clears it.
 */
package be.normero.ewon.ovpn;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.system.OsConstants;
import android.util.Log;

import java.io.IOException;

public class TunBuilder implements OpenVPNClientThread.TunBuilder {
    private final VpnService.Builder builder;
    private String addressStr;
    private ParcelFileDescriptor parcelFileDescriptor;


    public TunBuilder(VpnService vpnService) {
        // The builder belongs to the given service and lives as long as this object, so settings
        // accumulate on it across calls.
        builder = vpnService.new Builder();
        // Allowing both families keeps traffic of a family with no tunnel address from being
        // blocked. allowBypass lets apps choose to skip the VPN.
        builder.allowFamily(OsConstants.AF_INET6);
        builder.allowFamily(OsConstants.AF_INET);
        builder.allowBypass();
    }

    @Override
    public boolean tun_builder_add_address(String address, int prefix_length, String gateway, boolean ipv6, boolean net30) {
        // A false result tells the core that IPv6 addresses are not taken.
        if (ipv6)
            return false;
        this.addressStr = address + "/" + Integer.toString(prefix_length);
        builder.addAddress(address, prefix_length);
        Log.i("ContentValues", "add address: " + address + " " + prefix_length + " gw="+gateway);
        return true;
    }

    @Override
    public boolean tun_builder_add_route(final String address, final int prefix_length, final boolean ipv6) {
        if (ipv6)
            return false;
        Log.i("ContentValues", "add route: " + address + " " + prefix_length);
        builder.addRoute(address, prefix_length);
        return true;
    }

    @Override
    public boolean tun_builder_add_dns_server(final String address, final boolean ipv6) {
        if (ipv6)
            return false;
        builder.addDnsServer(address);
        Log.i("ContentValues", "add dns: " + address);
        return true;
    }

    @Override
    public boolean tun_builder_add_search_domain(String domain) {
        builder.addSearchDomain(domain);
        return true;
    }

    @Override
    public boolean tun_builder_set_mtu(int mtu) {
        builder.setMtu(mtu);
        return true;
    }

    @Override
    public boolean tun_builder_set_session_name(String name) {
        return true;
    }

    @Override
    public int tun_builder_establish() {
        // Closes the previous descriptor before establishing again, so only one interface
        // descriptor stays open.
        if (parcelFileDescriptor != null)
            try {
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        parcelFileDescriptor = builder.setSession("Talk2M").establish();
        // establish gives null while the app holds no VPN permission; -1 tells the core it failed.
        return parcelFileDescriptor == null ? -1 : parcelFileDescriptor.getFd();
    }

    @Override
    public void tun_builder_teardown(boolean disconnect) {
        try {
            // Any exception is swallowed, including the NullPointerException when nothing was
            // established, so the field is always reset.
            parcelFileDescriptor.close();
        } catch (Exception ignored) {
        }
        parcelFileDescriptor = null;
    }

    @Override
    public boolean tun_builder_reroute_gw(boolean ipv4, boolean ipv6, long flags) {
        // Reports success without adding anything, so traffic is routed only through routes added
        // by tun_builder_add_route.
        return true;
    }

    @Override
    public boolean tun_builder_set_remote_address(String address, boolean ipv6) {
        return true;
    }

    @Override
    public boolean tun_builder_exclude_route(String address, int prefix_length, boolean ipv6) {
        return true;
    }
}
