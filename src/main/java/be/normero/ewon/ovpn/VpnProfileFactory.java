package be.normero.ewon.ovpn;

import be.normero.ewon.business.models.EwonDevice;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.EndPoint;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.EndPointProtocolEnum;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserCertificate;

/**
 * Builds the VPN profile of a device from the server endpoint chosen for it and the certificate
 * the user received at sign-in.
 */
public class VpnProfileFactory {

    public VpnProfile build(EwonDevice ewon, EndPoint endPoint, UserCertificate userCertificate) {
        // The endpoint's IP is preferred; its host name serves when the server gives no IP.
        String host = (endPoint.getIp() != null && !endPoint.getIp().isEmpty()) ? endPoint.getIp() : endPoint.getHostname();
        boolean tcp = endPoint.getProtocol() == EndPointProtocolEnum.TCP;
        String ca = userCertificate == null ? null : userCertificate.getCa();
        String cert = userCertificate == null ? null : userCertificate.getCert();
        String key = userCertificate == null ? null : userCertificate.getPvk();
        return new VpnProfile(ewon.getInfo().getName(), host, endPoint.getPort(), tcp, ca, cert, key);
    }
}
