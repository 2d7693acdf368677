/*
 * Holds one device record stored by Sugar ORM in the ewon table, filled in two steps. fromInfo
 * copies the id, name and LAN address from a DeviceInfo, and updateFromConnectionInfo then adds
 * the connection status code and VPN address from a DeviceConnectionInfo, which must not be null.
 */
package be.normero.ewon.business.models;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceInfo;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "ewon")
public class Ewon extends SugarRecord {
  @Column(name = "ewonId")
  public long ewonId;
  @Column(name = "name")
  private String name;
  @Column(name = "status")
  private int status = 0;
  @Column(name = "vpn_ip")
  private String vpnIp;
  @Column(name = "lan_ip")
  private String lanIp;

  public static Ewon fromInfo(DeviceInfo info) {
    Ewon ewon = new Ewon();

    // A null info gives a blank record: ewonId 0, name and both IPs null, status 0.
    if (info == null) {
      return ewon;
    }

    ewon.setEwonId(info.getId().intValue());
    ewon.setName(info.getName());
    ewon.setLanIp(info.getLanIp());

    return ewon;
  }

  public void updateFromConnectionInfo(DeviceConnectionInfo info) {
    setStatus(info.getConnectionStatus());
    setVpnIp(info.getVpnIp());
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public long getEwonId() {
    return ewonId;
  }

  public void setEwonId(long ewonId) {
    this.ewonId = ewonId;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  /**
   * Maps code 3 to Online and code 2 to Offline; any other code is returned as its digits, so the
   * default 0 gives "0".
   */
  public String getStatusString() {
    switch (this.status) {
      case 3:
        return "Online";
      case 2:
        return "Offline";
      default:
        return "" + this.status;
    }
  }

  public String getVpnIp() {
    return vpnIp;
  }

  public void setVpnIp(String vpnIp) {
    this.vpnIp = vpnIp;
  }

  public String getLanIp() {
    return lanIp;
  }

  public void setLanIp(String lanIp) {
    this.lanIp = lanIp;
  }
}
