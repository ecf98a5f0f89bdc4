/*
 * One row of FundTransferHistory's answer, filled by Gson by field name.
 */
package brabevik.recharge.model;

public class FundTransferData {
    public String Date;
    public String FromUser;
    public String FromMob;
    public String ToUser;
    public String ToMob;
    public String Amount;
}
