// Stand-in for the native OpenVPN 3 core (a device-level engine that no registry serves): a type
// the app names; this stand-in never asks for external PKI.
package net.openvpn.openvpn;

public class ClientAPI_ExternalPKISignRequest {
}
