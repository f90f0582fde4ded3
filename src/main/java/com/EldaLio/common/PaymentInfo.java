/*
 * A mutable holder of strings that the game fills before calling Lgame.payment. PaymentModule
 * encrypts all the fields through OrderBuilder.buildOrderParams to create the order. Once the
 * server answers, PaymentModule reads productId again to start the store purchase. No field is
 * checked here.
 */
package com.EldaLio.common;

/** One payment the game asks for; it is sent to the server as it stands to create the order. */
public class PaymentInfo {
    /**
     * This is the game's own bill number. The order id returned by the server is stored separately
     * in AppConfig.orderId.
     */
    private String billNo;
    /**
     * PaymentModule passes this unchanged to PayRequest, together with the server's order id. A
     * wrong id therefore reaches the store purchase as it is.
     */
    private String productId;
    private String extraInfo;
    private String serverName;
    private String serverId;
    private String roleName;
    private String roleId;
    private String level;
    /**
     * The balance stays text exactly as the game wrote it and is never parsed or rounded.
     */
    private String balance;
    private String currency;
    private String vip;
    private String partyName;
    /**
     * Fields start null and have no defaults. An unset field reaches buildOrderParams as null.
     */
    private String userCode;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
