/*
 * A LAN device behind a parent device, stored by Sugar ORM in the lan_device table. updateFromInfo
 * copies the id, name, description, IP and ports from a LanDeviceInfo, but the parent link ewonId
 * is not taken from info and must be set with setEwonId.
 */
package be.normero.ewon.business.models;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.LanDeviceInfo;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "lan_device")
public class LanDevice extends SugarRecord {
  @Column(name = "ewon_id")
  public long ewonId;
  @Column(name = "lan_device_id")
  public long lanDeviceId;
  @Column(name = "name")
  private String name;
  @Column(name = "ip")
  private String ip;
  @Column(name = "ports")
  private String ports;
  @Column(name = "description")
  private String description;

  public void updateFromInfo(LanDeviceInfo info) {

    // A null info leaves every field unchanged.
    if (info == null) {
      return;
    }
    // Passes the field its own value, so ewonId keeps whatever it held before this call.
    setEwonId(ewonId);
    // The id is converted with intValue and then widened to the long field.
    setLanDeviceId(info.getId().intValue());
    setName(info.getName());
    setDescription(info.getDescription());
    setIp(info.getIp());
    setPorts(info.getPorts());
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

  public String getPorts() {
    return ports;
  }

  public void setPorts(String ports) {
    this.ports = ports;
  }

  public String getIp() {
    return ip;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public long getLanDeviceId() {
    return lanDeviceId;
  }

  public void setLanDeviceId(long lanDeviceId) {
    this.lanDeviceId = lanDeviceId;
  }
}
