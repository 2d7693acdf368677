/*
 * Holds an IPv4 address with a prefix length, built either from a dotted netmask or a given
 * prefix. It can clear the address's host bits and print it in address/prefix form.
 */
package be.normero.ewon.ovpn;

import java.util.Locale;

class CIDRIP {
    int len;
    String mIp;

    public CIDRIP(String CIDRIP, String mask) {
        mIp = CIDRIP;

        long netmask = getInt(mask) + (1L << 32);
        int zeros = 0;
        while ((netmask & 1) == 0) {
            zeros++;
            netmask >>= 1;
        }
        if (netmask == (0x1ffffffffL >> zeros)) {
            // Valid CIDR netmask;
            len = 32 - zeros;
        } else {
            len = 32;
        }

    }

    public CIDRIP(String cip, int prefix) {
        len = prefix;
        mIp = cip;
    }

    /**
     * Needs at least four dot-separated decimal parts: fewer throws an index exception, and
     * non-digits throw NumberFormatException.
     */
    static long getInt(String mask) {
        String[] split = mask.split("\\.");

        long netint = 0;
        netint += Long.parseLong(split[0]) << 24;
        netint += Integer.parseInt(split[1]) << 16;
        netint += Integer.parseInt(split[2]) << 8;
        netint += Integer.parseInt(split[3]);
        return netint;
    }


    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%s/%d", mIp, len);
    }

    /**
     * Clears the host bits of the address.
     *
     * @return true if the address was changed
     */
    public boolean normalise() {
        long oldIP = getInt(mIp);
        long newIP = oldIP & (0xFFFFFFFFL << (32 - len));
        if (newIP != oldIP) {
            mIp = String.format("%d.%d.%d.%d", newIP >> 24 & 0xff, (newIP >> 16) & 0xff, (newIP >> 8) & 0xff, newIP & 0xff);
            return true;
        }
        return false;
    }

    public long getInt() {
        return getInt(mIp);
    }

}
