/*
 * Stand-in for the native OpenVPN 3 core library, libovpncli. Client loads it with
 * System.loadLibrary("ovpncli"); the core's work is done by the Java stand-in in
 * stubs/lib/java/net/openvpn/openvpn, so this library only has to exist. The build compiles it
 * with the machine's gcc into target/native, which surefire and the start put on
 * java.library.path.
 */
int ovpncli_stand_in(void) {
    return 0;
}
