/*
 * Stores one login session through Sugar ORM in the session table: the token, when it started, the
 * current user id, and the user's CA, certificate and private key strings. The fields are public
 * as well as having accessors, so both paths read and write the same columns.
 */
package be.normero.ewon.business.models;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.Date;

@Table(name = "session")
public class SessionData extends SugarRecord {
  @Column(name = "token")
  public String token;

  @Column(name = "start_date")
  public Date startDate;

  @Column(name = "current_user_id")
  public long currentUserId;

  @Column(name = "user_ca")
  public String userCa;

  @Column(name = "user_cert")
  public String userCert;

  @Column(name = "user_private_key")
  public String userPrivateKey;

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public Date getStartDate() {
    return startDate;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  public String getUserCa() {
    return userCa;
  }

  public void setUserCa(String userCa) {
    this.userCa = userCa;
  }

  public String getUserCert() {
    return userCert;
  }

  public void setUserCert(String userCert) {
    this.userCert = userCert;
  }

  public String getUserPrivateKey() {
    return userPrivateKey;
  }

  public void setUserPrivateKey(String userPrivateKey) {
    this.userPrivateKey = userPrivateKey;
  }

  public long getCurrentUserId() {
    return currentUserId;
  }

  /**
   * Takes a boxed Long that is unboxed into the primitive field, so passing null throws
   * NullPointerException.
   */
  public void setCurrentUserId(Long currentUserId) {
    this.currentUserId = currentUserId;
  }
}
